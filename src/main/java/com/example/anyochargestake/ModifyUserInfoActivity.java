/*
 * Lets the user edit name, ID-card number and email: the fields are prefilled from the Activate
 * singleton, checked for emptiness on confirm, and sent to the server through
 * connect.modifyUserInfo. A background thread owns a Looper and mHandler; the UI thread posts a
 * message to it, it makes the network call, and it posts the NewResult to
 * mRegisterThreadResultHandler, which runs on the main thread and shows a dialog. The four string
 * fields are shared by both threads: checkValidate writes them just before posting, and the worker
 * reads them. The header and button colors follow themeId from the "settins" preferences.
 */
package com.example.anyochargestake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.NewResult;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.rest.Activate;

/**
 * 修改个人信息界面控制类
 */
public class ModifyUserInfoActivity extends Activity{
	protected static final String TAG = "ModifyPasswordActivity";
	// 修改个人信息界面顶部背景条
	private LinearLayout modify_personinfo_head_ll;
	// 返回按钮
	private LinearLayout modify_personinfo_back_ll;
	// 账号变成只读TextView
	private TextView modify_useraccount_ev;
	// 姓名编辑框
	private EditText modify_name_edit;
	// 身份证号编辑框
	private EditText input_idCard;
	// 邮箱编辑框
	private EditText input_email_edit;
	// 确认按钮
	private Button modify_personinfo_confirm_btn;
	// 样式，默认为第一套
	private int themeId = 1;
	// Preferences
	private SharedPreferences mySharedPreferences;
	// 账户，初始时候为空
	private String account;
	//姓名
	private String name;
	//身份证号
	private String idCard;
	//邮箱
	private String email;

