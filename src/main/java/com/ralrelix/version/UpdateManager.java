/*
 * Shows a software-update prompt and, if the user accepts, hands a download address to whatever
 * app handles it. Callers use checkUpdateInfo, which stores the url and message in fields and then
 * builds and shows the dialog. The download button reads that stored url through downloadApk. The
 * later button only logs and closes the dialog.
 */
package com.ralrelix.version;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.connect;

@SuppressLint("SdCardPath")
/**
 * 更新版本
 */
public class UpdateManager {
	private Context mContext;
	private String updateMsg = "";
	private String apkUrl = "";
	private Dialog noticeDialog;
	private final String TAG = "Charge";
	/**
	 * The context both builds the dialog and starts the viewing activity, so it must be able to
	 * show windows.
	 */
	public UpdateManager(Context context){
		this.mContext = context;
	}
	//外部调用接口
    public void checkUpdateInfo(String url,String content){     
    	Log.e(TAG, "checkUpdateInfo ");
    	apkUrl = url;
    	updateMsg = content;
        showNoticeDialog();
    }
	/**
	 * The dialog's title and button labels come from string resources, and its message is the text
	 * passed to checkUpdateInfo.
	 */
	private void showNoticeDialog(){
		Log.e(TAG, "showNoticeDialog ");
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		//string values
		String title = mContext.getResources().getString(R.string.softUpdate);
		String download = mContext.getResources().getString(R.string.download);
		String later = mContext.getResources().getString(R.string.updateLater);
		builder.setTitle(title);
		builder.setMessage(updateMsg);
		//点击确定
		builder.setPositiveButton(download,new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadApk();
				dialog.dismiss();
			}		
		});	
		//点击取消
		builder.setNegativeButton(later,new DialogInterface.OnClickListener() {		
			@Override
			public void onClick(DialogInterface dialog, int which){
				Log.e(TAG, "cancel download!");
				dialog.dismiss();
			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
	}
	/**
	 *点击更新按钮后在浏览器中打开下载地址
	 */
	private void downloadApk(){	
		// A null or empty url falls back to a fixed page on port 6010 of the host in connect's ip
		// field.
		if (apkUrl == null || apkUrl.equals(""))
			apkUrl = "http://" + new connect().ip + ":6010/ChargeCenter/app.jsf";
		Uri uri = Uri.parse(apkUrl);
		// ACTION_VIEW with the uri lets the system choose which app opens the address.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mContext.startActivity(intent);
	}
	
}
