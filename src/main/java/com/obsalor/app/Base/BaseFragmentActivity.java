/*
 * Base screen that runs onInit and then onData once the layout is set by resource id. It also
 * offers toasts, a lazily built loading dialog and soft-keyboard hiding. A touch-down outside the
 * focused text field hides the keyboard unless a subclass turns hideKeyboardOnOutsideTouch off.
 */
package com.obsalor.app.Base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 页面基类：子类在 onCreate 里 setContentView(R.layout.xxx)，随后依次回调 onInit()（找控件）和
 * onData()（加载数据）。点击输入框以外的地方会收起软键盘。
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    protected Context mContext;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass code that follows super.onCreate, so onInit and onData can
        // already use mContext.
        mContext = this;
    }

    /**
     * Sets the layout, then runs onInit() and onData(). Only this overload does; the View
     * overload (used by the toolbar bases to wrap the layout) does not.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Views exist only after this call, which is why onInit must follow it and onData follows
        // onInit.
        super.setContentView(layoutResID);
        onInit();
        onData();
    }

    /** 初始化控件，setContentView(int) 之后调用 */
    protected abstract void onInit();

    /** 加载数据，onInit() 之后调用 */
    protected abstract void onData();

    /** 打开另一个页面 */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // Built once and then reused; touches outside the dialog do not cancel it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Skipped while the screen is finishing, and a second call while the dialog is shown does
        // nothing.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** 收起软键盘 */
    public void dismissSoftKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view the decor view's token is used, so the keyboard can still be
        // hidden.
        hideKeyboard(focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken());
    }

    /** Whether a touch outside the focused EditText hides the keyboard. */
    protected boolean hideKeyboardOnOutsideTouch() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, and the event is still passed on through
        // super below, so the tapped view receives it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && hideKeyboardOnOutsideTouch()) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect r = new Rect();
                focus.getGlobalVisibleRect(r);
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    hideKeyboard(focus.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is torn down in super.onDestroy.
        hideLoading();
        super.onDestroy();
    }
}
