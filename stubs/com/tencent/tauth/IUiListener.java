/* Stand-in for the QQ SDK (sign-in, not offered here): called members only; it never signs anyone in. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
