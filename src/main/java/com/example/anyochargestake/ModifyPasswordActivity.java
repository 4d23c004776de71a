/*
 * Lets a signed-in user change their password. The confirm button runs checkValidate, which checks
 * the fields, compares the MD5 hex of the old password with Activate.UserId.passWord, then posts
 * MSG_MODIFY_PWD to mHandler, which lives on ModifyPasswordThread's looper started in onCreate.
 * That thread sends the hashed new password to the remote service and passes the result to
 * mRegisterThreadResultHandler on the main thread, which reports it through showDialogCheck. The
 * success dialog's button leads on to LoginActivity, and onDestroy ends the worker's looper.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.NewResult;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.rest.Activate;

import org.apache.commons.codec.digest.DigestUtils;

public class ModifyPasswordActivity extends Activity {
	private TextView modify_useraccount_tv;
	private EditText modify_userpassword_edit;
	private EditText input_newPass_edit;
	private EditText input_confirmPass_edit;
	private Button modify_password_confirm_btn;
	//标题栏布局
	private LinearLayout modify_password_head_ll;
	//返回按钮
	private LinearLayout modify_back_ll;
	/**
	 * Set on the main thread by checkValidate before posting; the worker reads mNewPassword when
	 * it handles the message.
	 */
	private String mPhoneNumber;
	private String mOldPassword;
	private String mNewPassword;
	private SharedPreferences mySharedPreferences;
	private int themeId = 1;
	protected static final String TAG = "ModifyPasswordActivity"; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mHandler is assigned by this thread once its Looper is prepared; checkValidate posts to
		// it later, on a click.
		new ModifyPasswordThread().start();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password_activity);
		initUI();
		enableComp();
		
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String phoneNumber = bundle.getString("phoneNumber");
				// Without this extra the label keeps its layout text, and checkValidate stops at
				// once if that text is empty.
				if (phoneNumber != null) {
					modify_useraccount_tv.setText(phoneNumber);
				}
			}
		}
	}
	
	
	private void initUI() {
		modify_useraccount_tv = findViewById(R.id.modify_useraccount_tv);
		modify_userpassword_edit = findViewById(R.id.modify_userpassword_edit);
		input_newPass_edit = findViewById(R.id.input_newPass_edit);
		input_confirmPass_edit = findViewById(R.id.input_confirmPass_edit);
		modify_password_confirm_btn = findViewById(R.id.modify_password_confirm_btn);
		modify_password_head_ll = findViewById(R.id.modify_password_head_ll);
		modify_back_ll = findViewById(R.id.modify_back_ll);
		
		modify_password_head_ll = findViewById(R.id.modify_password_head_ll);
		
		// Same "settins" file and themeId key as the other screens; 2 gives orange, any other
		// value green.
		mySharedPreferences = getSharedPreferences("settins", Context.MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
	}
	
	private void updateTheme() {
		if (themeId == 1) {
			modify_password_head_ll.setBackgroundResource(R.drawable.green_headline);
			modify_password_confirm_btn.setBackgroundResource(R.drawable.modify_password_selector_green);
			
		} else if (themeId == 2) {
			modify_password_head_ll.setBackgroundResource(R.drawable.orange_heanline);
			modify_password_confirm_btn.setBackgroundResource(R.drawable.modify_password_selector);
			
		} else {
			modify_password_head_ll.setBackgroundResource(R.drawable.green_headline);
			modify_password_confirm_btn.setBackgroundResource(R.drawable.modify_password_selector_green);
		}
	}
	
	private void enableComp() {
		modify_password_confirm_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkValidate();
			}
		});
		
		modify_back_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	


	/**
	 * Checks run in order (account non-empty, old password at least 6 characters, new password at
	 * least 6, confirmation equal to new, old hash matching), and each failure shows a dialog and
	 * returns before anything is sent; for example, an old password of "abc12" fails on length
	 * before it is hashed.
	 */
	protected void checkValidate() {
		String oldPassword = modify_userpassword_edit.getText().toString();
		String newPassword = input_newPass_edit.getText().toString();
		String confirmPassword = input_confirmPass_edit.getText().toString();
		String phoneNumber = modify_useraccount_tv.getText().toString();
		
		if (phoneNumber == null || phoneNumber.length() == 0) {
			showDialogCheck(getResources().getString(R.string.no_login) + "！");
			return;
		}
		
		if (oldPassword == null || oldPassword.length() < 6) {
			showDialogCheck(getResources().getString(R.string.input_password_wrong));
			return;
		}
		if (newPassword == null || newPassword.length() < 6) {
			showDialogCheck(getResources().getString(R.string.new_password_cannot_less_than_6));
			return;
		}
		
		if (confirmPassword == null || !newPassword.equals(confirmPassword)) {

			showDialogCheck(getResources().getString(R.string.new_password_ensured_not_same));
			return;
		}
		mPhoneNumber = phoneNumber;
		// DigestUtils.md5Hex gives lowercase hex, so the match works only if
		// Activate.UserId.passWord is held in the same form.
		mOldPassword = DigestUtils.md5Hex(oldPassword);
		if (!mOldPassword.equals(Activate.UserId.passWord)) {
			showDialogCheck(getResources().getString(R.string.input_password_wrong));
			return;
		}
		// Only the hash of the new password is sent, and it must be set before the message is
		// posted because the worker reads the field.
		mNewPassword = DigestUtils.md5Hex(newPassword);
		mHandler.obtainMessage(MSG_MODIFY_PWD).sendToTarget();
	}
	
	
	/**
	 * The dialog cannot be cancelled, so only its button closes it; only the success text also
	 * opens LoginActivity and finishes this screen.
	 */
	public void showDialogCheck(String text) {
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError
				.setContentView(R.layout.charge_deal_point_error_dialog);
		dialogPointError.setCancelable(false);
		TextView charge_deal_dialogPoint_error = dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);

		charge_deal_dialogPoint_error.setText(text);
		dialogPointError.show();

		Button charge_deal_dialog_no_stake = dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		charge_deal_dialog_no_stake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
				//改好后跳转到登录界面，其他提示只关闭
				if (text.equals(getResources().getString(R.string.modfiy_pwd_success))) {
					Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	
	private Handler mHandler;
	/**
	 * The worker's mHandler handles MSG_MODIFY_PWD, and mRegisterThreadResultHandler handles
	 * MSG_MODIFY_PWD_RESULT.
	 */
	private final int MSG_MODIFY_PWD = 0x00;
	private final int MSG_GENERATECODE = 0x01;
	private final int MSG_GENERATECODE_RESULT = 0x02;
	private final int MSG_MODIFY_PWD_RESULT = 0x03;
	private final int MSG_ISREGISTER_RESULT = 0x04;
	private final int MSG_VERIFY_WRONG_RESULT = 0x05;

	private class ModifyPasswordThread extends Thread {
		@Override
		public void run() {
			Looper.prepare();
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The Toast can be shown from this worker because it has its own Looper; the
					// request is skipped.
					if (!InternetCheck.isNetworkAvailable(ModifyPasswordActivity.this)) {
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(R.string.network_connotusing),
								1).show();
					} else {
						switch (msg.what) {
						case MSG_MODIFY_PWD:
							connect cn = new connect();
							try {
								// An exception sends null instead, so the main thread still
								// reports a server failure rather than staying silent.
								NewResult result = cn.modifyLoginPwd(mNewPassword);
								mRegisterThreadResultHandler.obtainMessage(
										MSG_MODIFY_PWD_RESULT, result)
										.sendToTarget();
							} catch (Exception e) {
								Log.e(TAG, "modifyPassword ERROR:");
								e.printStackTrace();
								mRegisterThreadResultHandler.obtainMessage(
										MSG_MODIFY_PWD_RESULT, null).sendToTarget();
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
	}

	/**
	 * Created on the main thread, so the dialogs it opens run on the UI thread.
	 */
	private Handler mRegisterThreadResultHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Log.e(TAG, "handler0");
			switch (msg.what) {
				case MSG_MODIFY_PWD_RESULT:
					if (msg.obj != null) {
						NewResult rt = (NewResult) msg.obj;
						Log.e(TAG, rt.toString());

						// A result code of 0 counts as success and any other value as failure; a
						// null object, from an exception, gives the server-failure text.
						if (rt.isResult() == 0) {
							showDialogCheck(getResources().getString(R.string.modfiy_pwd_success));
						} else {
							showDialogCheck(getResources().getString(R.string.modfiy_pwd_fail));
						}
					} else {
						showDialogCheck(getResources().getString(R.string.modfiy_pwd_server_fail));
					}
					break;
				default:
					break;
			}

		};
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// themeId is re-read on every resume so a theme changed on another screen shows on return.
		if (mySharedPreferences == null) {
			mySharedPreferences = getSharedPreferences("settins", Context.MODE_PRIVATE);
		}
		themeId = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where the worker never assigned mHandler; quitSafely ends
		// its loop once messages already due have run.
		if (mHandler != null) mHandler.getLooper().quitSafely();
	}
}
