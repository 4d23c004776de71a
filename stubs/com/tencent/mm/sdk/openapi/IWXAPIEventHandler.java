/* Stand-in for the WeChat SDK; a pay request comes back unpaid (ERR_USER_CANCEL) unless a test calls answerPaid (outside code that can't be had here): called members only. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
