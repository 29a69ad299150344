/*
 * Result callback: onSuccess receives data of type T, onFailure the Throwable.
 */
package com.obsalor.lib.Base;

public interface OnLoadListener<T> {

    void onSuccess(T data);

    void onFailure(Throwable e);
}
