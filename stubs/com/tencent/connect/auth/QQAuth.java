/* Stand-in for the QQ SDK (sign-in, not offered here): called members only; it never signs anyone in. */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    /**
     * Always false; logout does nothing.
     */
    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }
}
