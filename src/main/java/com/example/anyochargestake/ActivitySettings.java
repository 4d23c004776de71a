/*
 * Shows a settings screen whose header colour follows the stored "themeId" and lets the user pick
 * one of two map entries, saved as "mapChoice" in the "settins" preferences. init builds the
 * choice list, reads the preferences and starts a background looper thread. Picking an item writes
 * the choice, shows a saving dialog that cannot be cancelled, and posts SAVING. The background
 * handler waits one second, then goes back to the UI thread to close the dialog and show a toast.
 * onResume reads the theme again, so a change made in ChangeThemeActivity shows on return.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bratavel.charger1.R;

public class ActivitySettings extends Activity implements View.OnClickListener{
	private LinearLayout setting_activity_head_ll;
	private RelativeLayout settings_back,goto_change_theme_rl;
	private SharedPreferences mySharedPreferences;
	private SharedPreferences.Editor editor;

	/**
	 * Static, but rebuilt on every init from string resources; index i holds the entry stored as
	 * mapChoice i + 1, so a stored 1 maps to PLANETS[0].
	 */
	private static String[] PLANETS ;
	
	private int themeId = 1;
	private int currentChoice=1;		//当前的地图选择
	private int savedChoice=1;	//之前保存的选择
	private String choice;	
	private Dialog dialog;
    private Handler mHandler;
    private HandlerThread handlerThread;
    
    private static final String TAG = "ActivitySettings";
    private static final int SAVING = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		init();
	}

	private void init() {
		// Filled here rather than at the declaration because the strings come from the activity's
		// resources.
		PLANETS = new String[]{
			getResources().getString(R.string.baidu_map),
			getResources().getString(R.string.gaode_map)
				};
		setting_activity_head_ll = findViewById(R.id.setting_activity_head_ll);
		settings_back = findViewById(R.id.settings_back); 
		goto_change_theme_rl = findViewById(R.id.goto_change_theme_rl);
		 
		mySharedPreferences = getSharedPreferences("settins",  
		Activity.MODE_PRIVATE);  
		editor = mySharedPreferences.edit();
		themeId = mySharedPreferences.getInt("themeId", 1);
		
		// Its run() creates mHandler, which saving() posts to, so the thread is started during
		// setup before any choice is saved.
		handlerThread = new HandlerThread();
		handlerThread.start();
		
		settings_back.setOnClickListener(this);
		goto_change_theme_rl.setOnClickListener(this);
		findViewById(R.id.goto_choose_map_rl).setOnClickListener(this);
		// The stored value is 1-based; for example, a stored 2 gives currentChoice 2 and choice
		// PLANETS[1].
		savedChoice=mySharedPreferences.getInt("mapChoice", 1);
		currentChoice=savedChoice;
		choice=PLANETS[currentChoice-1];
		updateTheme();
	}
	
	/**
	 * Theme 2 selects the orange header; 1 and any other value fall back to green.
	 */
	protected void updateTheme() {
		if(themeId == 1){
			setting_activity_head_ll.setBackgroundResource(R.drawable.green_headline);
		}else if(themeId == 2){
			setting_activity_head_ll.setBackgroundResource(R.drawable.orange_heanline);
		}else{
			setting_activity_head_ll.setBackgroundResource(R.drawable.green_headline);
		}
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.settings_back:
			finish();
			break;
		case R.id.goto_change_theme_rl:
			Intent intent =  new Intent(ActivitySettings.this,ChangeThemeActivity.class);
			startActivity(intent);
			break;
		case R.id.goto_choose_map_rl:
			// The list is 0-based, so the stored choice is shifted down by one to preselect it,
			// and the picked index is shifted up by one when stored.
			new AlertDialog.Builder(this).setSingleChoiceItems(PLANETS, currentChoice - 1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int which) {
							d.dismiss();
							currentChoice = which + 1;
							choice = PLANETS[which];
							saving();
						}
					}).show();
		}
	}

	protected void saving() {
		dialog = null;
		dialog = new Dialog(this, R.style.dialog_all);
		dialog.setContentView(R.layout.dialog_saving_white);
		dialog.show();
		dialog.setCancelable(false);	//不可退出
		// commit writes synchronously, so the new choice is persisted before the SAVING message
		// starts the one-second wait.
		editor.putInt("mapChoice", currentChoice);
		editor.commit();
		Log.e(TAG, getResources().getString(R.string.choic)+choice);
		mHandler.sendEmptyMessage(SAVING);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 创建一个线程类，用于消息处理
	 *
	 */
	private class HandlerThread extends Thread {
		@Override
		public void run() {
			Looper.prepare();
			// Created after Looper.prepare, so it is bound to this thread's looper and the
			// one-second sleep runs off the UI thread.
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case SAVING:
						try {
							Thread.sleep(1000);
							// The dialog and the Toast must be touched on the UI thread, hence
							// runOnUiThread.
							ActivitySettings.this.runOnUiThread(new Runnable() {
								public void run() {
									if(dialog != null && dialog.isShowing()){
										dialog.dismiss();
								    }
									Toast.makeText(getApplicationContext(),
											getResources().getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
								}
							});
						} catch (InterruptedException e) {
							// If the sleep is interrupted, the choice is already committed, but
							// the toast reports failure.
							ActivitySettings.this.runOnUiThread(new Runnable() {
								public void run() {
									if(dialog != null && dialog.isShowing()){
										dialog.dismiss();
								    }
									Toast.makeText(getApplicationContext(),
											getResources().getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
								}
							});
							e.printStackTrace();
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

	@Override
	protected void onResume() {
		super.onResume();
		// Falls back to opening the same "settins" file if the field is not set.
		if(mySharedPreferences == null){
			mySharedPreferences = getSharedPreferences("settins",  
					Activity.MODE_PRIVATE); 
		}
		themeId = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
	}
}
