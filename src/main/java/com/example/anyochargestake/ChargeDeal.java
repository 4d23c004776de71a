/*
 * Lets the user pick how to charge: to full, by time, by battery percent or by money. It validates
 * the choice, asks for confirmation, then starts the charge and routes the result to a dialog or
 * to MonitorActivity. Button clicks update the shared chargeMethod. The start click copies it into
 * startChargeParam, which the confirm dialog sends as a REMOTE_CHARGE message to mHandler. That
 * handler runs on the Looper of GetBalanceThread, which must be started before any confirm click.
 * The worker calls the network classes and reports back through mResultHandler on the UI thread,
 * which owns every dialog and screen change.
 */
package com.example.anyochargestake;

import android.annotation.SuppressLint;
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
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.ChargeMethod;
import com.ralrelix.chargecenter.NewResult;
import com.ralrelix.chargecenter.StartChargeParam;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.wxpay.LoginTypeConstants;
import com.ralrelix.rest.Activate;
import com.ralrelix.rest.type.ChargingTransactionRet;
import com.ralrelix.rest.type.RealTimeTransaction;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * Suppresses the lint warning for the anonymous Handler subclasses below, which keep a reference
 * to this activity while messages are queued.
 */
@SuppressLint("HandlerLeak")
public class ChargeDeal extends Activity {

	private Button chargeDealStart;

	/**
	 * Loaded from preferences in onCreate; updateTheme picks the orange resources only for 2 and
	 * the green ones for any other value.
	 */
	private int themeId = 1;
	private LinearLayout charge_deal_head_ll;
	private TextView tv_user_balance;
	private Button pay_confirm_btn;
	private SharedPreferences mySharedPreferences;

	/**
	 * Each mode has a down view and an up view wired to a BtnSelected listener;
	 * charge_deal_by_full_btn switches back to full-charge mode.
	 */
	View charging_time_up_view, charging_time_down_view, charging_money_up_view,
	        charging_money_down_view, charging_battery_up_view, charging_battery_down_view,
	        charge_deal_by_full_btn;
	/**
	 * Editable values for the three modes; BtnSelected steps them and the start click parses them,
	 * so their text is the source of truth at start time.
	 */
	TextView charge_deal_by_time_other, charge_deal_by_money_other, charge_deal_by_battery_other;
	/**
	 * Set to the clicked listener's id on every BtnSelected click; the time and battery branches
	 * step their value by testing this field, which equals btnID at that point.
	 */
	String strBtnSelected = "unInit"; // 记录点击哪个按钮
	/**
	 * The first digit of each id picks the mode (1 money gives type 3, 2 time gives type 1, 3
	 * battery gives type 2) and the second digit picks the direction (1 decrements, 2 increments).
	 */
	BtnSelected charge_deal_by_money_1_Listener = new BtnSelected("11"); // 金额减
	BtnSelected charge_deal_by_money_2_Listener = new BtnSelected("12"); // 金额加
	BtnSelected charge_deal_by_time_1_Listener = new BtnSelected("21"); // 时间减
	BtnSelected charge_deal_by_time_2_Listener = new BtnSelected("22"); // 时间加
	BtnSelected charge_deal_by_battery_1_Listener = new BtnSelected("31"); // 电量减
	BtnSelected charge_deal_by_battery_2_Listener = new BtnSelected("32"); // 电量加

	private final String TAG = "ChargeDeal";
	/**
	 * Current mode and per-mode values; written by the mode buttons and by the start click after
	 * parsing, read when building startChargeParam.
	 */
	private ChargeMethod chargeMethod = new ChargeMethod();
	/**
	 * One instance reused for every start click and handed to the worker as msg.obj, so the worker
	 * reads whatever mode and value it holds when the message is handled.
	 */
	private StartChargeParam startChargeParam = new StartChargeParam();

	/**
	 * Connector from the launching intent, -1 when the extra is absent; sent unchanged with every
	 * startCharging call.
	 */
	private int mConnectorId;
	/**
	 * Handler bound to the worker Looper; it stays null until GetBalanceThread.run reaches its
	 * assignment, and onDestroy uses it to stop that Looper.
	 */
	private Handler mHandler;
	/**
	 * REMOTE_CHARGE and CENTER_START are the what-codes mHandler handles on the worker;
	 * mResultHandler on the UI thread has its own REMOTE_CHARGE case plus the codes from 6 on.
	 */
	private static final int REMOTE_CHARGE = 2;
    private static final int CENTER_START = 4;
	private static final int POINT_START = 5;// 桩端启动
	private static final int CHARGESTART_Accept = 6;
	private static final int CHARGESTART_Reject = 7;
	private static final int PAY_PASSWORD_ERROR = 8;
	private static final int BALANCE_NOT_ENOUGH = 9;
	private static final int IMMEDIATE_RESERVE = 10; // 立即预约
	private static final int POINT_ERROR = 11; // 充电点错误
	private static final int POINT_START_ERROR = 12;// 充电点启动错误
	private static final int POINT_START_ACCEPT_CANTGETSTATUS = 13;
	private Handler mResultHandler;
	/**
	 * One loading dialog created in onCreate and reused: shown when a charge request is sent,
	 * dismissed by most result cases and by the error dialogs.
	 */
	private Dialog mWaitDialog;

