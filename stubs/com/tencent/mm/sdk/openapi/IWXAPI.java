/* Stand-in for the WeChat SDK; a pay request comes back unpaid (ERR_USER_CANCEL) unless a test calls answerPaid (outside code that can't be had here): called members only. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
