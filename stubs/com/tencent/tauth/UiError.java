// Stand-in for the QQ open SDK (com.tencent.tauth): nothing reaches the real service; nothing in the app answers these listeners.
package com.tencent.tauth;

public class UiError {
    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
