/*
 * Shows up to four charging connectors (A to D) of one charge point and lets the user pick one to
 * start charging. onCreate turns the serialized connector info extra into a one-entry status list
 * marked connected. It maps that status to a flag with getPropertyByStatus, paints the matching
 * row with getDrawableByStatus and hides the other three rows. A tap on a row goes through
 * onSelectConnect, which either opens ChargeDeal or shows a busy, broken or reservation dialog,
 * depending on the flag. ConnectGunThread runs its own Looper and polls a connector in 3-second
 * steps. It posts back to mResultHandler on the UI thread, which dismisses the wait dialog and
 * then either updates the row through setConnectProperty or shows a timeout dialog. The
 * per-connector flag and reservation fields are shared by the row listeners, setConnectProperty
 * and getTimeById, and stopThread is the stop signal shared between the UI thread and the worker.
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
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.ChargeConnectorInfoRest;
import com.ralrelix.chargecenter.ChargePointInfoRest;
import com.ralrelix.chargecenter.ConnectorStatusRest;
import com.ralrelix.chargecenter.InnerConnectorStatus;
import com.ralrelix.wxpay.LoginTypeConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择充电枪界面
 *
 */
public class ChargeChooseGun extends Activity {
	private final String TAG = "ChargeChooseGun";
	private Integer mChargeConnectorSelect;
	/**
	 * Every flag starts at 4 (BROKEN), so tapping a row that got no status entry opens the
	 * broken-gun dialog, which matches the broken drawable set in onCreate.
	 */
	private int Aconnectflag = 4;
	private int Bconnectflag = 4;
	private int Cconnectflag = 4;
	private int Dconnectflag = 4;
	/**
	 * Receives the connector id of each status entry, in list order.
	 */
	private List<Integer> connectorFlag = null;// 连接器标志表

	/**
	 * Flag codes compared in onSelectConnect and getDrawableByStatus; getPropertyByStatus produces
	 * 0 to 4 from an InnerConnectorStatus.
	 */
	private final int BUSY = 1;
	private final int EMPTY = 2;
	private final int CONNECT = 3;
	private final int BROKEN = 4;
	private final int CONNECTANDRESERVE = 5;
	/**
	 * Connector ids as carried by ConnectorStatusRest; each id selects one of the four rows and
	 * its flag and reservation fields.
	 */
	final int A_Connector = 1;
	final int B_Connector = 2;
	final int C_Connector = 3;
	final int D_Connector = 4;

	private LinearLayout charge_choose_gun_head_ll;
	private View charge_choose_gun_A_leftview;
	private View charge_choose_gun_B_leftview;
	private View charge_choose_gun_C_leftview;
	private View charge_choose_gun_D_leftview;

	private Dialog mWaitDialog = null;
	private ChargeConnectorInfoRest chargeConnectorInfoRest;
	private ChargePointInfoRest chargePointInfoRest;
	/**
	 * Reservation times in seconds, narrowed to int from the long in ConnectorStatusRest;
	 * onSelectConnect subtracts the current epoch seconds from them.
	 */
	private int AlatestReservedDate = 0;
	private int BlatestReservedDate = 0;
	private int ClatestReservedDate = 0;
	private int DlatestReservedDate = 0;

	/**
	 * MSG_RESULT is used by both handlers with different payloads: an Integer connector id sent to
	 * the worker, and a ConnectorStatusRest sent back to the UI handler.
	 */
	private final int MSG_RESULT = 0;
	private final int MSG_WAIT_RESULT = 1;

	private int selectConnectorId = 0;// 记录选中的编号
	/**
	 * Holds the connector id for the polling request; connectorDialogTimeOut resets it to the id
	 * it is given.
	 */
	private int emptyConnectorId = -1;// 记录未被充用的枪编号
	String chargePointName = null;
	String connectorName = null;
	/**
	 * Written by the UI thread (shutDownThread, emptyConnectorDialog) and by the worker; the
	 * worker reads it before each polling pass.
	 */
	boolean stopThread = false;
	private SharedPreferences mySharedPreferences;
	/**
	 * 1 gives the green header, 2 the orange one, and any other value falls back to green.
	 */
	private int themeId = 1;
	private String mChargePointId;
	/**
	 * Compared with LoginTypeConstants.PHONE_LOGIN inside the polling loop.
	 */
	private int login_way = 1;
	private List<ConnectorStatusRest> connectorStatusList ;


