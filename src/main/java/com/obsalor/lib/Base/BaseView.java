/*
 * View contract typed by its presenter T, plus four loading-state callbacks.
 */
package com.obsalor.lib.Base;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void showLoading();

    void hideLoading();

    void showData();

    void showLoadFail();

}
