/*
 * Lets the user pick a start date, start time and charging duration for the connector passed in
 * the intent, checks the choice, asks for confirmation and sends a reservation from a background
 * thread. onCreate reads the connector and calls init, which fills the picker lists and wires
 * listeners that copy each selection into the start_* and duration_* fields. The book button reads
 * those fields. The confirm dialog stores the chosen BookTime in bookTimeRest before BookThread
 * reads it, and the thread posts its result back to mBookResultHandler on the main thread. Theme
 * drawables follow the "themeId" value in the "settins" preferences and are reapplied in onResume.
 */
package com.example.anyochargestake;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.ChargeConnectorInfoRest;
import com.ralrelix.chargecenter.NewResult;
import com.ralrelix.chargecenter.ReservationResult;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.wxpay.LoginTypeConstants;
import com.ralrelix.rest.type.StationInfoRest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BookActivity extends Activity {
	/*********************设置*********************/
	private SharedPreferences mySharedPreferences;
	private SharedPreferences.Editor editor;

	/*********************预定UI*********************/

	private LinearLayout book_head_ll, book_back_ll, book_station_info_ll,
			book_station_date_ll, book_station_time_ll,
			book_station_continue_ll;

	private View bookstation_pic_view, book_date_pic_view, book_time_pic_view,
			book_continuence_pic_view;

	private TextView pointId, connectorId;
	private Button book_station_btn;

	/*********************站点信息*********************/
	private ChargeConnectorInfoRest chargeConnectorInfoRest;
	private StationInfoRest sInfoRest;
	private String stationAddress;
	private String stationName;
	private Long stationId = null;

	/**
	 * Each picker's listener writes its parsed selection into one of the int fields below, and
	 * those fields, not the pickers, are what the book button validates.
	 */
	PickerView book_start_date_year_pv, book_start_date_month_pv,
			book_start_date_day_pv, book_start_time_hour_pv,
			book_start_time_minute_pv, book_during_time_hour_pv,
			book_during_time_minute_pv;

	// 预定充电桩的ID
	private Integer mChargeConnectorSelect, bookConnectorId;
	/**
	 * Copied from the two TextViews when the book button passes validation, then read by
	 * BookThread on its own thread when it sends the request.
	 */
	private String bookPointId;

	/*********************标识*********************/
	private final String TAG = "BookActivity";
	/**
	 * MSG_BOOK is handled by the worker thread's handler, and MSG_RESULT by mBookResultHandler on
	 * the main thread.
	 */
	private final int MSG_BOOK = 0x00;
	private final int MSG_RESULT = 0x01;
	private final int MSG_PING_TIMEOUT = 0x02;
	/**
	 * The ping loop in BookThread exits as soon as this is true.
	 */
	boolean stopThread = false;
	/**
	 * While false, the book button only shows a notice dialog and skips every check and request.
	 */
	boolean functionEnable = true;// 预约未完善前限制使用
	/******************** 系统time 变量 ********************/
	int start_year, start_month, start_day, start_hours, start_minute,
			show_start_month, duration_hours = 0, duration_minute = 0;
	/********************* 充电界面 start date 数据 **********************/
	List<String> yearList = new ArrayList<String>();
	/**
	 * These lists back the pickers one to one, so a picker index equals a list index. dayList is
	 * refilled by validateDay whenever the year or month changes.
	 */
	List<String> monthList = new ArrayList<String>();
	List<String> dayList = new ArrayList<String>();
	List<String> durationHourList = new ArrayList<String>();
	List<String> durationMinuteList = new ArrayList<String>();
	List<String> startHourList = new ArrayList<String>();
	List<String> startMinuteList = new ArrayList<String>();
	

	/*********************Handler*********************/
	private Handler mHandler;// 子线程handler

	/**
	 * Read from preferences in init. Only LoginTypeConstants.PHONE_LOGIN makes BookThread send a
	 * reservation request.
	 */
	private int login_way = 1;
	// 开始时间转为long类型
	private BookTime bookTimeRest = null;
	// 传开始的时间和充电结束的时间
	String bookStartTime, bookEndTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book);

		// 获取站点详细信息
		Intent intent = getIntent();
		if (intent != null) {
			// The extra must be present, because its serial number and connector id are read right
			// after init.
			chargeConnectorInfoRest = (ChargeConnectorInfoRest) intent
					.getSerializableExtra("ChargeConnectorInfoRest");
			// Falls back to 1 when the extra is missing.
			mChargeConnectorSelect = intent.getIntExtra(
					"mChargeconnectorSelect", 1);
		}
		// 初始化
		init();
		// 初始化界面TXT
		pointId.setText(chargeConnectorInfoRest.getSerialNum());
		connectorId.setText(chargeConnectorInfoRest.getConnectorId());
		// 设置按钮监听
		enableComp();
	}

	/*********************注册所有监听器*********************/
	private void enableComp() {

		book_back_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		book_station_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!functionEnable) {
					book_station_btn.setSelected(true);
					String text = getString(R.string.To_be_continued);
					showDialogCheck(text);
				} else {
					// The start is built from the picker fields with the deprecated Date
					// constructor, so year is offset by 1900, month is zero-based and the device
					// time zone applies.
					boolean canStartBook = false;
					// 设置预约开始时间
					Date startTime = new Date(start_year - 1900, start_month,
							start_day, start_hours, start_minute);
					Log.e(TAG, "==========================");
					Log.e(TAG, "" + startTime);
					Log.e(TAG, "start_year:" + start_year);
					Log.e(TAG, "start_month:" + start_month);
					Log.e(TAG, "start_day:" + start_day);
					Log.e(TAG, "start_hours:" + start_hours);
					Log.e(TAG, "start_minute:" + start_minute);
					Log.e(TAG, "==========================");

					// 设置现在时间，默认3天之内
					Calendar c = Calendar.getInstance();
					Date nowTime = c.getTime();

					// 预约开始时间与现在时间差(单位s)
					long secondsToStart = (startTime.getTime() - nowTime
							.getTime()) / 1000;
					Log.e(TAG, "checkstartTime:" + secondsToStart);

					// 校验界面开始时间必须再现在时间后面3天内
					if (secondsToStart >= 3 * 24 * 60 * 60 || secondsToStart < 0) {
						String text = getString(R.string.Please_choose_charge_time_from_now_to_three_days_later);
						showDialogCheck(text);
					} else {
						// 校验充电时长要小于10小时
						if (duration_hours == 0 && duration_minute == 0) {
							String text = getString(R.string.Please_choose_order_charge_time);
							showDialogCheck(text);
						} else {
							Log.e(TAG, "duration_hours:" + duration_hours
									+ " minute:" + duration_minute);
							// The duration must be at least 30 minutes and at most 10 hours. 0h29
							// is rejected, 0h30 and 10h00 pass, and 10h01 is rejected. The minute
							// picker only offers 0 once 10 hours is chosen.
							if (duration_hours == 0 && duration_minute < 30) {
								String text = getString(R.string.Order_charge_time_more_than_half_an_hour);
								showDialogCheck(text);
							} else if (duration_hours > 10
									|| (duration_hours == 10 && duration_minute > 0)) {
								String text = getString(R.string.Charge_time_cannot_more_than_10_hours);
								showDialogCheck(text);
							} else {
								canStartBook = true;
							}
						}
					}

					if (canStartBook) {
						BookTime bookTime = new BookTime();
						bookTime.setStartTime(startTime.getTime());
						Log.e(TAG, "start Date Time:" + startTime);
						Log.e(TAG,
								"start  long Time:" + bookTime.getStartTime());
						// pointId holds the serial number set in onCreate. connectorId's text must
						// be a decimal integer, or Integer.valueOf throws.
						bookPointId = pointId.getText().toString().trim();
						bookConnectorId = Integer.valueOf(connectorId.getText()
								.toString().trim());
						Log.e("=============point_Id", bookPointId);
						Log.e("=============connector_Id",
								"" + String.valueOf(bookConnectorId));
						// The finish time is the start in ms plus the duration. Starting 14:30
						// with 2h15 adds 7,200,000 + 900,000 ms and gives 16:45. At most 10 h is
						// 36,000,000 ms, which still fits the int arithmetic.
						bookTime.setFinishTime(new Date(start_year - 1900,
								start_month, start_day, start_hours,
								start_minute).getTime()
								+ duration_hours * 3600 * 1000 + duration_minute
								* 60 * 1000);
						// Display text for the success dialog. The month gets +1 because
						// start_month is zero-based.
						bookStartTime = ""
								+ start_year
								+ "/"
								+ (start_month + 1)
								+ "/"
								+ start_day
								+ "  "
								+ start_hours
								+ "\ufffd\ufffd"
								+ start_minute;
						// Built from the finish Date's own fields, so a booking that runs past
						// midnight shows the next day, or the next month or year.
						bookEndTime = (new Date(bookTime.getFinishTime())
								.getYear() + 1900)
								+ "/"
								+ (new Date(bookTime.getFinishTime())
										.getMonth() + 1)
								+ "/"
								+ new Date(bookTime.getFinishTime()).getDate()
								+ "  "
								+ new Date(bookTime.getFinishTime()).getHours()
								+ "\ufffd\ufffd"
								+ new Date(bookTime.getFinishTime())
										.getMinutes();
						Log.e(TAG, "StartTime:" + bookTime.getStartTime()
								+ "s0sendTime:" + bookTime.getFinishTime());

						Log.e(TAG, "call book ");
						Log.e(TAG, "start_month:" + (start_month));

						// 弹出开始预订弹出对话框
						dialogStartReserveShow(bookTime);
					}
				}
			}
		});
		book_station_date_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialog chargeTimeDialog = new Dialog(BookActivity.this,
						R.style.dialog_all);

			}
		});
	}

	/** 开始预定第一步选择UI **/
	private void init() {
		// The pickers must be found before the lists are attached and selections set further down
		// in this method.
		book_start_date_year_pv = findViewById(R.id.book_start_date_year_pv);
		book_start_date_month_pv = findViewById(R.id.book_start_date_month_pv);
		book_start_date_day_pv = findViewById(R.id.book_start_date_day_pv);
		book_start_time_hour_pv = findViewById(R.id.book_start_time_hour_pv);
		book_start_time_minute_pv = findViewById(R.id.book_start_time_minute_pv);
		book_during_time_hour_pv = findViewById(R.id.book_during_time_hour_pv);
		book_during_time_minute_pv = findViewById(R.id.book_during_time_minute_pv);
		// 主题的获取
		mySharedPreferences = this.getSharedPreferences("settins",
				Activity.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
		// Theme 1 is the default when nothing is stored.
		currentChoice = mySharedPreferences.getInt("themeId", 1);
		// 确认登陆用户的登陆方式
		login_way = mySharedPreferences.getInt("login_way", 1);

		book_head_ll = findViewById(R.id.book_head_ll);
		bookstation_pic_view = findViewById(R.id.bookstation_pic_view);
		book_date_pic_view = findViewById(R.id.book_date_pic_view);
		book_time_pic_view = findViewById(R.id.book_time_pic_view);
		book_continuence_pic_view = findViewById(R.id.book_continuence_pic_view);

		pointId = findViewById(R.id.pointId);
		connectorId = findViewById(R.id.connectorId);
		book_station_btn = findViewById(R.id.book_station_btn);

		book_back_ll = findViewById(R.id.book_back_ll);
		book_station_info_ll = findViewById(R.id.book_station_info_ll);
		book_station_date_ll = findViewById(R.id.book_station_date_ll);
		book_station_time_ll = findViewById(R.id.book_station_time_ll);
		book_station_continue_ll = findViewById(R.id.book_station_continue_ll);
		// Needs the views found just above, since it sets their backgrounds.
		updateTheme();

		/**************** 系统时间 **********************/
		Calendar c = Calendar.getInstance();
		// The default start is now plus 10 minutes, carried into the hour, day, month and year:
		// 23:55 on the 31st gives 0:05 on the 1st of the next month.
		c.add(Calendar.MINUTE, 10);
		start_year = c.get(Calendar.YEAR);
		start_month = c.get(Calendar.MONTH);
		show_start_month = start_month + 1;
		start_day = c.get(Calendar.DAY_OF_MONTH);
		start_hours = c.get(Calendar.HOUR_OF_DAY);
		start_minute = c.get(Calendar.MINUTE);
		Log.e(TAG, start_year + "year");
		yearList.clear();
		// Offers the current year and the next one. Index 0 is therefore start_year, which the
		// selection below relies on.
		for (int i = c.get(Calendar.YEAR); i < c.get(Calendar.YEAR) + 2; i++) {
			yearList.add("" + i);
		}
		monthList.clear();
		for (int i = 1; i <= 12; i++) {
			monthList.add("" + i);
		}
		// Runs before the day picker gets dayList, so the picker starts with the right number of
		// days for the default month.
		validateDay(start_year, show_start_month);
		book_start_date_year_pv.setData(yearList);
		book_start_date_month_pv.setData(monthList);
		book_start_date_day_pv.setData(dayList);
		book_start_date_year_pv.setSelected(0);
		Log.e(TAG, start_year + "year");
		// The month list is "1".."12" and the day list starts at "1", so each index is the value
		// minus one.
		book_start_date_month_pv.setSelected(show_start_month - 1);
		Log.e(TAG, show_start_month + "month");
		book_start_date_day_pv.setSelected(start_day - 1);
		Log.e(TAG, start_day + "day");
		book_start_date_year_pv
				.setOnSelectListener(new PickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						// start_month is left alone here, and validateDay uses the one-based
						// show_start_month.
						start_year = Integer.parseInt(text);
						Log.e(TAG, start_year + "clcik year");
						validateDay(start_year, show_start_month);
						// After a year or month change the day list is rebuilt, and the previous
						// day is selected again, or the month's last day when it is shorter.
						start_day = Math.min(start_day, dayList.size());
						book_start_date_day_pv.setSelected(start_day - 1);
					}
				});

		book_start_date_month_pv
				.setOnSelectListener(new PickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						// Keeps both forms of the month: one-based for validateDay and the list
						// index, zero-based for the Date constructor.
						show_start_month = Integer.parseInt(text);
						start_month = show_start_month - 1;
						Log.e(TAG, show_start_month + "clcik month");
						validateDay(start_year, show_start_month);
						start_day = Math.min(start_day, dayList.size());
						book_start_date_day_pv.setSelected(start_day - 1);
					}
				});
		book_start_date_day_pv
				.setOnSelectListener(new PickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						start_day = Integer.parseInt(text);
					}
				});
		/********************* 开始时间 **********************/
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				startHourList.add("0" + i);
			} else {
				startHourList.add("" + i);
			}
		}
		for (int i = 0; i < 60; i++) {
			startMinuteList.add("" + i);
		}

		book_start_time_hour_pv.setData(startHourList);
		book_start_time_hour_pv
				.setOnSelectListener(new PickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						start_hours = Integer.parseInt(text);
					}
				});
		book_start_time_minute_pv.setData(startMinuteList);
		book_start_time_minute_pv
				.setOnSelectListener(new PickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						start_minute = Integer.parseInt(text);
					}
				});

		Log.e(TAG, "start_hours=" + start_hours);
		Log.e(TAG, "start_minute=" + start_minute);
		book_start_time_hour_pv.setSelected(start_hours);
		book_start_time_minute_pv.setSelected(start_minute);

		/********************* 充电时长 **********************/
		for (int i = 0; i < 11; i++) {
			durationHourList.add("" + i);
		}
		for (int i = 0; i < 60; i++) {
			durationMinuteList.add("" + i);
		}
		Log.e(TAG, "Minute = " + durationMinuteList.get(10));
		book_during_time_hour_pv.setData(durationHourList);
		book_during_time_minute_pv.setData(durationMinuteList);
		Log.e(TAG, "switch (duration_hours)");
		book_during_time_hour_pv
				.setOnSelectListener(new PickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						book_during_time_hour_pv.postInvalidate();
						duration_hours = Integer
								.parseInt(text);
						// Hours 0 to 9 restore the full 0..59 minute list. Hour 10 leaves only
						// "0", so the picker cannot form more than 10 hours. The minute picker
						// then gets the new list and is reset to its first entry.
						switch (duration_hours) {
						
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
							durationMinuteList.clear();
							for (int i = 0; i < 60; i++) {
								durationMinuteList.add("" + i);
							}
							book_during_time_hour_pv.postInvalidate();
							break;

						case 10:
							durationMinuteList.clear();
							durationMinuteList.add("0");
							book_during_time_hour_pv.postInvalidate();
							break;
						}
						book_during_time_minute_pv.setData(durationMinuteList);
						book_during_time_minute_pv.setSelected(0);
					}
				});
		book_during_time_minute_pv
				.setOnSelectListener(new PickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						duration_minute = Integer.parseInt(text);
					}
				});
		// Both duration pickers start at 0, and duration_hours and duration_minute start at 0, so
		// the book button asks for a duration until one is picked.
		book_during_time_hour_pv.setSelected(0);
		book_during_time_minute_pv.setSelected(0);
		
	}

	/** 更新主题 **/
	private int currentChoice = 1;

	/**
	 * Theme 2 selects the orange drawables. Theme 1 and any other value select the green ones.
	 */
	private void updateTheme() {
		if (currentChoice == 1) {
			bookstation_pic_view
					.setBackgroundResource(R.drawable.bookstation_pic_green);
			book_date_pic_view
					.setBackgroundResource(R.drawable.book_date_pic_green);
			book_time_pic_view
					.setBackgroundResource(R.drawable.book_time_pic_green);
			book_continuence_pic_view
					.setBackgroundResource(R.drawable.book_continuence_pic_green);
			book_head_ll.setBackgroundResource(R.drawable.green_headline);
			book_station_btn
					.setBackgroundResource(R.drawable.book_btn_selector_green);
		} else if (currentChoice == 2) {
			bookstation_pic_view
					.setBackgroundResource(R.drawable.bookstation_pic);
			book_date_pic_view.setBackgroundResource(R.drawable.book_date_pic);
			book_time_pic_view.setBackgroundResource(R.drawable.book_time_pic);
			book_continuence_pic_view
					.setBackgroundResource(R.drawable.book_continuence_pic);
			book_head_ll.setBackgroundResource(R.drawable.orange_heanline);
			book_station_btn
					.setBackgroundResource(R.drawable.book_btn_selector);
		} else {
			bookstation_pic_view
					.setBackgroundResource(R.drawable.bookstation_pic_green);
			book_date_pic_view
					.setBackgroundResource(R.drawable.book_date_pic_green);
			book_time_pic_view
					.setBackgroundResource(R.drawable.book_time_pic_green);
			book_continuence_pic_view
					.setBackgroundResource(R.drawable.book_continuence_pic_green);
			book_head_ll.setBackgroundResource(R.drawable.green_headline);
			book_station_btn
					.setBackgroundResource(R.drawable.book_btn_selector_green);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	// 判断是否闰年
	public boolean isLeapYear(int year) {
		// Gregorian rule: 2024 and 2000 are leap years, while 1900 and 2023 are not.
		if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
			return true;
		} else {
			return false;
		}
	}

	// 如果点击了年，月，日，开始校验此天有多少天
	public void validateDay(int year, int month) {
		// month is one-based. dayList is refilled with 28 to 31 entries, and a month outside 1 to
		// 12 leaves it unchanged.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			dayList.clear();
			for (int j = 1; j <= 31; j++) {
				dayList.add("" + j);
			}
			book_start_date_day_pv.postInvalidate();
			break;
		case 2:
			dayList.clear();
			if (isLeapYear(year)) {
				for (int j = 1; j <= 29; j++) {
					dayList.add("" + j);
				}
			} else {
				for (int j = 1; j <= 28; j++) {
					dayList.add("" + j);
				}
			}
			book_start_date_day_pv.postInvalidate();
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			dayList.clear();
			for (int j = 1; j <= 30; j++) {
				dayList.add("" + j);
			}
			book_start_date_day_pv.postInvalidate();
			break;

		}
	}

	/** 弹出异常对话框 **/
	public void showDialogCheck(String text) {
		// The dialog cannot be cancelled with back or an outside tap, so only its OK button
		// dismisses it.
		final Dialog dialogPointError = new Dialog(BookActivity.this,
				R.style.dialog_all);
		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);
		dialogPointError.setCancelable(false);
		TextView errorText = dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		errorText.setText(text);
		dialogPointError.show();
		final Button okButton = dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
			}
		});

	}

	// 传开始的时间和充电结束的时间
	/** 开始时间转为long类型 **/
	public class BookTime {
		// 开始时间
		private Long startTime;
		// 充电结束时间
		private Long finishTime;

		/**
		 * Both times are epoch milliseconds. BookThread unboxes them and divides by 1000, so they
		 * must be set before the booking is sent, as the book button does.
		 */
		public Long getStartTime() {
			return startTime;
		}

		public void setStartTime(Long startTime) {
			this.startTime = startTime;
		}

		public Long getFinishTime() {
			return finishTime;
		}

		public void setFinishTime(Long finishTime) {
			this.finishTime = finishTime;
		}

	}

	/** 开始预定 **/
	private Handler mBookResultHandler = new Handler() {
		// Runs on the main thread because the handler is created while the activity is
		// constructed. msg.obj may be null when no request was sent, and showBookSuccessDialog
		// handles that case.
		@Override
		public void handleMessage(Message msg) {
			Log.e(TAG, "handler0");
			switch (msg.what) {
			case MSG_RESULT:
				// 充电站预约结果弹
				ReservationResult reservationResult = (ReservationResult) msg.obj;
				// 设置按钮确认效果
				showBookSuccessDialog(reservationResult);
				break;
			}
		}
	};

	/** 弹出开始预定确认dialog **/
	private void dialogStartReserveShow(BookTime bookTime) {
		// Shows the chosen start and duration and leaves the choice to the user. Only the yes
		// button starts the request.
		final Dialog bookStartDialog = new Dialog(BookActivity.this,
				R.style.dialog_all);
		bookStartDialog.setContentView(R.layout.book_start_dialog);
		TextView bookStartText = bookStartDialog
				.findViewById(R.id.book_start_text);
		// 开始时间本地时区存储
		Date showTime = new Date(bookTime.getStartTime());
		// The displayed text uses the device time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd-HH:mm:ss");
		String startTime = simpleDateFormat.format(showTime);

		// Must be stored before the yes button starts BookThread, which posts bookTimeRest as its
		// first message.
		bookTimeRest = bookTime;
		bookStartText.setText(getString(R.string.Start_time)
				+ startTime + "\n" + getString(R.string.Charge_time)
				+ duration_hours + getString(R.string.Hours) + duration_minute
				+ getString(R.string.minutes));
		bookStartDialog.show();

		final Button noButton = bookStartDialog
				.findViewById(R.id.book_start_no_btn);
		final Button yesButton = bookStartDialog
				.findViewById(R.id.book_start_yes_btn);
		noButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.No));
				bookStartDialog.dismiss();
			}
		});
		yesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 预定请求由子线程在其handler创建后发出
				BookThread bookThread = new BookThread();
				bookThread.start();
				Log.e(TAG, getResources().getString(R.string.book));
				bookStartDialog.dismiss();
			}
		});

	}

	/** 线程开始 **/
	class BookThread extends Thread {
		/**
		 * Each run prepares a looper for this thread and binds a new handler to it, overwriting
		 * mHandler. It posts MSG_BOOK to itself and then loops until the handler calls quitSafely.
		 */
		@Override
		public void run() {
			Looper.prepare();
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Log.e(TAG, "ThreadStart");
					switch (msg.what) {
					case MSG_BOOK:
						// 断网置false
						boolean pingOk = false;
						boolean timeOut = false;
						int count = 0;
						// This waits for a successful ping. It checks 500 ms apart and gives up
						// once more than 200 have failed, roughly 100 s. On timeout nothing is
						// posted back, so no result dialog appears; a later booking tries again.
						while (!stopThread) {
							// 超时
							if (count > 200) {
								timeOut = true;
								break;
							}
							if (!InternetCheck.ping()) {
								count++;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} else {
								pingOk = true;
								break;
							}
						}
						if (pingOk) {
							// 联网判断
							connect cn = new connect();
							ReservationResult rs = null;
							// Only a phone login sends a request. Otherwise rs stays null and the
							// null is still posted, which the result dialog treats as a failure.
							if (login_way == LoginTypeConstants.PHONE_LOGIN) {// 子用户登陆
								BookTime bookTime = (BookTime) msg.obj;
								// Times are sent as int seconds since the epoch. For example,
								// 1,700,000,000,000 ms becomes 1,700,000,000 s.
								rs = cn.startReservation(bookPointId, bookConnectorId,
										(int) (bookTime.startTime / 1000), (int) (bookTime.finishTime / 1000));
							}

							// Hands the result to the main thread, because dialogs must be shown
							// there.
							mBookResultHandler.obtainMessage(MSG_RESULT, rs)
									.sendToTarget();
						}
						// Each booking starts its own thread, so it ends once this is done.
						getLooper().quitSafely();
						break;

					default:
						break;
					}
				}
			};
			mHandler.obtainMessage(MSG_BOOK, bookTimeRest).sendToTarget();
			Looper.loop();
		}
	}

	/** 如果预定成功的话成功的弹出框 **/
	private void showBookSuccessDialog(ReservationResult reservationResult) {
		// A null result, or one whose inner result is false, shows the failure dialog. Otherwise
		// the station and point names come from the reservation, while the start and end text come
		// from the fields set when the book button was pressed.
		final Dialog bookSuccessDialog = new Dialog(BookActivity.this,
				R.style.dialog_all);
		final Dialog bookFailedDialog = new Dialog(BookActivity.this,
				R.style.dialog_all);
		Log.e(TAG, "handler1");
		bookFailedDialog.setContentView(R.layout.book_failed_dialog);
		bookSuccessDialog.setContentView(R.layout.book_success_dialog);
		final Button bookFailedButton = bookFailedDialog
				.findViewById(R.id.book_failed_btn);
		if (reservationResult == null
				|| !reservationResult.getResult().isResult()) {
			bookFailedDialog.show();
			bookFailedButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					bookFailedDialog.dismiss();
				}
			});
		} else {
			final Button bookSuccessButton = bookSuccessDialog
					.findViewById(R.id.book_success_btn);
			TextView book_success_dialog_station_tv = bookSuccessDialog
					.findViewById(R.id.book_success_dialog_station_tv);
			TextView book_success_dialog_starttime_tv = bookSuccessDialog
					.findViewById(R.id.book_success_dialog_starttime_tv);
			TextView book_success_dialog_endtime_tv = bookSuccessDialog
					.findViewById(R.id.book_success_dialog_endtime_tv);
			TextView book_success_dialog_point_tv = bookSuccessDialog
					.findViewById(R.id.book_success_dialog_point_tv);
			book_success_dialog_station_tv.setText(reservationResult
					.getReservation().getStationName());
			book_success_dialog_starttime_tv.setText(bookStartTime);
			book_success_dialog_endtime_tv.setText(bookEndTime);
			// The point and connector names are joined with nothing between them.
			book_success_dialog_point_tv.setText(reservationResult
					.getReservation().getChargePointName()
					+ reservationResult.getReservation().getConnectorName());
			bookSuccessDialog.show();
			bookSuccessButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					bookSuccessDialog.dismiss();

				}
			});

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the theme on every resume, so a theme changed elsewhere applies when the user
		// returns. The null check covers the case where init has not assigned the preferences.
		if (mySharedPreferences == null) {
			mySharedPreferences = getSharedPreferences("settins",
					Activity.MODE_PRIVATE);
		}
		currentChoice = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
	}

}