	/**线程消息handler*/
	private Handler mHandler;
	/**0是修改用户信息 */
	private final int MSG_MODIFY_USER_INFO = 0;
	/**1是修改用户信息失败 */
	private final int MSG_MODIFY_USER_INFO_FAIL = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mHandler is assigned only inside this thread's run, and checkValidate needs it to be
		// assigned by the time confirm is tapped.
		new ModifyUserInfoThread().start();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_personinfo_activity);
		initUI();
		enableComp();
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String phoneNumber = bundle.getString("phoneNumber");
				// Prefill happens only when the launching intent carries a non-null phoneNumber
				// extra; the values come from Activate, not from the bundle, and the account is
				// shown read-only.
				if (phoneNumber != null) {
					Activate act = Activate.getInstance();		
			 		modify_useraccount_ev.setText(act.getUserNm());
					modify_name_edit.setText(act.getName());
					input_idCard.setText(act.getIdCard());
					input_email_edit.setText(act.getEmail());
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mySharedPreferences == null) {
			mySharedPreferences = getSharedPreferences("settins", MODE_PRIVATE);
		}
		// Re-read on every resume so that a theme chosen on another screen is applied when the
		// user returns.
		themeId = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
	}
	
	private void initUI() {
		modify_useraccount_ev = findViewById(R.id.modify_useraccount_ev);
		modify_name_edit = findViewById(R.id.modify_name_edit);
		input_idCard = findViewById(R.id.input_idCard);
		input_email_edit = findViewById(R.id.input_email_edit);
		modify_personinfo_confirm_btn = findViewById(R.id.modify_personinfo_confirm_btn);
		modify_personinfo_head_ll = findViewById(R.id.modify_personinfo_head_ll);
		modify_personinfo_back_ll = findViewById(R.id.modify_personinfo_back_ll);
		mySharedPreferences = getSharedPreferences("settins", MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
	}
	
	/**
	 * 修改主题切换
	 */
	private void updateTheme() {
		// Only 2 selects the orange drawables; 1 and every other value fall to green.
		if (themeId == 1) {
			modify_personinfo_head_ll.setBackgroundResource(R.drawable.green_headline);
			modify_personinfo_confirm_btn.setBackgroundResource(R.drawable.modify_password_selector_green);
		} else if (themeId == 2) {
			modify_personinfo_head_ll.setBackgroundResource(R.drawable.orange_heanline);
			modify_personinfo_confirm_btn.setBackgroundResource(R.drawable.modify_password_selector);
		}else {
			modify_personinfo_head_ll.setBackgroundResource(R.drawable.green_headline);
			modify_personinfo_confirm_btn.setBackgroundResource(R.drawable.modify_password_selector_green);
		} 
	}

	/**
	 * 页面控件事件处理
	 */
	private void enableComp() {
		// 确认
		modify_personinfo_confirm_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkValidate();
			}
		});
		// 返回
		modify_personinfo_back_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 校验EditText合法性，如果错误则提示用户，
	 * 否则修改用户信息
	 */
	protected void checkValidate() {
		//取得对应数据
		account = modify_useraccount_ev.getText().toString();//用户账号
		name = modify_name_edit.getText().toString();//姓名
		idCard = input_idCard.getText().toString();//身份证号
		email = input_email_edit.getText().toString();//邮箱
		// 如果是空
		if (account == null || account.equals("")) {
			showDialogCheck("账号为空。");
		} else if (name == null || name.equals("")) {
			showDialogCheck("姓名为空。");
		} else if (idCard == null || idCard.equals("")) {
			showDialogCheck("身份证号为空。");
		} else if (email == null || email.equals("")) {
			showDialogCheck("邮箱为空。");
		} else {
			// 执行修改
			mHandler.obtainMessage(0).sendToTarget();
		}
	}

	/**
	 * 错误提示框
	 * @param text
	 */
	public void showDialogCheck(String text) {
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);
		// Not cancelable, so back or an outside touch leaves it open; only the button below
		// dismisses it.
		dialogPointError.setCancelable(false);
		TextView charge_deal_dialogPoint_error = dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		charge_deal_dialogPoint_error.setText(text);
		dialogPointError.show();
		Button charge_deal_dialog_no_stake = dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		charge_deal_dialog_no_stake.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
			}
		});
	}
	
	/**修改用户信息线程*/
	private class ModifyUserInfoThread extends Thread {
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			Looper.prepare();
			// The no-argument Handler binds to the Looper prepared above on this thread, so
			// handleMessage and the blocking network call run here, off the UI thread.
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					// 判断手机网络状态
					if (!InternetCheck
							.isNetworkAvailable(ModifyUserInfoActivity.this)) {
						// Without a network the message ends after the toast; nothing is posted
						// back, so no result dialog follows.
						Toast.makeText(getApplicationContext(),
								getResources()
										.getString(R.string.network_connotusing),
								Toast.LENGTH_LONG).show();
					} else {
						switch (msg.what) {
						case MSG_MODIFY_USER_INFO:
							NewResult result;
							connect cn = new connect();
							try {
								result = cn.modifyUserInfo(account,name,idCard,email,0);
								// Hands the result, which may be null, to the main-thread handler,
								// because dialogs are shown from the UI thread.
								mRegisterThreadResultHandler.obtainMessage(0,result)
										.sendToTarget();
							} catch (Exception e) {
								Log.e(TAG,"modifyPassword ERROR:" );
								e.printStackTrace();
							} 
							break;
						}
					}
				}
			};
			Looper.loop();
		}

	}
	
	/**执行修改用户信息后的消息Handler*/
	@SuppressLint("HandlerLeak")
	private Handler mRegisterThreadResultHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.e(TAG, "handler0");
			switch (msg.what) {
			case 0:
				NewResult ret=(NewResult)msg.obj;
				if (ret != null){
					Log.e(TAG, ret.toString());
				   //0为成功
					if(ret.isResult()==0){
						//提示用户修改信息成功，并跳转至主界面
						showDialogCheck("修改用户信息成功。");
						Intent intent = new Intent(ModifyUserInfoActivity.this,MainActivity.class);
						startActivity(intent);
					}else{
						showDialogCheck("修改用户信息失败。");
					}
							
				}else{
					// A null result is reported with the server-failure string.
					showDialogCheck(getResources().getString(R.string.modfiy_pwd_server_fail));
				}					
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the worker's Looper once the messages already queued are handled, which ends its
		// run; the null check covers a destroy that comes before run has assigned mHandler.
		if (mHandler != null) mHandler.getLooper().quitSafely();
	}
}
