package com.example.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.rest.Activate;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

	/* 手机号码的格式，国内注册，必须是1开头的11位数 */
	private static String pattern = "1\\d{10}";

	/**
	 * 验证是否为电话号码
	 * 
	 * @param phone
	 * @return
	 */
	public static boolean isPhoneNumber(String phone) {
		// matches() must cover the whole string: "13800138000" passes, but "+8613800138000" and
		// 10-digit numbers fail. Passing null to matcher throws NullPointerException.
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(phone);
		return m.matches();
	}
	
	/**
	 * 只有一个确定按钮的dialog
	 */
	public static void showDialogAll(Context context, String title,
			String content, String btn_text) {

		final Dialog registerPhonePasswordWrongDialog = new Dialog(context,
				R.style.dialog_all);
		registerPhonePasswordWrongDialog.setContentView(R.layout.dialog_all);

		TextView tv_note_title = (TextView) registerPhonePasswordWrongDialog
				.findViewById(R.id.tv_note_title);
		TextView tv_note_content = (TextView) registerPhonePasswordWrongDialog
				.findViewById(R.id.tv_note_content);
		Button btn_confirm = (Button) registerPhonePasswordWrongDialog
				.findViewById(R.id.btn_note_confirm);

		tv_note_title.setText(title);
		tv_note_content.setText(content);
		btn_confirm.setText(btn_text);
		registerPhonePasswordWrongDialog.setCancelable(false);// 不可通过返回键或点击外部取消
		registerPhonePasswordWrongDialog.show();

		btn_confirm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				registerPhonePasswordWrongDialog.dismiss();
			}
		});

	}
	/**
	 * 判断记录的日期距当前日期是否在三个月以内
	 * @param getTime
	 * @param c
	 */
	@SuppressWarnings("deprecation")
	public static boolean compareDate(Date getTime,Calendar c){
		boolean isCompare = false;
	
		int YearRecord,MonthRecord,DayRecord;//记录的年月日
		int nowyear,nowmonth,nowday;//现在的年月日
		
		// Date counts years from 1900 and months from 0. Both are shifted so they compare with the
		// Calendar values below, which use real months.
		YearRecord = getTime.getYear()+1900;
		MonthRecord = getTime.getMonth()+1;
		DayRecord = getTime.getDate();
		
		nowyear = c.get(Calendar.YEAR);
		nowmonth = c.get(Calendar.MONTH)+1;
		nowday = c.get(Calendar.DATE);
		
		if (YearRecord<=nowyear) {
			if (YearRecord == nowyear) {
				// Same year, record in March: now May gives 6 > 5, so it is within range. Now June
				// (6 == 6) also needs the record day to be at least today's day.
				if (MonthRecord+3 > nowmonth) {
					isCompare = true;
				}
				else if ((MonthRecord+3) == nowmonth && DayRecord >=nowday) {
					isCompare = true;
				}
				
			}
			else if (YearRecord == nowyear - 1) {
				// Months wrap through 12, from the year before only. A November record checked in
				// January gives 12 - 11 + 1 = 2 < 3, so it is within range.
				if ((12-MonthRecord+nowmonth)<3) {
					isCompare = true;
				}else if(((12-MonthRecord+nowmonth)==3)&& DayRecord>=nowday){
					isCompare = true;
				}
			}
			
		}
		
		return isCompare;
	}
	public static boolean isLogin(int loginType){
		Activate act = Activate.getInstantse();
		boolean isLogin = false;
		// isMisLogin alone counts as logged in. Otherwise type 1 needs a phone number, and any
		// other type needs DEFAULT_APPID.
		if(act.isMisLogin()){
			isLogin = true;
		}else{
			if(loginType == 1){
				isLogin = act.getPhoneNumber() != null;
			}else{
				isLogin = act.getDEFAULT_APPID() != null;
			}
		}
		return isLogin;
	}
	
}
