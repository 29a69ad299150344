package com.obsalor.app.Base;

/**
 * 与 BaseFragmentActivity 相同（setContentView(int) 之后回调 onInit()/onData()），但点击输入框以外的地方
 * 不收起软键盘（聊天页用）。
 */
public abstract class BaseFragmentNoHideActivity extends BaseFragmentActivity {

    @Override
    protected boolean hideKeyboardOnOutsideTouch() {
        return false;
    }
}
