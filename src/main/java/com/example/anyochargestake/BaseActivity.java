/*
 * Gives subclasses a helper that starts the activity whose class matches the activity passed in.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BaseActivity extends Activity{
	public void jumpToBinding(Context activityContext,Activity activity,int flags){
		Intent intent = new Intent(activityContext,activity.getClass());
		startActivity(intent);
		}
}
