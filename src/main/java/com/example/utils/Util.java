/*
 * Static helpers that check a phone number against a fixed pattern and show a one-button modal
 * dialog. They also test whether a date falls within about three months before a calendar's date,
 * and judge login state from the Activate singleton. The only shared state is the pattern string.
 */
package com.example.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.rest.Activate;
import com.ralrelix.wxpay.LoginTypeConstants;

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
		// matches() needs the whole string to fit: a 1 followed by exactly ten digits. Spaces, a
		// leading "+" or a country prefix make it fail.
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(phone);
		return m.matches();
	}
	
	/**
	 * 只有一个确定按钮的dialog
	 */
	public static void showDialogAll(Context context, String title,
			String content, String buttonText) {

		final Dialog dialog = new Dialog(context,
				R.style.dialog_all);
		dialog.setContentView(R.layout.dialog_all);

		TextView noteTitle = dialog
				.findViewById(R.id.tv_note_title);
		TextView noteContent = dialog
				.findViewById(R.id.tv_note_content);
		Button confirmButton = dialog
				.findViewById(R.id.btn_note_confirm);

		noteTitle.setText(title);
		noteContent.setText(content);
		confirmButton.setText(buttonText);
		dialog.setCancelable(false);// 不可通过返回键或点击外部取消
		// The listener is set after show(); it still takes effect because clicks are delivered
		// later on the UI thread.
		dialog.show();

		confirmButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

	}
	/**
	 * 判断记录的日期距当前日期是否在三个月以内
	 * @param recordDate
	 * @param c
	 */
	@SuppressWarnings("deprecation")
	public static boolean compareDate(Date recordDate,Calendar c){
		boolean isCompare = false;
	
		int yearRecord,monthRecord,dayRecord;//记录的年月日
		int nowYear,nowMonth,nowDay;//现在的年月日
		
		// Date.getYear counts from 1900 and getMonth is zero-based, hence the offsets;
		// Calendar.MONTH is zero-based as well.
		yearRecord = recordDate.getYear()+1900;
		monthRecord = recordDate.getMonth()+1;
		dayRecord = recordDate.getDate();
		
		nowYear = c.get(Calendar.YEAR);
		nowMonth = c.get(Calendar.MONTH)+1;
		nowDay = c.get(Calendar.DATE);
		
		// A record from a later year, or from more than one year back, stays false.
		if (yearRecord<=nowYear) {
			if (yearRecord == nowYear) {
				// Same year: a March 10 record checked on June 5 gives 3+3 = 6, not greater than
				// 6; day 10 >= 5 then makes it true. Checked on June 15 it is false.
				if (monthRecord+3 > nowMonth) {
					isCompare = true;
				}
				else if ((monthRecord+3) == nowMonth && dayRecord >=nowDay) {
					isCompare = true;
				}
				
			}
			else if (yearRecord == nowYear - 1) {
				// Months wrap through 12, from the year before only. A November record checked in
				// January gives 12 - 11 + 1 = 2 < 3, so it is within range.
				if ((12-monthRecord+nowMonth)<3) {
					isCompare = true;
				}else if(((12-monthRecord+nowMonth)==3)&& dayRecord>=nowDay){
					isCompare = true;
				}
			}
			
		}
		
		return isCompare;
	}
	public static boolean isLogin(int loginType){
		Activate activate = Activate.getInstance();
		boolean isLogin = false;
		// isLoggedIn alone counts as logged in. Otherwise a phone login needs a phone number, and any
		// other type needs DEFAULT_APPID.
		if(activate.isLoggedIn()){
			isLogin = true;
		}else{
			if(loginType == LoginTypeConstants.PHONE_LOGIN){
				isLogin = activate.getPhoneNumber() != null;
			}else{
				isLogin = activate.getDEFAULT_APPID() != null;
			}
		}
		return isLogin;
	}
	
}
