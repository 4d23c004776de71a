/*
 * Lets the user top up the balance with WeChat Pay. A click validates the amount and asks the
 * server for a prepay order on a background thread. The reply comes back through mResultHandler,
 * which turns it into a PayReq and hands it to the WeChat API.
 */
package com.example.anyochargestake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.WxPaymentResult;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.rest.Activate;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Recharge the balance: the amount typed is paid by WeChat Pay, through the prepay order the
 * server makes for it.
 */
public class RechargeMethodActivity extends Activity {

	private static final int MSG_PAYMENT_RESULT = 0;
	private EditText recharge_money_edit;

	@SuppressLint("HandlerLeak")
	private Handler mResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			WxPaymentResult order = (WxPaymentResult) msg.obj;
			// Only a non-null reply whose result code is exactly 0 goes on to payment. A null
			// reply, a missing code or any other code shows the failure toast.
			if (order == null || order.getResult() == null || order.getResult() != 0) {
				Toast.makeText(getApplicationContext(), getString(R.string.server_response_failed), Toast.LENGTH_SHORT).show();
				return;
			}
			PayReq req = new PayReq();
			req.appId = order.getWxAppid();
			req.partnerId = order.getWxPartnerid();
			req.prepayId = order.getWxPrepayid();
			req.packageValue = order.getWxPackage();
			req.nonceStr = order.getWxNoncestr();
			req.timeStamp = order.getWxTimestamp();
			req.sign = order.getWxSign();
			IWXAPI api = WXAPIFactory.createWXAPI(RechargeMethodActivity.this, req.appId);
			// The app id from the reply is registered with the API before the request is sent.
			// What happens to the payment afterwards is not seen here.
			api.registerApp(req.appId);
			api.sendReq(req);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_method);
		// A theme id of 2 picks the orange header. Any other value, including the default 1, picks
		// green.
		int themeId = getSharedPreferences("settins", Activity.MODE_PRIVATE).getInt("themeId", 1);
		findViewById(R.id.pay_method_head_ll).setBackgroundResource(
				themeId == 2 ? R.drawable.orange_heanline : R.drawable.green_headline);
		((TextView) findViewById(R.id.recharge_money_balance)).setText(
				getString(R.string.charge_deal_balance) + Activate.getUserbalance());
		recharge_money_edit = findViewById(R.id.recharge_money_edit);
		findViewById(R.id.recharge_back_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.recharge_confirm_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Final so the thread below can use it. The server receives this trimmed text
				// itself, not the parsed number.
				final String money = recharge_money_edit.getText().toString().trim();
				double amount;
				try {
					amount = Double.parseDouble(money);
				} catch (NumberFormatException e) {
					// Unparseable text is counted as 0, so it fails the same check as a zero or
					// negative amount.
					amount = 0;
				}
				if (amount <= 0) {
					Toast.makeText(getApplicationContext(), getString(R.string.please_enter_correct_amount_of_recharge),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The server call runs off the main thread, and each valid click starts a thread
				// of its own. The reply, possibly null, is posted to mResultHandler.
				new Thread() {
					@Override
					public void run() {
						mResultHandler.obtainMessage(MSG_PAYMENT_RESULT, new connect().getWxPayment(money)).sendToTarget();
					}
				}.start();
			}
		});
	}
}
