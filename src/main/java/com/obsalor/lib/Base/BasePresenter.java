/*
 * Two-method presenter contract: subscribe and unSubscribe, no arguments, no results.
 */
package com.obsalor.lib.Base;

public interface BasePresenter {

    void subscribe();

    void unSubscribe();

}