	/** 定义handler用于更新UI界面 */
	@SuppressLint("HandlerLeak")
	private Handler mResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESULT:
				Log.e(TAG, "mResultHandler");
				// Requires that waitingDialog has already assigned mWaitDialog.
				mWaitDialog.dismiss();
				ConnectorStatusRest connectorStatus = (ConnectorStatusRest) msg.obj;
				Log.e(TAG, "setConnectProprity");
				// The long reservation time is cast to int to match the per-connector int fields.
				setConnectProperty(connectorStatus.connectorId,
						connectorStatus.status,
						(int) connectorStatus.latestReservedDate);
				break;
			case MSG_WAIT_RESULT:
				Log.e(TAG, "mResultHandler");
				mWaitDialog.dismiss();
				// Passes 0, so emptyConnectorId is reset to 0 when the timeout dialog appears.
				connectorDialogTimeOut(0);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Assigned only inside ConnectGunThread.run, so it stays null until that thread has created
	 * its Handler; emptyConnectorDialog needs it set.
	 */
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_choose_gun);

		// 添加 该Activity 到 activityList 中
		PublicWay.activityList.add(this);

		final Intent intent = getIntent();
		connectorFlag = new ArrayList<Integer>();
		chargeConnectorInfoRest = (ChargeConnectorInfoRest) intent
				.getSerializableExtra("ChargeConnectorInfoRest");
		// Defaults to 1 when the extra is absent.
		mChargeConnectorSelect = intent.getIntExtra("mChargeconnectorSelect", 1);

		// With the extra present, the list gets exactly one entry, and its status is forced to
		// CONNECTED whatever the connector's real state.
		if (chargeConnectorInfoRest != null) {
			connectorStatusList = new ArrayList<ConnectorStatusRest>(1);
			ConnectorStatusRest connectorStatusRest = new ConnectorStatusRest();
			connectorStatusRest.setConnectorId(Integer.valueOf(chargeConnectorInfoRest
					.getConnectorId()));
			connectorStatusRest.setConnectorName(chargeConnectorInfoRest
					.getConnectorNm());
			connectorStatusRest
					.setStatus(InnerConnectorStatus.INNER_CONNECTOR_STATUS_CONNECTED);
			connectorStatusList.add(connectorStatusRest);

			// The point name passed on to ChargeDeal is the connector info's serial number.
			chargePointName = chargeConnectorInfoRest.getSerialNum();
		}
		Log.e(TAG, "chargeChooseGun chargePointName:" + chargePointName);
		if (connectorStatusList != null) {
			Log.e(TAG, "get conector size:" + connectorStatusList.size());
		}

		RelativeLayout chargeChooseGunBack = findViewById(R.id.charge_choose_back);
		// Theme and login way both default to 1 when the "settins" preferences lack them.
		mySharedPreferences = getSharedPreferences("settins", Activity.MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		login_way = mySharedPreferences.getInt("login_way", 1);
		charge_choose_gun_head_ll = findViewById(R.id.charge_choose_gun_head_ll);

		RelativeLayout charge_choose_gun_A = findViewById(R.id.charge_choose_gun_A);
		charge_choose_gun_A_leftview = findViewById(R.id.charge_choose_gun_A_leftview);
		// All four rows start with the broken drawable; only the row for a status entry is
		// repainted below.
		charge_choose_gun_A_leftview.setBackgroundResource(R.drawable.charge_choose_gun_brokengun);
		RelativeLayout charge_choose_gun_B = findViewById(R.id.charge_choose_gun_B);
		charge_choose_gun_B_leftview = findViewById(R.id.charge_choose_gun_B_leftview);
		charge_choose_gun_B_leftview.setBackgroundResource(R.drawable.charge_choose_gun_brokengun);

		RelativeLayout charge_choose_gun_C = findViewById(R.id.charge_choose_gun_C);
		charge_choose_gun_C_leftview = findViewById(R.id.charge_choose_gun_C_leftview);
		charge_choose_gun_C_leftview.setBackgroundResource(R.drawable.charge_choose_gun_brokengun);

		RelativeLayout charge_choose_gun_D = findViewById(R.id.charge_choose_gun_D);
		charge_choose_gun_D_leftview = findViewById(R.id.charge_choose_gun_D_leftview);
		charge_choose_gun_D_leftview.setBackgroundResource(R.drawable.charge_choose_gun_brokengun);


		// Applies the header background before the rows are filled; onResume repeats it.
		updateTheme();
		// Example: one entry with id 2 and status CONNECTED gives flag CONNECT (3) and the
		// connected drawable on row B, and hides rows A, C and D. An id outside 1 to 4 hits
		// default, so all four rows stay visible and broken.
		for (ConnectorStatusRest cs : connectorStatusList) {
			connectorFlag.add(cs.getConnectorId());// 存储枪的下标
			Log.e(TAG, " listcs getStatus" + cs.getStatus());
			switch (cs.getConnectorId()) {
			case A_Connector:
				Aconnectflag = getPropertyByStatus(cs.getStatus());
				charge_choose_gun_A_leftview.setBackgroundResource(getDrawableByStatus(Aconnectflag));
				AlatestReservedDate = (int) cs.getLatestReservedDate();

				charge_choose_gun_B.setVisibility(View.GONE);
				charge_choose_gun_C.setVisibility(View.GONE);
				charge_choose_gun_D.setVisibility(View.GONE);
				break;
			case B_Connector:
				Bconnectflag = getPropertyByStatus(cs.getStatus());
				charge_choose_gun_B_leftview
						.setBackgroundResource(getDrawableByStatus(Bconnectflag));
				BlatestReservedDate = (int) cs.getLatestReservedDate();

				charge_choose_gun_A.setVisibility(View.GONE);
				charge_choose_gun_C.setVisibility(View.GONE);
				charge_choose_gun_D.setVisibility(View.GONE);
				break;

			case C_Connector:
				Cconnectflag = getPropertyByStatus(cs.getStatus());
				charge_choose_gun_C_leftview
						.setBackgroundResource(getDrawableByStatus(Cconnectflag));
				ClatestReservedDate = (int) cs.getLatestReservedDate();

				charge_choose_gun_B.setVisibility(View.GONE);
				charge_choose_gun_A.setVisibility(View.GONE);
				charge_choose_gun_D.setVisibility(View.GONE);

				break;
			case D_Connector:
				Dconnectflag = getPropertyByStatus(cs.getStatus());
				charge_choose_gun_D_leftview
						.setBackgroundResource(getDrawableByStatus(Dconnectflag));
				DlatestReservedDate = (int) cs.getLatestReservedDate();

				charge_choose_gun_B.setVisibility(View.GONE);
				charge_choose_gun_C.setVisibility(View.GONE);
				charge_choose_gun_A.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
		// 在onCreate()中初始化了界面中的充电按钮和返回按钮
		// 返回高一级界面
		chargeChooseGunBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Each listener reads its flag field at click time, so a later setConnectProperty update
		// changes what the tap does.
		charge_choose_gun_A.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "connect A flag:" + Aconnectflag);
				onSelectConnect(A_Connector, Aconnectflag);
			}
		});
		charge_choose_gun_B.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "connect B flag:" + Bconnectflag);
				onSelectConnect(B_Connector, Bconnectflag);
			}
		});
		charge_choose_gun_C.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "connect C flag:" + Cconnectflag);
				onSelectConnect(C_Connector, Cconnectflag);
			}
		});
		charge_choose_gun_D.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "connect D flag:" + Dconnectflag);
				onSelectConnect(D_Connector, Dconnectflag);
			}
		});

	}

	
	/**
	 * Called from both onCreate and onResume, so a theme changed in preferences while this screen
	 * was paused shows on return.
	 */
	private void updateTheme() {
		if (themeId == 1) {
			charge_choose_gun_head_ll.setBackgroundResource(R.drawable.green_headline);
		}
		else if (themeId == 2) {
			charge_choose_gun_head_ll.setBackgroundResource(R.drawable.orange_heanline);
		}
		else {
			charge_choose_gun_head_ll.setBackgroundResource(R.drawable.green_headline);
		}
	}

	/**
	 * 获取 connector 的状态实现相应操作
	 * 
	 * flag : BUSY = 1;EMPTY = 2; CONNECT = 3； BROKEN = 4;
	 * **/

	public void onSelectConnect(int connectorId, int flag) {
		// Kept in a field because the intents below and the reservation dialog read it.
		selectConnectorId = connectorId;
		long longRemainedTime;// 剩余时间 ；
		Log.e(TAG, "onSelectConnect: connetorId:" + connectorId + "flag:" + flag);
		if (connectorStatusList == null) {
			Log.e(TAG, "onSelectConnect ERROR listcs == null ");
		}
		// Takes the name of the last entry whose id matches; with no match, connectorName keeps
		// its previous value, which is null at first.
		for (int location = 0; location < connectorStatusList.size(); location++) {

			if (connectorStatusList.get(location).getConnectorId() == connectorId) {
				connectorName = connectorStatusList.get(location).getConnectorName();
			}
		}
		Log.e(TAG, "onSelectConnect: connectName:" + connectorName + "flag:"
				+ flag);
		switch (flag) {
		case BUSY:
			dialogConnectError(BUSY);
			break;
		// EMPTY and CONNECT both open ChargeDeal with the same four extras, and finish() removes
		// this screen from the back stack.
		case EMPTY:// 连接器空闲 跳转到充电交易界面
			Intent intent = new Intent(ChargeChooseGun.this,
					ChargeDeal.class);
			intent.putExtra("ChargeChoose_pointName", chargePointName);
			intent.putExtra("ChargeChoose_connectorId", selectConnectorId);
			intent.putExtra("ChargeChoose_ChargePointId", mChargePointId);
			intent.putExtra("ChargeChoose_connectorName", connectorName);
			startActivity(intent);
			finish();
			break;
		case CONNECT:
			// 跳转到充电
			Intent connectIntent = new Intent(ChargeChooseGun.this,
					ChargeDeal.class);
			connectIntent.putExtra("ChargeChoose_pointName",
					chargePointName);
			connectIntent.putExtra("ChargeChoose_connectorId",
					selectConnectorId);

			connectIntent.putExtra("ChargeChoose_connectorName",
					connectorName);
			connectIntent.putExtra("ChargeChoose_ChargePointId", mChargePointId);
			startActivity(connectIntent);
			finish();
			break;
		case BROKEN:
			dialogConnectError(BROKEN);
			break;
		// Example: with 5430 seconds left, day = 0, hour = 5430 / 3600 = 1 and minute = 1830 / 60
		// = 30, so the text reads the prefix, 1, the hours label, 30 and the minutes label.
		case CONNECTANDRESERVE:// 已连接已预约 -----显示预约剩余时间对话框
			Date nowTime = new Date();
			// Formatting the time as a GMT string and parsing it back yields the current instant
			// truncated to whole seconds.
			Date nowTimeGMT = new Date(nowTime.toGMTString());// Gmt时区并预置时间

			long reservedTime = getTimeById(connectorId);
			Log.e(TAG, "longLeastTime:"+reservedTime);
			// The reservation field is in seconds, so milliseconds are divided by 1000 before
			// subtracting; an unknown id gives 0 and therefore a negative result.
			longRemainedTime = reservedTime - nowTimeGMT.getTime() / 1000;
			if (longRemainedTime <= 0) {// 预约时间已过 则显示错误对话框
				// Flag 0 is not BROKEN, so an expired reservation shows the busy text.
				dialogConnectError(0);
			} else {
				int day = (int) (longRemainedTime / (24 * 3600));
				int hour = (int) (longRemainedTime % (24 * 3600) / 3600);
				int minute = (int) (longRemainedTime % (24 * 3600) % 3600 / 60);
				String lessTimeStr = getString(R.string.gun_ordered_can_use) + hour
						+ getString(R.string.Hours )+ minute
						+ getString(R.string.minutes );

				dialogShow(connectorId, lessTimeStr);

			}

			break;

		default:
			break;
		}

	}

	/*
	 * flag ：0表示时间到了
	 */
	private void dialogConnectError(int flag) {
		// The busy text is the default for every flag except BROKEN, including 0 for an expired
		// reservation.
		String errorText = getString(R.string.gun_busy_no_use);
		if (BROKEN == flag) {
			errorText = getString(R.string.gun_no_use);
		}
		final Dialog errorDialog = new Dialog(this, R.style.dialog_all);
		errorDialog.setContentView(R.layout.charge_deal_point_error_dialog);
		TextView errorTextView = errorDialog.findViewById(R.id.charge_deal_text_point_error);
		errorTextView.setText(errorText);
		errorDialog.show();
		Button okButton = errorDialog.findViewById(R.id.charge_deal_no_stake_btn);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.return_now_activity));
				errorDialog.dismiss();

			}
		});

	}

	/**
	 * The Yes path starts ChargeDeal with only the point name and connector id, without the point
	 * id or connector name that onSelectConnect adds.
	 */
	private void dialogShow(int connectorId, String text) {
		selectConnectorId = connectorId;
		// Each call builds a new dialog whose buttons close over it, so two dialogs can be open at
		// once and each dismisses only itself.
		final Dialog reserveDialog = new Dialog(this, R.style.dialog_all);
		reserveDialog.setContentView(R.layout.charge_connector_reserve_dialog);
		TextView reserveText = reserveDialog.findViewById(R.id.charge_connector_reserve_text);
		reserveText.setText(text);
		reserveDialog.show();
		Button noButton = reserveDialog.findViewById(R.id.charge_connector_reserve_no_btn);
		Button yesButton = reserveDialog
				.findViewById(R.id.charge_connector_reserve_yes_btn);
		noButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.No));
				reserveDialog.dismiss();
			}
		});

		yesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.cotinue_use));
				// Dismisses first, then sets stopThread so a running poll loop exits at its next
				// check before this activity finishes.
				reserveDialog.dismiss();
				// 关闭插枪检测线程
				shutDownThread();
				// 跳转到充电
				Intent intent = new Intent(ChargeChooseGun.this,
						ChargeDeal.class);
				Log.e(TAG, "putChargeChoose_pointName:" + chargePointName);
				intent.putExtra("ChargeChoose_pointName", chargePointName);
				intent.putExtra("ChargeChoose_connectorId", selectConnectorId);
				startActivity(intent);
				finish();
			}
		});

	}

	/*
	 * 加载等待对话框
	 */
	public void waitingDialog() {
		// Builds the loading dialog without showing it; callers call show() themselves. The
		// resolved dialog theme id is only logged.
		mWaitDialog = new Dialog(ChargeChooseGun.this, R.style.dialog_all);
		/**** 找对话框样式 **************/
		final TypedValue outValue = new TypedValue();
		ChargeChooseGun.this.getTheme().resolveAttribute(
				android.R.attr.dialogTheme, outValue, true);
		final int theme = outValue.resourceId;
		Log.e("ddddds", "theme = " + theme);
		mWaitDialog.setContentView(R.layout.dialog_loading_white);
	}

	/*
	 * 传入空闲的connectId，提示插枪后交给插枪检测线程查询连接器状态
	 * emptyConnectorId:传入的空闲connectorId
	 */
	public void emptyConnectorDialog(int connectId) {
		final Dialog errorDialog = new Dialog(ChargeChooseGun.this, R.style.dialog_all);
		// Stores the id so the OK handler sends the connector chosen here to the worker.
		emptyConnectorId = connectId;
		errorDialog.setContentView(R.layout.charge_deal_point_error_dialog);
		TextView errorTextView = errorDialog.findViewById(R.id.charge_deal_text_point_error);
		errorTextView.setText(getString(R.string.gun_no_connected_car_please_connect));
		errorDialog.show();
		Button okButton = errorDialog.findViewById(R.id.charge_deal_no_stake_btn);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.return_now_activity));
				errorDialog.dismiss();
				// 给将空闲connectorId 检查插枪线程处理

				waitingDialog();
				// Made non-cancelable so the user cannot dismiss the wait while polling runs;
				// mResultHandler dismisses it when a result or timeout arrives.
				mWaitDialog.show();
				mWaitDialog.setCancelable(false);
				// A previous connection or timeout left stopThread true, so it must be cleared
				// before polling again or the loop would not run.
				stopThread = false;
				Log.e(TAG, "call get connect status emptyConnectorId:"
						+ emptyConnectorId);
				// The id is boxed into an Integer as msg.obj and unboxed by the worker's handler.
				mHandler.obtainMessage(MSG_RESULT, emptyConnectorId)
						.sendToTarget();

			}
		});

	}

	/*
	 * 在限定时间内未检测到插枪时显示超时对话框
	 */
	public void connectorDialogTimeOut(int connectId) {
		// Only informs the user; the OK button dismisses the dialog and logs the current
		// emptyConnectorId.
		final Dialog errorDialog = new Dialog(ChargeChooseGun.this, R.style.dialog_all);
		emptyConnectorId = connectId;
		errorDialog.setContentView(R.layout.charge_deal_point_error_dialog);
		TextView errorTextView = errorDialog.findViewById(R.id.charge_deal_text_point_error);
		errorTextView.setText(getString(R.string.Time_Connecting_gun_out_connect_again));
		errorDialog.show();
		Button okButton = errorDialog.findViewById(R.id.charge_deal_no_stake_btn);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.return_now_activity));
				errorDialog.dismiss();
				Log.e(TAG, "call get connect status emptyConnectorId:"
						+ emptyConnectorId);

			}
		});

	}

