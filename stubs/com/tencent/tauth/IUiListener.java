// Stand-in for the QQ open SDK (com.tencent.tauth): nothing reaches the real service; nothing in the app answers these listeners.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
