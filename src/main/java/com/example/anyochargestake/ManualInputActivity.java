/*
 * Lets the user type a charging-point number and forwards it to the Charge screen, while a
 * background looper thread fetches the user's balance. onCreate starts MyInfoGetBalanceThread,
 * waits until that thread has published mHandler, then posts GET_BALANCE to it. The worker
 * resolves the login from Activate or the local user database, asks the remote service for user
 * info, and hands the balance to mMyInfoGetBalanceHandler on the main thread, which stores it in
 * Activate. Either thread can post UN_LOGIN, which replaces this screen with LoginActivity, and
 * onDestroy ends the worker's looper.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.Util;
import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.wxpay.LoginTypeConstants;
import com.ralrelix.rest.Activate;
import com.ralrelix.rest.type.RestUserInfo;
import com.ralrelix.user.db.DBHelper;
import com.ralrelix.user.db.User;

import java.util.List;

public class ManualInputActivity extends Activity {
	private Button btn_cancel_input;
	private Button btn_confirm_input_charge;
	private EditText edit_input_charge_stake;
	private TextView manual_input_head_tv;
	/**
	 * Read from the "settins" preferences in initUI; 2 selects the orange header, and any other
	 * value gives the green one.
	 */
	private int themeId = 1;
	/**
	 * Origin code from the launching intent, default 2, passed on unchanged to Charge.
	 */
	private Integer wherefrom;

	private SharedPreferences mySharedPreferences;

	final String TAG = "ManualInputActivity";
	private final int GET_BALANCE = 0x01;
	/**
	 * Written by the worker thread and polled by the main thread in onCreate; volatile makes that
	 * assignment visible to the spin loop.
	 */
	private volatile Handler mHandler;

	private final int UN_LOGIN = 0x02;
	
	/**
	 * The balance request reaches the service only when this equals
	 * LoginTypeConstants.PHONE_LOGIN.
	 */
	private int login_way = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Started before layout inflation so the worker can prepare its Looper and create mHandler
		// in parallel.
		new MyInfoGetBalanceThread().start();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual_input_chargestake);

		// 获取从哪里进来的实例
		Intent intent = getIntent();
		wherefrom = intent.getIntExtra("wherefrom", 2);

		initUI();
		// 查询余额
		while (mHandler == null) Thread.yield();
		mHandler.obtainMessage(GET_BALANCE).sendToTarget();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// quitSafely lets messages already due finish, then ends the worker's loop; mHandler is
		// known non-null because onCreate waited for it.
		mHandler.getLooper().quitSafely();
	}

	private void initUI() {
		mySharedPreferences = getSharedPreferences("settins", Context.MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		login_way = mySharedPreferences.getInt("login_way", 1);

		manual_input_head_tv = findViewById(R.id.manual_input_head_tv);
		edit_input_charge_stake = findViewById(R.id.edit_input_charge_stake);
		btn_cancel_input = findViewById(R.id.btn_cancel_input);
		btn_confirm_input_charge = findViewById(R.id.btn_confirm_input_charge);

		updateTheme();

		btn_cancel_input.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_confirm_input_charge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The input is checked only for length: "" shows "Input Empty!", a single
				// character shows "Input Invalid!", and anything of two or more characters, for
				// example "12 34" read as "1234", goes to Charge as is.
				String resultString = obtainStakeNumber();
				if (resultString.equals("")) {
					Toast.makeText(ManualInputActivity.this,
							"Input Empty!", Toast.LENGTH_SHORT).show();
				} else if (resultString.length() < 2){
					Toast.makeText(ManualInputActivity.this,
							"Input Invalid!", Toast.LENGTH_SHORT).show();
				} else {
					Intent resultIntent = new Intent(
							ManualInputActivity.this, Charge.class);
					Bundle bundle = new Bundle();
					Log.e("ManualInputActivity", "subresultString:"+resultString);
						// 2. 采用bundle传递数据
					bundle.putString("Capture_Result", resultString);// 压入数据
																// key-value
					// 3. 把bundle对象assign给Intent
					resultIntent.putExtras(bundle);
					resultIntent.putExtra("wherefrom", wherefrom);
						// .start the second activity
					startActivity(resultIntent);
					Log.e("ManualInputActivity", "Result: finish ");
				}
			}
		});
		// Checked on the main thread, so UN_LOGIN can redirect to login even while the worker's
		// balance request is still pending.
		if (!Util.isLogin(login_way)) {
			mMyInfoGetBalanceHandler.obtainMessage(UN_LOGIN).sendToTarget();
		}

	}

	private void updateTheme() {
		if (themeId == 1) {
			manual_input_head_tv
					.setBackgroundResource(R.drawable.green_headline);
		} else if (themeId == 2) {
			manual_input_head_tv
					.setBackgroundResource(R.drawable.orange_heanline);
		} else {
			manual_input_head_tv
					.setBackgroundResource(R.drawable.green_headline);
		}
	}


	/**
	 * True only for strings of digits 4 to 7 characters long: "123" and "12a45" give false,
	 * "1234567" gives true.
	 */
	private boolean checkTerminalNumber(String resultString) {

		String pattern = "[0-9]+";
		int length = resultString.length();
		if (!resultString.matches(pattern) || length < 4 || length > 7) {
			// 非数字或长度不够 返回
			return false;
		}
		return true;
	}

	/**
	 * Left-pads 4 to 7 characters with zeros to 7, then appends the fixed suffix, so "1234"
	 * becomes "0001234020000000" (16 characters); any other length gets the suffix with no
	 * padding.
	 */
	private String reBuildTerminalNumber(String resultString) {
		int length = resultString.length();
		String addStr = "020000000";
		String s;
		switch (length) {
		case 4:
			s = "000" + resultString + addStr;
			break;
		case 5:
			s = "00" + resultString + addStr;
			break;
		case 6:
			s = "0" + resultString + addStr;
			break;
		case 7:
			s = resultString + addStr;
			break;
		default:
			// 电桩编号最小 有4位，最大有7位
			s = resultString + addStr;
			break;
		}
		return s;
	}

	/*
	 * 获取输入的电桩编号（去掉空格）
	 */
	private String obtainStakeNumber() {

		// trim removes leading and trailing whitespace, then replace drops every inner space
		// character.
		return edit_input_charge_stake.getText().toString().trim()
				.replace(" ", "");
	}

	/*
	 * 从数据库中读出用户信息
	 */
	public static User checkDBUserInfo(Context context) {
		DBHelper db = new DBHelper(context);
		List<User> users = db.GetUserList(true);
		if (users.size() != 0) {
			return users.get(0);
		} else
			return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the header colour using the themeId read in initUI; the preference is not
		// re-read here.
		updateTheme();
	}

	/* 查询用户余额信息 */
	class MyInfoGetBalanceThread extends Thread {
		@Override
		public void run() {
			// Preparing the Looper before creating the Handler binds mHandler to this thread's
			// queue, so handleMessage and its network calls run off the UI thread.
			Looper.prepare();
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {

					// With no network, every message is dropped with no feedback.
					if (!InternetCheck.isNetworkAvailable(ManualInputActivity.this)) {
						// 网络不可用时不查询
					} else {
						switch (msg.what) {
						case GET_BALANCE:
							try {
								Activate activate = Activate.getInstance();

								Log.e("ManualInputActivity", "TestLogin phone:" + activate.getPhoneNumber());

								// A null phone number means Activate holds no session: the first
								// stored user restores it from its id and token secret, and with
								// no stored user the screen is sent to login and the request
								// skipped.
								if (activate.getPhoneNumber() == null) {
									// 未登录，
									Log.e("ManualInputActivity",
											"error"
													+ getResources().getString(
															R.string.no_login));
									// 查数据库 看有没有
									User user = checkDBUserInfo(ManualInputActivity.this);

									if (user == null) {
										mMyInfoGetBalanceHandler.obtainMessage(UN_LOGIN).sendToTarget();
										break;
									} else {
										activate.setLoginStatus(user.getUserId(),
												user.getTokenSecret(), true);
									}
								}

								connect cn = new connect();
								RestUserInfo restUserInfo = null;
								
								// restUserInfo stays null for any other login way, so no balance
								// message is posted then.
								if (login_way == LoginTypeConstants.PHONE_LOGIN) {
									restUserInfo = cn.getUserInfo();
								} 
								if (restUserInfo != null) {
									Double balance = restUserInfo
											.getBalance();
									
									activate.setCardNumber(restUserInfo.getCardNumber());
									activate.setDrivingLicenseNumber(restUserInfo.getDrivingLicenseNumber());
									
									Log.e("ManualInputActivity", "banlance:"
											+ balance);
									// The balance crosses back to the main thread as msg.obj.
									mMyInfoGetBalanceHandler.obtainMessage(
											GET_BALANCE, balance)
											.sendToTarget();

								}
							} catch (Exception e) {

								// Any failure is only logged; no message is sent, so the stored
								// balance is left unchanged.
								Log.e("ManualInputActivity",
										"result banlance: ERROR");
								e.printStackTrace();
							}

							break;

						default:
							break;
						}
					}
				};
			};
			Looper.loop();
		}
	};

	/**
	 * Built in a field initializer on the main thread, so it uses the main Looper and may call
	 * startActivity and finish.
	 */
	private Handler mMyInfoGetBalanceHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_BALANCE:
				Double balance = (Double) msg.obj;
				Activate.setUserbalance(balance);
				Log.e(TAG, balance + "s");
				break;
			case UN_LOGIN:
				Intent intent = new Intent(ManualInputActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		};
	};

}
