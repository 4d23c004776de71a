/*
 * Settings screen whose save button shows a non-cancelable saving dialog, waits two seconds on a
 * worker thread, then dismisses the dialog and shows a toast. The inner HandlerThread prepares a
 * Looper on its own thread and publishes mHandler. The click listener waits until mHandler is set,
 * then posts SAVING to it, and onDestroy quits that looper. initView also builds a map-choice
 * adapter and a preferences editor for "settins".
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bratavel.charger1.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends Activity{
	private Button setting_btn;
	private LinearLayout settings_back_ll;
	private static final int SAVING = 1;// saving
	private List<String> map_choose_list;
	private MyClickListener myClickListener;
	private SharedPreferences.Editor editor;
	private SharedPreferences mySharedPreferences;
	/**
	 * Written by the worker thread and read on the UI thread, hence volatile; it stays null until
	 * the worker's run reaches the assignment.
	 */
	private volatile Handler mHandler;
	private ArrayAdapter<String> adapter;
	private Dialog dialog;
	/**
	 * This is the inner Thread subclass below, not android.os.HandlerThread.
	 */
	private HandlerThread handlerThread;
	
	private final String TAG = "SettingsActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initView();
	}
	
	private void initView() {
		setting_btn = findViewById(R.id.setting_btn);
		settings_back_ll = findViewById(R.id.settings_back_ll);
		
		// The thread starts before any listener can fire, so mHandler is normally ready by the
		// first click.
		handlerThread = new HandlerThread();
		handlerThread.start();
		map_choose_list = new ArrayList<String>();
		map_choose_list.add(getResources().getString(R.string.baidu_map));
		map_choose_list.add(getResources().getString(R.string.gaode_map));
		mySharedPreferences = getSharedPreferences("settins", Activity.MODE_PRIVATE);
		editor  = mySharedPreferences.edit();	
		myClickListener = new MyClickListener();
		setting_btn.setOnClickListener(myClickListener);
		settings_back_ll.setOnClickListener(myClickListener);		
		adapter = new ArrayAdapter<String>(SettingsActivity.this, android.R.layout.simple_spinner_item,map_choose_list);
		adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		mySharedPreferences.getInt("mapChoice", 1);
	}
	
	private class HandlerThread extends Thread {
		@Override
		public void run() {
			Looper.prepare();
			// A Handler built with no arguments binds to this thread's Looper, prepared just
			// above, so handleMessage runs on the worker and not the UI thread.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case SAVING:
						try {
							// Sleeping on the worker keeps the UI responsive, but the dialog and
							// toast must then go back through runOnUiThread.
							Thread.sleep(2000);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (dialog != null && dialog.isShowing()) {
										dialog.dismiss();
									}
									Toast.makeText(getApplicationContext(),
											getResources().getString(R.string.setting_success),
											Toast.LENGTH_SHORT).show();
								}
							});
						} catch (InterruptedException e) {
							// If the sleep is interrupted, the dialog is dismissed the same way
							// and the failure text is shown instead.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (dialog != null && dialog.isShowing()) {
										dialog.dismiss();
									}
									Toast.makeText(getApplicationContext(),
											getResources().getString(R.string.setting_failed),
											Toast.LENGTH_SHORT).show();
								}
							});
							e.printStackTrace();
						}

						break;
					}
				}
			};
			// This blocks and dispatches messages until onDestroy quits the looper.
			Looper.loop();
		}
	}
	private class MyClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.setting_btn:
				// Each click replaces the dialog, and the worker dismisses whichever dialog this
				// field holds when its Runnable runs.
				dialog = null;
				dialog = new Dialog(SettingsActivity.this, R.style.dialog_all);
				dialog.setContentView(R.layout.dialog_saving_white);
				dialog.show();
				// Non-cancelable, so the back key cannot close it and only the worker's Runnable
				// dismisses it.
				dialog.setCancelable(false);
				while (mHandler == null) Thread.yield();
				// The loop above spins on the UI thread until the worker has published mHandler.
				mHandler.sendEmptyMessage(SAVING);
				break;
			case R.id.settings_back_ll:
				finish();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// quitSafely lets messages already due be handled, then ends Looper.loop, so run returns
		// and the worker thread finishes.
		if (mHandler != null) mHandler.getLooper().quitSafely();
	}
}
