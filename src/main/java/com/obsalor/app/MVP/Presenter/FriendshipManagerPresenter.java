/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.obsalor.app.MVP.Presenter;

public class FriendshipManagerPresenter {
}
