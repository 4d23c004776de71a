/*
 * Public static fields readable by any class: an activity list, a date string and one activity.
 */
package com.example.anyochargestake;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();
	public static String datePick;

	public static Activity mainActivity;
}
