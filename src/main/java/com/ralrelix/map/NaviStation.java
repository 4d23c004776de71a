/*
 * A bare Activity that only runs the default onCreate. Its two coordinate pairs hold equal default
 * values that nothing here reads.
 */
package com.ralrelix.map;

import android.app.Activity;
import android.os.Bundle;

public class NaviStation extends Activity {
	
	double mLat1 = 24.501999;	   
	double mLon1 = 118.143202;
    
    double mLat2 = 24.501999;	   
	double mLon2 = 118.143202;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