//   flag : BUSY = 1;EMPTY = 2; CONNECT = 3； BROKEN = 4；CONNECTANDRESERVE = 5;
	public int getPropertyByStatus(InnerConnectorStatus value) {
		// Example: RESERVED maps to EMPTY, RESERVED_AND_CONNECTED to CONNECT and OFF_LINE to
		// EMPTY. Unlisted statuses return 0, which onSelectConnect ignores. A null value throws
		// NullPointerException at the enum switch.
		int property = 0;
		switch (value) {
		case INNER_CONNECTOR_STATUS_CHARGING:// 充电中
				property = BUSY;
			break;
		case INNER_CONNECTOR_STATUS_WAITING:// 等待
			property = BUSY;
			break;
		case INNER_CONNECTOR_STATUS_FREE:// 空闲
			property = EMPTY;
			break;
		case INNER_CONNECTOR_STATUS_RESERVED:
			property = EMPTY;
			break;
		case INNER_CONNECTOR_STATUS_CONNECTED:// 已连接
			property = CONNECT;
			break;
		case INNER_CONNECTOR_STATUS_RESERVED_AND_CONNECTED:
			property = CONNECT;
			break;
		case INNER_CONNECTOR_STATUS_FAIL:// 故障
			property = BROKEN;
			break;
		case INNER_CONNECTOR_STATUS_END_UNPLUG:
			property = BROKEN;
			break;
		case INNER_CONNECTOR_STATUS_OFF_LINE:
			property = EMPTY;
			break;
		default:
			break;
		}
		return property;

	}

	/**
	 * Returns 0 for an id outside 1 to 4, which onSelectConnect treats as an already expired
	 * reservation.
	 */
	public int getTimeById(int id) {
		int time = 0;
		switch (id) {
		case A_Connector:
			time = AlatestReservedDate;
			break;
		case B_Connector:
			time = BlatestReservedDate;
			break;
		case C_Connector:
			time = ClatestReservedDate;
			break;
		case D_Connector:
			time = DlatestReservedDate;
			break;
		default:
			break;
		}
		return time;
	}

	/**
	 * CONNECT and CONNECTANDRESERVE share one drawable; any other unknown flag returns 0, and
	 * setBackgroundResource(0) removes the row background.
	 */
	public int getDrawableByStatus(int flag) {
		int drawable = 0;
		switch (flag) {
		case BUSY:
			drawable = R.drawable.charge_choose_gun_busygun;
			break;
		case EMPTY:
			drawable = R.drawable.charge_choose_gun_emptygun;
			break;
		case CONNECT:
		case CONNECTANDRESERVE:
			drawable = R.drawable.charge_choose_gun_connectedgun;
			break;
		case BROKEN:
			drawable = R.drawable.charge_choose_gun_brokengun;
			break;
		default:
			break;
		}

		return drawable;

	}

	/**
	 * Only raises the flag; the worker notices it at the top of its next pass, after any 3-second
	 * sleep in progress.
	 */
	private void shutDownThread() {
		stopThread = true;
	}

	/** 封装一下连接器是否连接和预约,充电 的标准。 */
	public void setConnectProperty(int connectId, InnerConnectorStatus status,
			int latestReservedDate) {
		Log.e(TAG, "setConnectProprity:connectId:"+connectId+"cstatus:"+status);
		
		switch (connectId) {
		case A_Connector:
			Aconnectflag = getPropertyByStatus(status);
			Log.e(TAG, "getDrawableByStatus:"+getDrawableByStatus(Aconnectflag));
			charge_choose_gun_A_leftview.setBackgroundResource(getDrawableByStatus(Aconnectflag));
			AlatestReservedDate = latestReservedDate;
			break;
		case B_Connector:
			Bconnectflag = getPropertyByStatus(status);
			charge_choose_gun_B_leftview.setBackgroundResource(getDrawableByStatus(Bconnectflag));
			BlatestReservedDate = latestReservedDate;
			break;

		case C_Connector:
			Cconnectflag = getPropertyByStatus(status);
			charge_choose_gun_C_leftview.setBackgroundResource(getDrawableByStatus(Cconnectflag));
			ClatestReservedDate = latestReservedDate;
			break;
		case D_Connector:
			Dconnectflag = getPropertyByStatus(status);
			charge_choose_gun_D_leftview.setBackgroundResource(getDrawableByStatus(Dconnectflag));
			DlatestReservedDate = latestReservedDate;
			break;

		default:
			break;
		}

	}
	protected void onResume() {
		super.onResume();
		updateTheme();
	}


	/**
	 * Looper.prepare must come before the Handler is built so the Handler binds to this thread;
	 * handleMessage then runs here, and the sleeps block only this thread.
	 */
	class ConnectGunThread extends Thread {
		public void run() {
			Looper.prepare(); // 3.初始化Looper
			// 4.绑定handler处理消息
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Log.e(TAG, "ThreadStart");
					switch (msg.what) {
					case MSG_RESULT:
						// Requires an Integer payload, as sent by emptyConnectorDialog.
						int connectorId = (Integer) msg.obj;
						int waitingCount = 0;
						// Example: passes 1 to 3 each log and sleep 3000 ms, and pass 4 has
						// waitingCount 4 > 3, so the timeout is posted about 9 seconds after
						// polling starts.
						while (!stopThread) {
							waitingCount++;
							ConnectorStatusRest rs = null;
							Log.e(TAG, "mChargePointId:" + mChargePointId
									+ "connectorId:" + connectorId);
							boolean ok = false;
							if (login_way == LoginTypeConstants.PHONE_LOGIN) {
							}
							/** 连接成功 */
							if (ok) {
								Log.e(TAG,
										"conector\ufffd\ufffd"
												+ rs.getStatus()
														.equals(InnerConnectorStatus.INNER_CONNECTOR_STATUS_CONNECTED
																.toString()));
								// 如果Connector连接的话，通知充电界面，封装成rs
								if (rs.getStatus() == InnerConnectorStatus.INNER_CONNECTOR_STATUS_CONNECTED || rs.getStatus() == InnerConnectorStatus.INNER_CONNECTOR_STATUS_RESERVED_AND_CONNECTED) {
									Log.e(TAG,
											"conector INNER_CONNECTOR_STATUS_CONNECTED oK");
									stopThread = true;
									mResultHandler.obtainMessage(MSG_RESULT, rs)
											.sendToTarget();
									break;
								}

							}

							// Sets stopThread before posting, so the loop ends here and later
							// requests must clear the flag again.
							if (waitingCount > 3) {
								// 超时 停止线程并显示time_out对话框 线程结束
								stopThread = true;
								// rs may still be null here. The MSG_WAIT_RESULT case never reads
								// msg.obj.
								mResultHandler.obtainMessage(MSG_WAIT_RESULT,
										rs).sendToTarget();
								break;
							} else {
								Log.e(TAG, "POINT_ERROR show dialog:"
										+ waitingCount);
							}
							Log.e(TAG, "wating connect gun" + waitingCount);
							try {
								// An interrupt ends the sleep early and the loop goes on to its
								// next pass.
								Thread.sleep(3000);
							} catch (Exception e) {
							}
						}

						break;// 结束switch
					default:
						break;
					}
				}
			};
			// Blocks this thread, dispatching messages to mHandler until the Looper quits.
			Looper.loop();// 6.启动消息循环
		}
	}
}
