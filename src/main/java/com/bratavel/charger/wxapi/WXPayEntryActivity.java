/*
 * Receives the WeChat SDK's callback for a payment. onCreate builds an IWXAPI and hands it the
 * launching intent, and the SDK then calls onReq or onResp on this activity. A successful response
 * opens the balance recharge record screen. Every response ends with the activity finishing.
 */
package com.bratavel.charger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.anyochargestake.MyBalanceRechargeRecord;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXEntryActivity";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        // The third argument is passed as true. handleIntent reads the intent that started this
        // activity and dispatches its request or response to this handler.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {
		Log.e(TAG, "onReq...");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onResp...");
		
		// Only ERR_OK starts another screen. Every branch, including ERR_OK, falls through to the
		// finish call after the switch.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Intent intent = new Intent(WXPayEntryActivity.this,MyBalanceRechargeRecord.class);
			startActivity(intent);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			finish();
			break;
		default:
			finish();
			break;
		}

		finish();
	}
}
