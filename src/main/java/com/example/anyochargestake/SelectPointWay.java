/*
 * Screen with two entries that open CaptureActivity or ManualInputActivity, each started with the
 * extra "wherefrom" set to 2. The back entry closes the screen. The header background follows the
 * "themeId" value in the "settins" preferences. That value is read once in initView, and
 * updateTheme applies it there and again on each onResume.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratavel.charger1.R;

public class SelectPointWay extends Activity{
	private RelativeLayout select_point_back;
	private LinearLayout enter_qr_activity_ll;
	private LinearLayout enter_manual_activity_ll;
	private LinearLayout select_point_head_ll;
	private SharedPreferences mySharedPreferences;
	private int themeId = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_point_way_activity);
		initView();
		enableView();
	}

	private void enableView() {
		select_point_back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		enter_qr_activity_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectPointWay.this,CaptureActivity.class);
				// The value 2 tells this launcher apart from SelectPointWayForOrder, which sends 1
				// to the same activities.
				intent.putExtra("wherefrom", 2);

				startActivity(intent);				
			}
		});
		
		enter_manual_activity_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectPointWay.this,ManualInputActivity.class);
				intent.putExtra("wherefrom", 2);
				startActivity(intent);				
			}
		});
		
	}

	private void initView() {
		mySharedPreferences = getSharedPreferences("settins", Activity.MODE_PRIVATE);	    
	    // With no stored value the default is 1, which gives the green header.
	    themeId = mySharedPreferences.getInt("themeId",1);
		select_point_back = findViewById(R.id.select_point_back);
		enter_qr_activity_ll = findViewById(R.id.enter_qr_activity_ll);
		enter_manual_activity_ll = findViewById(R.id.enter_manual_activity_ll);
		select_point_head_ll = findViewById(R.id.select_point_head_ll);
		// updateTheme needs select_point_head_ll, so it has to run after that view is looked up.
		updateTheme();
	}
	private void updateTheme(){
		  // Only 2 selects orange; 1 and any other stored value fall back to green.
		  if(themeId==1){
			    select_point_head_ll.setBackgroundResource(R.drawable.green_headline);
		  }else if(themeId==2){
			  select_point_head_ll.setBackgroundResource(R.drawable.orange_heanline);
		  }else{
			  select_point_head_ll.setBackgroundResource(R.drawable.green_headline);
		  }
	  }
	@Override
	protected void onResume() {
	    super.onResume();
	    // This reapplies the themeId read in initView; the preference itself is not read again
	    // here.
	    updateTheme();
   }
}
