/*
 * Lets the user switch the header between a green theme (1) and an orange theme (2), kept under
 * "themeId" in the "settins" preferences with 1 as the default. initView loads the value, wires
 * three rows to one listener and paints through updateTheme. Choosing the other theme first asks
 * for confirmation. The positive button stores the new value and repaints, and onResume repaints
 * from currentChoice.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratavel.charger1.R;

public class ChangeThemeActivity extends Activity {
	private static final String TAG = ChangeThemeActivity.class.getSimpleName();
	/**
	 * 1 means green and 2 orange; initView overwrites this with the stored value.
	 */
	private int currentChoice=1;
	private RelativeLayout change_face_back,change_to_green_rl,change_to_orange_rl;
	private LinearLayout change_face_head_ll;
	private View green_theme_view,orange_theme_view;
	private ButtonClickListener buttonClickListener;
	private SharedPreferences mySharedPreferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_face);
		initView();
	}

	private void initView() {
		buttonClickListener=new ButtonClickListener();
		
		/*获取存储的主题*/
		mySharedPreferences = getSharedPreferences("settins", MODE_PRIVATE);
		editor=mySharedPreferences.edit();
		currentChoice=mySharedPreferences.getInt("themeId", 1);
		
		change_face_back= findViewById(R.id.change_face_back);
		change_to_green_rl= findViewById(R.id.change_to_green_rl);
		change_to_orange_rl= findViewById(R.id.change_to_orange_rl);
		change_face_head_ll= findViewById(R.id.change_face_head_ll);
		
		green_theme_view=findViewById(R.id.green_theme_view);
		orange_theme_view=findViewById(R.id.orange_theme_view);
		
		change_face_back.setOnClickListener(buttonClickListener);
		change_to_green_rl.setOnClickListener(buttonClickListener);
		change_to_orange_rl.setOnClickListener(buttonClickListener);
		
		
		
		updateTheme();
		
	}
	
	/**
	 * 根据当前的主题值去更新主题
	 */
	protected void updateTheme() {
		// Any value other than 1 or 2 falls to the last branch and paints green. For a stored 3
		// the green view is selected, but currentChoice stays 3, so tapping green still asks for
		// confirmation.
		if(currentChoice==1)
		{
			change_face_head_ll.setBackgroundResource(R.drawable.green_headline);
			green_theme_view.setSelected(true);
			orange_theme_view.setSelected(false);
		}
		else if (currentChoice==2) {
			change_face_head_ll.setBackgroundResource(R.drawable.orange_heanline);
			green_theme_view.setSelected(false);
			orange_theme_view.setSelected(true);
		}
		else {
			change_face_head_ll.setBackgroundResource(R.drawable.green_headline);
			green_theme_view.setSelected(true);
			orange_theme_view.setSelected(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, and repaints from currentChoice each time the screen
		// returns to the foreground.
		updateTheme();
	}

	/**
	 * One listener serves the back row and both theme rows, dispatched by view id.
	 */
	private class ButtonClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.change_face_back:
				finish();
				break;
			case R.id.change_to_green_rl:
				// Tapping the theme already chosen does nothing; any other value opens the
				// confirmation dialog.
				if(currentChoice!=1)
				{
					// The negative listener is empty; AlertDialog dismisses on either button, so
					// cancelling leaves currentChoice and the stored value unchanged.
					new AlertDialog.Builder(ChangeThemeActivity.this).setMessage(getResources().getString(R.string.change_green_theme_or_not)).setNegativeButton(getResources().getString(R.string.cancel_scan),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).setPositiveButton(getResources().getString(R.string.app_ok),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											currentChoice=1;
											editor.putInt("themeId", currentChoice);
											// commit writes synchronously before updateTheme
											// repaints, so the choice is saved even if the screen
											// closes right after.
											editor.commit();
											updateTheme();
										}
									}).show();
				}
				break;
			case R.id.change_to_orange_rl:
				// The same flow for orange: confirmation only when the value is not 2, then store
				// 2 and repaint.
				if(currentChoice!=2)
				{
					new AlertDialog.Builder(ChangeThemeActivity.this).setMessage(getResources().getString(R.string.change_orange_theme_or_not))
							.setNegativeButton(getResources().getString(R.string.cancel_scan),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {

										}
									}).setPositiveButton(getResources().getString(R.string.app_ok),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													currentChoice=2;
													editor.putInt("themeId", currentChoice);
													editor.commit();
													updateTheme();
												}
											}).show();
				}
				break;
			}
		}
	}
}