	String mChargePointName = null;
	String mChargeConnectorName = null;
	String mChargePointId = null;
	private Double estimateCost;
	/**
	 * Read from preferences; the worker only calls startCharging when this equals
	 * LoginTypeConstants.PHONE_LOGIN.
	 */
	private int login_way = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Started before super.onCreate so the worker Looper and mHandler are in place early; the
		// confirm button relies on mHandler having been assigned by then.
		new GetBalanceThread().start();

		super.onCreate(savedInstanceState);
		Log.e(TAG, "start activity Charge Deal");

		setContentView(R.layout.charge_deal);
		Intent intent = getIntent();
		mConnectorId = intent.getIntExtra("ChargeChoose_connectorId", -1);
		mChargePointName = intent.getStringExtra("ChargeChoose_pointName");
		mChargeConnectorName = intent.getStringExtra("ChargeChoose_connectorName");
		mChargePointId = intent.getStringExtra("ChargeChoose_ChargePointId");
		Log.e(TAG, "ChargeChoose_pointName:" + mChargePointName);
		Log.e(TAG, "ChargeChoose_connectorId:" + mConnectorId);
		// Registered so the POINT_START and balance dialog paths can finish every activity in
		// PublicWay.activityList, this one included, after opening MonitorActivity.
		PublicWay.activityList.add(this);
		mWaitDialog = new Dialog(this, R.style.dialog_all);
		// The resolved dialogTheme id is only logged; the wait dialog keeps the dialog_all style
		// it was built with.
		TypedValue outValue = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.dialogTheme, outValue, true);
		int theme = outValue.resourceId;
		Log.e("ddddds", "theme = " + theme);
		mWaitDialog.setContentView(R.layout.dialog_loading_white);

		tv_user_balance = findViewById(R.id.charge_deal_balance_tv);
		Log.e(TAG, " Charge Deal getUserbalance:" + Activate.getUserbalance());
		// Balance is read once when the screen is created; returning from the recharge screen does
		// not refresh it here.
		tv_user_balance.setText(String.valueOf(Activate.getUserbalance()));

		chargeDealStart = findViewById(R.id.charge_deal_start);
		RelativeLayout chargeDealBack = findViewById(R.id.charge_deal_back);
		charge_deal_head_ll = findViewById(R.id.charge_deal_head_ll);

		mySharedPreferences = getSharedPreferences("settins", MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		login_way = mySharedPreferences.getInt("login_way", 1);
		// OnClickListeners
		charge_deal_by_full_btn = findViewById(R.id.charging_full_view);
		charging_money_down_view = findViewById(R.id.charging_money_down_view);
		charging_money_up_view = findViewById(R.id.charging_money_up_view);
		charging_time_down_view = findViewById(R.id.charging_time_down_view);
		charging_time_up_view = findViewById(R.id.charging_time_up_view);
		charging_battery_down_view = findViewById(R.id.charging_battery_down_view);
		charging_battery_up_view = findViewById(R.id.charging_battery_up_view);
		charge_deal_by_money_other = findViewById(R.id.charge_deal_by_money_other);
		charge_deal_by_time_other = findViewById(R.id.charge_deal_by_time_other);
		charge_deal_by_battery_other = findViewById(R.id.charge_deal_by_battery_other);

		charging_money_down_view.setOnClickListener(charge_deal_by_money_1_Listener);
		charging_money_up_view.setOnClickListener(charge_deal_by_money_2_Listener);
		charging_time_down_view.setOnClickListener(charge_deal_by_time_1_Listener);
		charging_time_up_view.setOnClickListener(charge_deal_by_time_2_Listener);
		charging_battery_down_view.setOnClickListener(charge_deal_by_battery_1_Listener);
		charging_battery_up_view.setOnClickListener(charge_deal_by_battery_2_Listener);


        // Full-charge mode is the default: type 0 with byBatteryFull set, matching the selected
        // drawable, so a start click with no other choice sends mode 0.
        charge_deal_by_full_btn.requestFocus();
		charge_deal_by_full_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.charging_full_selected));
		chargeMethod.setType(0);
		chargeMethod.setByBatteryFull(true);

		pay_confirm_btn = findViewById(R.id.charge_deal_recharge_btn);

		pay_confirm_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChargeDeal.this, RechargeMethodActivity.class);
				startActivity(intent);
			}

		});

		// Returns to full-charge mode by zeroing all three text fields and resetting type to 0;
		// stored byTime, byMoney and battery values in chargeMethod are left as they were.
		charge_deal_by_full_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				charge_deal_by_full_btn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.charging_full_selected));
				charge_deal_by_battery_other.setText("0");
				charge_deal_by_battery_other.setCursorVisible(false);
				charge_deal_by_money_other.setText("0");
				charge_deal_by_money_other.setCursorVisible(false);
				charge_deal_by_time_other.setText("0");
				charge_deal_by_time_other.setCursorVisible(false);
				chargeMethod.setType(0);
				chargeMethod.setByBatteryFull(true);
			}

		});
		chargeDealBack.setOnClickListener(new OnClickListener() { // 返回主界面
					public void onClick(View v) {
						ChargeDeal.this.finish();
					}
				});

		chargeDealStart.setOnClickListener(new OnClickListener() {
			@SuppressLint("UseValueOf")
            public void onClick(View v) {
				startChargeParam.setChargeMode(chargeMethod.getType());
				// Mode 0 sends this value. Modes 1 to 3 overwrite it below after checking their
				// text field.
				startChargeParam.setChargeParam(chargeMethod.getParamBytype(chargeMethod));
				Log.e(TAG, "Charge: type:" + chargeMethod.getType());
				Log.e(TAG, "Charge: startChargeParam:" + startChargeParam.getChargeParam());

				// At most nine digits, so the value fits in an int.
				Pattern pattern = Pattern.compile("[0-9]{0,9}");
				// Each branch either shows an info dialog and stops, or opens the confirm dialog;
				// only the confirm dialog's yes button sends anything to the worker.
				switch (startChargeParam.getChargeMode()) {
				case 0:// 充满
					showInputPayPassChargeDialog();
					break;

				case 1:// 按时间
					// An empty field keeps the value already in chargeMethod, for example one set
					// by the up and down buttons; non-empty text must be all digits or the click
					// stops with an error.
					if (!charge_deal_by_time_other.getText().toString().equals("")) {
						if (!pattern.matcher(charge_deal_by_time_other.getText().toString())
								.matches()) {
							showInfoDialog(getString(R.string.choose_input_isNumber));
							break;
						} else {
							chargeMethod.setByTime(Integer.valueOf(charge_deal_by_time_other
									.getText().toString()));
						}
					}
					// The entry is multiplied by 60 and must land in 600 to 36000, so accepted
					// entries are 10 to 600: 9 gives 540 and is rejected, 90 gives 5400 and
					// passes, 600 gives 36000 and passes.
					startChargeParam.setChargeParam(chargeMethod.getByTime() * 60);

					Log.e("by time", "" + startChargeParam.getChargeParam());
					if (startChargeParam.getChargeParam() < 600
							|| startChargeParam.getChargeParam() > 36000) {
						showInfoDialog(getString(R.string.choose_time_10hours_10minutes));
						break;
					} else {
						showInputPayPassChargeDialog();

						break;
					}
				case 2:// 按电量
					if (!charge_deal_by_battery_other.getText().toString().equals("")) {
						if (!pattern.matcher(charge_deal_by_battery_other.getText().toString())
								.matches()) {
							showInfoDialog(getString(R.string.choose_input_isNumber));
							break;
						} else {
							chargeMethod.setByBatteryPercent(Integer
									.valueOf(charge_deal_by_battery_other.getText().toString()));
						}
					}
					Log.e("BatteryPercent", "" + chargeMethod.getByBatteryPercent());
					startChargeParam.setChargeParam(chargeMethod.getByBatteryPercent());
					Log.e("BatteryPercent", "" + startChargeParam.getChargeParam());

					// Accepts 10 to 100 inclusive: 9 and 101 show the range message, 10 and 100 go
					// on to confirmation.
					if (startChargeParam.getChargeParam() <= 9
							|| startChargeParam.getChargeParam() >= 101) {
						showInfoDialog(getString(R.string.choose_soc_10_100));
					} else {
						showInputPayPassChargeDialog();
					}
					break;
				case 3:// 按金额
					if (!charge_deal_by_money_other.getText().toString().equals("")) {
						if (!pattern.matcher(charge_deal_by_money_other.getText().toString())
								.matches()) {
							showInfoDialog(getString(R.string.choose_input_isNumber));
							break;
						} else {
							chargeMethod.setByMoney(Integer.valueOf(charge_deal_by_money_other
									.getText().toString()));

						}
					}
					Log.e("chargeMethod.getByMoney()", "" + chargeMethod.getByMoney());
					startChargeParam.setChargeParam(chargeMethod.getByMoney());
					// Only a lower bound of 1 is checked here; any larger amount goes on to
					// confirmation.
					if (chargeMethod.getByMoney() < 1) {
						showInfoDialog(getString(R.string.choose_input_isNotZero));
						break;
					} else {
						// This value is only logged; no balance comparison happens before the
						// confirm dialog opens.
						double balance = new Double(chargeMethod.getByMoney());
						Log.e("by money", "" + balance);
						showInputPayPassChargeDialog();
						break;
					}

				}

				// Runs after every branch, including ones that stopped with an error dialog.
				Log.e("ChargeDeal", "had connectAp:");
			}
		});
		// This handler is created on the UI thread, so all dialog and navigation work for worker
		// results happens here. It is assigned after GetBalanceThread has started, and the worker
		// uses it only while handling a message.
		mResultHandler = new Handler() {// UI Thread

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Dismisses only the wait dialog; the confirm dialog and this screen stay as they
				// are.
				case CHARGESTART_Accept:
					mWaitDialog.dismiss();
					break;
				case CHARGESTART_Reject:
					mWaitDialog.dismiss();
					Log.e(TAG, "REJECT");
					showPointStartRejectDialog(getResources().getString(
							R.string.remode_command_refused));
					break;
				case PAY_PASSWORD_ERROR:
					break;
				case BALANCE_NOT_ENOUGH:
					// Offers two choices: no only closes the dialog, yes opens MonitorActivity and
					// finishes every registered activity.
					final Dialog balanceDialog = new Dialog(ChargeDeal.this,
							R.style.dialog_all);
					balanceDialog.setContentView(R.layout.charge_deal_dialog_3);
					balanceDialog.show();
					Button charge_deal_dialog3_no_btn = balanceDialog
							.findViewById(R.id.charge_deal_dialog3_no_btn);
					Button charge_deal_dialog3_yes_btn = balanceDialog
							.findViewById(R.id.charge_deal_dialog3_yes_btn);
					charge_deal_dialog3_no_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Log.e("ChargeDeal", getResources().getString(R.string.cannot_start));
							balanceDialog.dismiss();
						}

					});

					charge_deal_dialog3_yes_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							balanceDialog.dismiss();
							Log.e("ChargeDeal",
									getResources().getString(R.string.start_charge_goto_monitor));
							Intent intent = new Intent(ChargeDeal.this, MonitorActivity.class);
							startActivity(intent);
							// Walks PublicWay.activityList by index and finishes each non-null
							// entry; this activity is in the list from onCreate, so it finishes
							// too.
							for (int i = 0; i < PublicWay.activityList.size(); i++) {
								if (null != PublicWay.activityList.get(i)) {
									PublicWay.activityList.get(i).finish();
								}
							}
						}

					});
					break;
				case IMMEDIATE_RESERVE:
					break;
				case POINT_ERROR:// 充电点错误
					Log.e(TAG, "POINT_ERROR show dialog:");
					showPointErrorDialog();
					break;
				case POINT_START_ERROR:
					mWaitDialog.dismiss();
					showPointStartChargeDialog();
					break;
				// Sent by the worker once a transaction is found or the retry loop gets result 0;
				// it opens MonitorActivity and finishes every registered activity.
				case POINT_START:
					Log.e(TAG, "call point start");
					Log.e(TAG, getResources().getString(R.string.start_charge_goto_monitor));

										Intent intent = new Intent(ChargeDeal.this, MonitorActivity.class);
					startActivity(intent);
					for (int i = 0; i < PublicWay.activityList.size(); i++) {
						if (null != PublicWay.activityList.get(i)) {
							PublicWay.activityList.get(i).finish();
						}
					}
					break;
				// Unlike POINT_START, this opens MonitorActivity without finishing anything, so
				// this screen stays on the back stack.
				case POINT_START_ACCEPT_CANTGETSTATUS: {
					Log.e(TAG, "call point start" + new Date());
					Log.e(TAG, getResources().getString(R.string.start_charge_goto_monitor));
					mWaitDialog.dismiss();
					Intent intent1 = new Intent(ChargeDeal.this, MonitorActivity.class);
					startActivity(intent1);

				}
					break;
                // Dismisses the wait dialog and opens a confirmation dialog naming the point and
                // connector; only its yes button sends CENTER_START to the worker, with the wait
                // dialog shown and not cancelable.
                case REMOTE_CHARGE:
                    mWaitDialog.dismiss();

                    final Dialog remoteChargeDialog = new Dialog(ChargeDeal.this, R.style.dialog_all);
                    remoteChargeDialog.setContentView(R.layout.charge_deal_dialog_2);

                    TextView charge_deal_dialog2_estimate = remoteChargeDialog.findViewById(R.id.charge_deal_point_text);
                    charge_deal_dialog2_estimate.setText(String.valueOf(estimateCost));
                    TextView charge_deal_point_text = remoteChargeDialog.findViewById(R.id.charge_deal_point_text);
                    charge_deal_point_text.setText(mChargePointName + mChargeConnectorName);

                    remoteChargeDialog.show();

                    Button charge_deal_dialog2_yes_btn = remoteChargeDialog.findViewById(R.id.charge_deal_dialog2_yes_btn);
                    Button charge_deal_dialog2_no_btn = remoteChargeDialog.findViewById(R.id.charge_deal_dialog2_no_btn);
                    charge_deal_dialog2_no_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Log.e(TAG, getResources().getString(R.string.balance_not_enough));
                            remoteChargeDialog.dismiss();
                        }

                    });

                    charge_deal_dialog2_yes_btn.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Log.e(TAG, "get est cost :" + String.valueOf(estimateCost));
                            Log.e(TAG, getResources().getString(R.string.balance_enough));

                            remoteChargeDialog.dismiss();
                            mWaitDialog.show();
                            mWaitDialog.setCancelable(false);
                            Log.e(TAG, "Center Start");

                            mHandler.obtainMessage(CENTER_START).sendToTarget();
                        }

                    });

				}
			}
		};
		updateTheme();
	}

	/**
	 * Applies the colour set chosen by themeId to the header, balance text and both buttons; it
	 * runs after all these views have been looked up in onCreate.
	 */
	private void updateTheme() {
		if (themeId == 2) {
			charge_deal_head_ll.setBackgroundResource(R.drawable.orange_heanline);
			tv_user_balance.setTextColor(getResources().getColor(R.color.orange_font));
			chargeDealStart.setBackgroundResource(R.drawable.start_charge_selector);
			pay_confirm_btn.setBackgroundResource(R.drawable.recharge_btn_selected);
		} else {

			charge_deal_head_ll.setBackgroundResource(R.drawable.green_headline);
			tv_user_balance.setTextColor(getResources().getColor(R.color.green_font));
			chargeDealStart.setBackgroundResource(R.drawable.start_charge_selector_green);
			pay_confirm_btn.setBackgroundResource(R.drawable.recharge_btn_selected_green);
		}
	}

	/* 创建系统的Menu键 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * On a press, hides the soft keyboard when the focused view is a TextView and the touch lands
	 * outside it, then dispatches normally. Other actions go to the window first and fall back to
	 * onTouchEvent, so the views still receive their touch events.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Compares the touch point with the focused view's rectangle in window coordinates. The
	 * comparisons are strict, so a touch exactly on an edge counts as outside. Example: a field at
	 * left 100 and width 200 covers 100 to 300; x 150 returns false, x 350 returns true. A null or
	 * non-TextView focus always returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		boolean shouldHide = false;
		if (v != null && (v instanceof TextView)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (!(event.getX() > left && event.getX() < right && event.getY() > top && event
					.getY() < bottom)) {
				shouldHide = true;
			} else {
				shouldHide = false;
			}
		}
		return shouldHide;
	}

	/**
	 * Shows the point-error text; OK opens MainActivity and finishes this screen.
	 */
	public void showPointErrorDialog() {
		mWaitDialog.dismiss();
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);

		TextView errorText = dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		errorText.setText(getString(R.string.point_error_change_another_point));
		dialogPointError.show();
		Button okButton = dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
				Intent intent = new Intent(ChargeDeal.this, MainActivity.class);
				startActivity(intent);
				finish();
			}

		});

	}

	/**
	 * Same dialog layout as showPointErrorDialog with the start-error text; OK only finishes this
	 * screen.
	 */
	public void showPointStartChargeDialog() {
		mWaitDialog.dismiss();
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);

		TextView errorText = dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		errorText.setText(getString(R.string.start_error_change_another_point));
		dialogPointError.show();
		Button okButton = dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
				finish();
			}

		});

	}

	/**
	 * Shows the given text; OK opens MonitorActivity but neither this screen nor the dialog's
	 * owner is finished.
	 */
	public void showPointStartRejectDialog(String info) {
		mWaitDialog.dismiss();
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);

		TextView errorText = dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		errorText.setText(info);
		dialogPointError.show();
		Button okButton = dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
				Intent intent = new Intent(ChargeDeal.this, MonitorActivity.class);
				startActivity(intent);
			}

		});

	}

	/**
	 * Shows arbitrary text and finishes this screen on OK; unlike the three methods above, it
	 * leaves mWaitDialog as it is.
	 */
	public void showPointDialog(String text) {
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);

		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);

		TextView errorText = dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		errorText.setText(text);
		dialogPointError.show();
		Button okButton = dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
				finish();
			}

		});
	}

	/**
	 * Used for the input-validation messages on the start click; OK only closes the dialog and the
	 * user stays on this screen.
	 */
	public void showInfoDialog(String text) {
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);

		TextView errorText = dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		errorText.setText(text);
		dialogPointError.show();
		Button okButton = dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
			}

		});

	}

	/**
	 * The yes button reads nothing from the dialog: it shows the wait dialog, sets the pay
	 * password to null and posts the shared startChargeParam as a REMOTE_CHARGE message for the
	 * worker thread.
	 */
	public void showInputPayPassChargeDialog() {
		final Dialog dialogInputPayPassword = new Dialog(this, R.style.dialog_all);
		dialogInputPayPassword.setContentView(R.layout.charge_deal_dialog_inputpaypass);
		dialogInputPayPassword.show();

		Button yesButton = dialogInputPayPassword
				.findViewById(R.id.charge_deal_inputpaypass_yes_btn);
		Button noButton = dialogInputPayPassword
				.findViewById(R.id.charge_deal_inputpaypass_no_btn);
		// A missing no button is only logged; the yes button is used without a null check.
		if (noButton == null) {
			Log.e(TAG, "charge_deal_InputPayPass_no_btn ==null");
		} else {
			noButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e(TAG, getResources().getString(R.string.input_cannel));
					dialogInputPayPassword.dismiss();

				}

			});
		}
		yesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mWaitDialog.show();
				startChargeParam.setPayPassword(null);
				// mHandler must already have been assigned by GetBalanceThread.
				mHandler.obtainMessage(REMOTE_CHARGE, startChargeParam).sendToTarget();
			}

		});

	}

	/**
	 * Each click switches to the listener's mode, zeroes the other two fields, reads the current
	 * field (empty counts as 0), steps it by one and writes the new value to both chargeMethod and
	 * the field. Decrement stops at 0 and increment has no upper bound. Example: money field "5"
	 * with id "11" gives 4 and type 3, while "0" with "11" stays 0.
	 */
	public class BtnSelected implements OnClickListener {

		private String btnID;

		public BtnSelected(String id) {
			btnID = id;
		}

		@Override
		public void onClick(View v) {

			strBtnSelected = btnID;
			Log.e(TAG, "strBtnSelected:" + strBtnSelected);
			if (btnID.equals("11") || btnID.equals("12")) {
				charge_deal_by_full_btn.setSelected(false);
				charge_deal_by_full_btn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.charging_full_unselected));

				charge_deal_by_time_other.setText("0");
				charge_deal_by_battery_other.setText("0");
				chargeMethod.setType(3);
				String beforeMoneyStr = charge_deal_by_money_other.getText().toString();
				// Integer.valueOf throws NumberFormatException for text that is not a plain
				// integer, such as text typed with a non-digit.
				Integer money = beforeMoneyStr.equals("") ? 0 : Integer.valueOf(beforeMoneyStr);
				charge_deal_by_money_other.setFocusable(true);
				if (btnID.equals("11")) {
					if (money > 0) {
						money--;
					}
					chargeMethod.setByMoney(money);
					charge_deal_by_money_other.setText(money + "");
				}
				if (btnID.equals("12")) {
					money++;
					chargeMethod.setByMoney(money);
					charge_deal_by_money_other.setText(money + "");
				}
			}
			if (btnID.equals("21") || btnID.equals("22")) {
				charge_deal_by_full_btn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.charging_full_unselected));

				charge_deal_by_money_other.setText("0");
				charge_deal_by_battery_other.setText("0");
				chargeMethod.setType(1);
				String beforeTimeStr = charge_deal_by_time_other.getText().toString();
				Integer time = beforeTimeStr.equals("") ? 0 : Integer.valueOf(beforeTimeStr);
				if (strBtnSelected.equals("21")) {
					if (time > 0) {
						time--;
					}
					chargeMethod.setByTime(time);
					charge_deal_by_time_other.setText(time + "");
				}
				if (strBtnSelected.equals("22")) {
					time++;
					chargeMethod.setByTime(time);
					charge_deal_by_time_other.setText(time + "");
				}
			}
			if (btnID.equals("31") || btnID.equals("32")) {
				charge_deal_by_full_btn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.charging_full_unselected));

				charge_deal_by_money_other.setText("0");
				charge_deal_by_time_other.setText("0");
				String beforeBatteryStr = charge_deal_by_battery_other.getText().toString();
				Integer battery = beforeBatteryStr.equals("") ? 0 : Integer.valueOf(beforeBatteryStr);
				chargeMethod.setType(2);
				if (strBtnSelected.equals("31")) {
					if (battery > 0) {
						battery--;
					}
					chargeMethod.setByBatteryPercent(battery);
					charge_deal_by_battery_other.setText(battery + "");
				}
				if (strBtnSelected.equals("32")) {
					battery++;
					chargeMethod.setByBatteryPercent(battery);
					charge_deal_by_battery_other.setText(battery + "");

				}
			}
		}

	}

	/**
	 * quitSafely lets the worker Looper finish messages already due and then return from
	 * Looper.loop, so GetBalanceThread ends with the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) mHandler.getLooper().quitSafely();
	}

	/**
	 * Runs a Looper for the activity's lifetime, so the startCharging and transaction queries run
	 * here, off the UI thread; results reach the UI only as messages to mResultHandler.
	 */
	class GetBalanceThread extends Thread {

		@Override
		public void run() {
			// Looper.prepare must come before new Handler() so that handler binds to this thread's
			// Looper and not the UI thread's.
			Looper.prepare();

			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {

					Log.e(TAG, "12345" + msg.toString());
					switch (msg.what) {

					case REMOTE_CHARGE:
						Log.e(TAG, "remote start charge");

						try {
							StartChargeParam param = (StartChargeParam) msg.obj;
							// A null parameter is only logged. Once the network check passes on a
							// phone login, the param dereference throws, and the catch below
							// reports POINT_START_ERROR.
							if (param == null) {
								Log.e(TAG, "charge cm = null");
							}

							// With no network nothing is posted to mResultHandler, so the wait
							// dialog shown by the confirm button is not dismissed by this path.
							if (InternetCheck.isNetworkAvailable(ChargeDeal.this)) {
							    connect cn = new connect();
							    NewResult result = null;
                                // Only a phone login starts a charge. For any other value result stays
                                // null, and the else branch below reports POINT_START_ERROR.
                                if (login_way == LoginTypeConstants.PHONE_LOGIN) {
                                     result = cn.startCharging(mChargePointName, mConnectorId,
                                             param.getChargeMode(), param.getChargeParam());
                                }

								if (null != result) {
									Log.e(TAG, "1234:" + result.toString());
									// Result 0 means accepted and starts status polling, 1 is a
									// rejection and 2 starts the retry loop; any other value posts
									// nothing.
									switch (result.isResult()) {
									case 0:
										boolean flag = false;
										RealTimeTransaction cs = null;
										ChargingTransactionRet tmpChargingTransactionRet ;
										// Polls for a running transaction. timeoutcount goes 1 to
										// 4 and the loop repeats while it is at most 3, so there
										// are up to four queries, with a 1 s sleep after each
										// miss, about 4 s in all.
										int timeoutcount = 0;
										do {
											tmpChargingTransactionRet = cn
													.queryTransactionIds();
											Long transactionId;
											if (null != tmpChargingTransactionRet) {
												// Only the first transaction id in a successful list
												// is used to query the live charging info.
												if (tmpChargingTransactionRet.getResult() == 0) {
													if (null != tmpChargingTransactionRet
															.getTransactionIdList()
															&& tmpChargingTransactionRet
																	.getTransactionIdList().size() > 0) {
														transactionId = tmpChargingTransactionRet
																.getTransactionIdList().get(0);
														cs = cn.queryRealChargingInfo(transactionId);
													}
												}
											}
											timeoutcount++;
											// cs is never reset inside the loop, but the loop
											// exits as soon as it is non-null, so this check only
											// sees a value found in the current round.
											if (cs != null) {
												Log.e(TAG, " remote start charge getstatus OK "
														+ new Date());
												flag = true;
												break;
											} else {
												Log.e(TAG, "remote start charge getstatus "
														+ new Date());
												try {
													Thread.sleep(1000);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
											}
										} while (timeoutcount <= 3);

										if (flag) {
											// The UI thread then opens MonitorActivity and
											// finishes the registered activities.
											mResultHandler.obtainMessage(POINT_START,
													tmpChargingTransactionRet).sendToTarget();
										} else {
											mResultHandler.obtainMessage(
													POINT_START_ACCEPT_CANTGETSTATUS)
													.sendToTarget();

										}
										break;
									// The result code goes along as msg.obj; the UI case ignores
									// it and shows the remote_command_refused text.
									case 1:
										mResultHandler.obtainMessage(CHARGESTART_Reject,
												result.isResult()).sendToTarget();
										break;
									case 2:
										boolean okFlag = false;
										boolean rejectFlag = false;
										RealTimeTransaction cs1 = null;
										int count = 0;
										ChargingTransactionRet tmpChargingTransactionRet1;

										// Each round sleeps 2 s, then sends startCharging again on
										// a fresh connect before querying. count runs from 1 to 6,
										// so up to six requests go out over about 12 s. A later
										// result of 1 ends the loop and is reported as
										// CHARGESTART_Reject.
										do {
											try {
												Thread.sleep(2000);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
                                            connect newCn = new connect();
                                            NewResult rt = newCn.startCharging(
                                                    mChargePointName, mConnectorId,
                                                    param.getChargeMode(), param.getChargeParam());
											tmpChargingTransactionRet1 = newCn
													.queryTransactionIds();
											Long transactionId;
											if (null != tmpChargingTransactionRet1) {
												if (tmpChargingTransactionRet1.getResult() == 0) {
													if (null != tmpChargingTransactionRet1
															.getTransactionIdList()
															&& tmpChargingTransactionRet1
																	.getTransactionIdList().size() > 0) {
														Log.e(TAG, "123");
														transactionId = tmpChargingTransactionRet1
																.getTransactionIdList().get(0);
														cs1 = newCn
																.queryRealChargingInfo(transactionId);
														Log.e(TAG, "12" + (cs1 != null ? cs1.getTransactionId() : null));
													}
												}
											}
											count++;
											Log.e(TAG, "123" + rt);
											// Only rt decides the outcome; cs1 from the
											// transaction query is only logged, so a found
											// transaction with an rt of 2 keeps the loop waiting.
											if (rt != null && rt.isResult() == 0) {
												Log.e(TAG, " remote start charge  OK "
														+ new Date());
												okFlag = true;
												break;
											} else if (rt != null && rt.isResult() == 1) {
												Log.e(TAG, " remote start charge  fail "
														+ new Date() + (cs1 != null ? cs1.getTransactionId() : null));
												okFlag = false;
												rejectFlag = true;
												break;
											} else {
												Log.e(TAG, "remote start charge wait" + new Date()
														+ (cs1 != null ? cs1.getTransactionId() : null));
											}
										} while (count <= 5);
										// Maps the loop exit to a UI message: result 0 becomes
										// POINT_START, result 1 becomes CHARGESTART_Reject and
										// running out of rounds becomes
										// POINT_START_ACCEPT_CANTGETSTATUS.
										if (okFlag) {
											mResultHandler.obtainMessage(POINT_START,
													tmpChargingTransactionRet1).sendToTarget();
										} else if (rejectFlag) {
											mResultHandler.obtainMessage(CHARGESTART_Reject,
													1).sendToTarget();
										} else {
											mResultHandler.obtainMessage(
													POINT_START_ACCEPT_CANTGETSTATUS)
													.sendToTarget();

										}
										break;

									}
								} else {
									mResultHandler.obtainMessage(POINT_START_ERROR)
											.sendToTarget();
								}

							}

						} catch (Exception e) {
							// Any exception in the REMOTE_CHARGE path, including a null param,
							// becomes POINT_START_ERROR; the UI then shows the start-error dialog,
							// whose OK finishes this screen.
							Log.e(TAG, "remote charge start UnKnow ERROR");
							mResultHandler.obtainMessage(POINT_START_ERROR).sendToTarget();
						}
						// fall through to CENTER_START
					case CENTER_START:

						Log.e(TAG, "call CENTER_START ");

						try {
							new connect();

							Log.e(TAG, "  isNetworkConnected ");
							InternetCheck.isNetworkAvailable(ChargeDeal.this);

						} catch (Exception e) {
							Log.e(TAG, "CENTER_START: ERROR");
							e.printStackTrace();
						}

					}
				}
			};

			// Blocks here handling messages until onDestroy calls quitSafely on this Looper.
			Looper.loop();
		}
	}
}
