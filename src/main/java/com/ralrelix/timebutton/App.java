/*
 * Application subclass exposing one static, process-wide map from string keys to long times.
 */
package com.ralrelix.timebutton;

import android.app.Application;

import java.util.Map;

public class App extends Application {
	// 提交按钮记录时间
	public static Map<String, Long> map;
}
