/*
 * Same screen as SelectPointWay, built from the order-specific layout and view ids, and opening
 * CaptureActivity or ManualInputActivity with "wherefrom" set to 1. The back entry closes the
 * screen. The header background follows the "themeId" value stored in the "settins" preferences.
 * That value is read once in initView and applied by updateTheme both there and on every onResume.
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

public class SelectPointWayForOrder extends Activity{
	private RelativeLayout select_point_back;
	private LinearLayout enter_qr_activity_ll;
	private LinearLayout enter_manual_activity_ll;
	private LinearLayout select_point_head_ll;
	private int themeId = 1;
	private SharedPreferences mySharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_point_way_order_activity);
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
				Intent intent = new Intent(SelectPointWayForOrder.this,CaptureActivity.class);
				// The value 1 tells this launcher apart from SelectPointWay, which sends 2 to the
				// same activities.
				intent.putExtra("wherefrom", 1);
				startActivity(intent);
			}
		});
		
		enter_manual_activity_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectPointWayForOrder.this,ManualInputActivity.class);
				intent.putExtra("wherefrom", 1);
				startActivity(intent);
				
			}
		});
		
	}

	private void initView() {
		mySharedPreferences = getSharedPreferences("settins", Activity.MODE_PRIVATE);	    
	    // With no stored value the default is 1, which gives the green header.
	    themeId = mySharedPreferences.getInt("themeId",1);
		select_point_back = findViewById(R.id.select_point_back_order);
		enter_qr_activity_ll = findViewById(R.id.enter_qr_activity_ll_order);
		enter_manual_activity_ll = findViewById(R.id.enter_manual_activity_ll_order);
		select_point_head_ll = findViewById(R.id.select_point_head_ll_order);
		// updateTheme needs select_point_head_ll, so it runs only after the view lookups above.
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
