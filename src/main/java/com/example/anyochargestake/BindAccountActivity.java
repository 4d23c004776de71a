/*
 * Collects a phone number and password to bind an account, checking the input on the UI thread and
 * handing the request to a background looper thread. Typing enables the confirm button only when
 * both fields are non-empty. Pressing it checks the phone format and shows a loading dialog. It
 * then stores the number and the MD5 hex of the password in fields and posts MSG_BIND. The
 * background handler checks the network; when it is down, it posts a null result to resultHandler
 * on the main thread, which closes the dialog and shows a failure toast. A non-null Result sets
 * Activate's binding flag, shows its info and finishes.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.Util;
import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.Result;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.rest.Activate;

import org.apache.commons.codec.digest.DigestUtils;

public class BindAccountActivity extends Activity{
	private RelativeLayout  charge_deal_back,rlt_layout_login;
	private View empty_login_view;
	private EditText account_edit,password_edit;
	private Button ensure_btn;
	private TextView error_note_tv;
	LinearLayout binding_account_activity_head_ll;
	private SharedPreferences mySharedPreferences,preferences;
	private SharedPreferences.Editor editor;
	
	private String phoneNumber ;	//手机号码
	private String password ;		//密码
	/**
	 * Read from the "login_way" preference key (default 1); the background handler logs it as
	 * login_way - 2.
	 */
	private int login_way = 1;		//登录方式

	private TextWatcher textWatcher;//账号密码更改监听

	private Dialog loginWaitDialog;	//登录等待动画弹出对话框
	/**
	 * Shares the value 0 with resultHandler's case, but the two handlers are separate, so the
	 * codes do not clash.
	 */
	private final int MSG_BIND = 0x000;//绑定
	/**
	 * Assigned inside HandlerThread.run on that thread, not in onCreate; onDestroy quits its
	 * looper.
	 */
	private Handler mHandler ;

	
	private final String TAG = "BindAccountActivity";
	private int themeId = 1; //主题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_account);
		// Its run() creates mHandler, which checkInputText posts MSG_BIND to.
		HandlerThread handlerThread= new HandlerThread();
		handlerThread.start();
		account_edit = findViewById(R.id.account_edit);
		password_edit = findViewById(R.id.password_edit);
		error_note_tv = findViewById(R.id.error_note_tv);
		ensure_btn = findViewById(R.id.ensure_btn);
		rlt_layout_login = findViewById(R.id.rlt_login_layout);
		empty_login_view = findViewById(R.id.empty_view_login);
		charge_deal_back = findViewById(R.id.charge_deal_back);
		binding_account_activity_head_ll = findViewById(R.id.binding_account_activity_head_ll);
	
		mySharedPreferences = getSharedPreferences("settins",  
				Activity.MODE_PRIVATE);  
		editor = mySharedPreferences.edit();
		themeId = mySharedPreferences.getInt("themeId", 1);
		
		initUI(getApplicationContext());
		updateTheme();
	}
	
	/**
	 * 初始化界面控件及空间监听
	 * @param context
	 */
	private void initUI(Context context) {
		account_edit = findViewById(R.id.account_edit);
		password_edit = findViewById(R.id.password_edit);
		error_note_tv = findViewById(R.id.error_note_tv);
		rlt_layout_login =findViewById(R.id.rlt_login_layout);
		empty_login_view = findViewById(R.id.empty_view_login);
		//设置用户名与密码的监听器
		textWatcher= new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				resetEnsureButton(getApplicationContext());
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			public void afterTextChanged(Editable s) {
			}
		};
		account_edit.addTextChangedListener(textWatcher);
		password_edit.addTextChangedListener(textWatcher);
		
		ensure_btn.setOnClickListener(new Ensure_btn_listner());
		
		charge_deal_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		preferences =  getSharedPreferences("settins",Activity.MODE_PRIVATE);
		login_way = preferences.getInt("login_way", 1);
	}
	private void updateTheme() {
		if(themeId == 1){
			binding_account_activity_head_ll.setBackgroundResource(R.drawable.green_headline);
			ensure_btn.setBackgroundResource(R.drawable.ensure_btn_selector_green);
		}else if(themeId == 2){
			binding_account_activity_head_ll.setBackgroundResource(R.drawable.orange_heanline);
			ensure_btn.setBackgroundResource(R.drawable.ensure_btn_selector);
		}else{
			binding_account_activity_head_ll.setBackgroundResource(R.drawable.green_headline);
			ensure_btn.setBackgroundResource(R.drawable.ensure_btn_selector_green);
		}
	}
	/**
	 * 检查用户名与密码是否符合要求
	 */
	public void checkInputText() {
		// Trimming makes whitespace-only input count as empty; for example, "   " gives length 0
		// and leads to one of the empty-field messages.
		String accountStr = account_edit.getText().toString().trim();
		String passwordStr = password_edit.getText().toString().trim();
		int account_length = 0;
		int password_length = 0;
		if(accountStr != null){
			account_length =  accountStr.length();
		}
		if(passwordStr != null){
			password_length =  passwordStr.length();
		}
		// Both fields filled: the phone format decides what comes next. Otherwise the error text
		// depends on which fields are empty.
		if(account_length!= 0 && password_length!= 0){
			// 第一判断手机是否符合规则;
			boolean phoneForm = Util.isPhoneNumber(accountStr.trim());
			if (phoneForm) {
				// When no network is available, nothing happens: no dialog is shown and no message
				// is posted.
				if (InternetCheck.isNetworkAvailable(BindAccountActivity.this)) {
					//显示加载动画
					loginWaitDialog = new Dialog(BindAccountActivity.this, R.style.dialog_all);
					TypedValue outValue = new TypedValue();
					getTheme().resolveAttribute(android.R.attr.dialogTheme, outValue, true);
					final int attr = outValue.resourceId;
					loginWaitDialog.setContentView(R.layout.dialog_loading_white);
					loginWaitDialog.show();
					String mLoginPhonenum = accountStr;
					// Only the 32-character hex MD5 digest of the trimmed password is kept and
					// passed on.
					String mLoginPassword = DigestUtils.md5Hex(passwordStr); 
					
					Log.e(TAG,accountStr);

					//交给联网线程处理绑定
					phoneNumber = mLoginPhonenum;
					password = mLoginPassword;
					mHandler.obtainMessage(MSG_BIND).sendToTarget();
				}
			} else {
				changeBackgroundToWhite();
				error_note_tv.setText(getResources().getString(R.string.phoneError));
			}
		}else{
			// Both empty gives notBeNull; only the account empty gives phoneBeNull; otherwise the
			// password must be the empty one, giving passBeNull.
			if(account_length == 0 && password_length == 0){
				changeBackgroundToWhite();
				error_note_tv.setText(getResources().getString(R.string.notBeNull));
			}else{
				if(account_length == 0){
					changeBackgroundToWhite();
					error_note_tv.setText(getResources().getString(R.string.phoneBeNull));
				}else{
					changeBackgroundToWhite();
					error_note_tv.setText(getResources().getString(R.string.passBeNull));
				}
			}
		}
	}
	
	/**
	 * 根据条件重置登录按钮为可用或者不可用
	 * @param applicationContext
	 */
	protected void resetEnsureButton(Context applicationContext) {
		String accountStr = account_edit.getText().toString().trim();
		String passwordStr = password_edit.getText().toString().trim();
		int account_length = 0;
		int password_length = 0;
		if(accountStr != null){
			account_length =  accountStr.length();
		}
		if(passwordStr != null){
			password_length =  passwordStr.length();
		}
		// The button is enabled only when both trimmed lengths are above zero.
		if(account_length!= 0 && password_length!= 0){
			ensure_btn.setEnabled(true);
		}else{
			ensure_btn.setEnabled(false);
		}
		error_note_tv.setText("");
		changeBackgroundToGray();
	}
	
	/**
	 * Gray is the neutral state after editing; changeBackgroundToWhite marks the state where
	 * error_note_tv shows a message.
	 */
	private void changeBackgroundToGray() {
		rlt_layout_login.setBackgroundResource(R.color.gray_back);
		empty_login_view.setBackgroundResource(R.color.gray_back);
		error_note_tv.setBackgroundResource(R.color.gray_back);
	}
	

	private void changeBackgroundToWhite() {
		rlt_layout_login.setBackgroundResource(R.color.white_back);
		empty_login_view.setBackgroundResource(R.color.white_back);
		error_note_tv.setBackgroundResource(R.color.white_back);
	}
 
	
	/**
	 * 在该线程中处理绑定消息
	 *
	 */
	private class HandlerThread extends Thread{
		@Override
		public void run() {
			Looper.prepare();
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_BIND:
						// The network is checked again here because it can change between the
						// click and the handling of the message.
						if (InternetCheck.isNetworkAvailable(BindAccountActivity.this)) {
							Activate act = Activate.getInstance();
							String openId = act.getDEFAULT_OPENID();
							int loginType = act.getDEFAULT_LOGINTYPE()-2;
							connect c = new connect();
							Log.e(TAG,openId+"-"+(login_way-2)+"-"+phoneNumber);
						} else {
							// Uses what 0 with a null obj, which resultHandler reports as
							// server_response_failed.
							resultHandler.obtainMessage(0, null).sendToTarget();
						}
						break;
					default:
						break;
					}
				}
			};
			Looper.loop();
		}
	}
	/**
	 * Created while the activity is being constructed on the UI thread, so it is bound to the main
	 * looper and may touch the dialog and show toasts.
	 */
	private Handler resultHandler= new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				if(loginWaitDialog != null&&loginWaitDialog.isShowing()){
					loginWaitDialog.dismiss();
			    }
				 Result result = (Result) msg.obj;
				 
				  if (result == null) {
					  Log.e(TAG, getResources().getString(R.string.server_response_failed));
					  Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_response_failed), Toast.LENGTH_SHORT).show();
					}else{
						Log.e(TAG, "rh.isResult="+result.isResult()+result.getInfo());
						//根据绑定结果弹出提示并关闭界面
						if(result.isResult()){
							Activate.getInstance().setBinding(true);
							Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
						}
						else {
							Activate act = Activate.getInstance();
							act.setBinding(false);
							Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
						}
						// Reached only for a non-null Result; a null result leaves the screen open
						// so the user can try again.
						finish();
					}
				break;
				}
		};
	};
	/**
	 * 确定按钮的点击事件监听器
	 */
	private class Ensure_btn_listner implements View.OnClickListener {
		public void onClick(View v) {
			checkInputText();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mySharedPreferences == null){
			mySharedPreferences = getSharedPreferences("settins",  
					Activity.MODE_PRIVATE); 
		}
		// Read again on every resume so a theme changed elsewhere shows when the user returns.
		themeId = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// quitSafely lets messages that are already due finish, then ends Looper.loop so the
		// thread's run returns.
		if (mHandler != null) mHandler.getLooper().quitSafely();
	}
}
