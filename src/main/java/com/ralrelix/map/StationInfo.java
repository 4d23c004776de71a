/*
 * Activity for one charging station that can hand navigation off to the Baidu Map app. onCreate
 * reads the start position and a serialized StationInfoRest from the stationInfo Bundle extra, and
 * takes the station's id and coordinates as the navigation end. It then wires the back, register
 * and navigation buttons. startNavi builds the route from the four coordinate fields, so onCreate
 * must fill them before the navigation button is clicked.
 */
package com.ralrelix.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.bratavel.charger1.R;
import com.ralrelix.rest.type.StationInfoRest;

public class StationInfo extends Activity 
{ 
	//基本数据        
    double mStartLat = 24.492924;    
    double mStartLon = 118.142483;
    
    double mEndLat = 24.492924;	   
	double mEndLon = 118.142483;
    
	private StationInfoRest  stationInfoRest;
    
    RelativeLayout mapStationBack;  
    Button bnNavi;  
	Button register;
	
	// 服务器返回的数据
	private long stationId =0 ;
	private final String TAG = "Charge";
	

	private String returnMenu ="";  
		 
	@Override    
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);        
		Log.e( "startStationInfo", "StationInfo starting") ;  
		         
		Log.e(TAG, "start StationInfo Activity");  
		
		setContentView(R.layout.login);            
		               
		// If the Bundle exists but lacks a key, getDouble returns 0.0. A missing start_longitude
		// therefore makes the start longitude 0.
		Bundle bundle = getIntent().getBundleExtra( "stationInfo");             
		if ( bundle !=null )            
		{                
			mStartLon = bundle.getDouble( "start_longitude");  
			mStartLat = bundle.getDouble( "start_latitude");              
		}               
		else                    
			Log.e(TAG, "bundle= null");                
		
		// The Bundle is checked again because the branch above only logs when it is missing and
		// does not return.
		stationInfoRest = bundle != null ? (StationInfoRest) bundle.getSerializable( "StationInfoRest") : null;  
		if  ( stationInfoRest !=null )  
		{                
			Log.e(TAG, "stationNmae=" + stationInfoRest.getStationName() );   
			// The station's own position becomes the navigation end point, while the start comes
			// from the extras.
			stationId = stationInfoRest.getStationId();             
			mEndLon = stationInfoRest.getLongitude();              
			mEndLat = stationInfoRest.getLatitude();              
		}              
		else                    
			Log.e(TAG, "stationInfoRest = null");  
		    
		mapStationBack.setOnClickListener(new View.OnClickListener() {   
			@Override 
			public void onClick(View v) 
			{ 
				// 结束此Activity，即退出        
		    	StationInfo.this.finish();
			}        
		});      
	    
		register.setOnClickListener(new View.OnClickListener() { 
			
			@Override             
			public void onClick(View v) 	
			{     
				// The state is read only when station data arrived. Without it, the click just
				// logs the id, which stays 0.
				Log.e(TAG, "book StationId :"+ stationId);       
				if ( stationInfoRest != null )
				switch ( stationInfoRest.getCsState() )       
				{        
					case CHARGESTATION_OFFLINE:                 
						break;              
					case CHARGESTATION_ONBUILD:                    
						break;            
					case CHARGESTATION_ONOVERHAUL:                    
						break;               
					case CHARGESTATION_UNUSABLE:                    
						break;                
					case CHARGESTATION_BUSY :                    
						break;               
					case CHARGESTATION_FREE : 
						break;           
				}                
			} 
		 });       
		       // 导航按钮        
	    bnNavi.setOnClickListener(new View.OnClickListener() { 
	    
	    	@Override             
	    	public void onClick(View v) 
	    	{
	    		// 使用百度导航
	    		startNavi();
	    	}      
	    });    
	}  
	    
	/**
	 * Android creates Activities through a public no-argument constructor, so this one must stay
	 * public and take no parameters.
	 */
	public StationInfo() 
	{ 
		super();    
	}
	
	/**
	 * Routes from the start fields to the end fields. A false return means Baidu Map navigation
	 * did not open, and that case is only logged. BaiduMapAppNotSupportNaviException is handled by
	 * the catch below.
	 */
	public void startNavi() 
	{ 
		LatLng start = new LatLng(mStartLat, mStartLon);            
		LatLng end = new LatLng(mEndLat, mEndLon);        
		NaviParaOption para = new NaviParaOption();            
		para.startPoint(start); 
		para.endPoint(end);            
		try
		{                
			Log.e(TAG, "call navi"); 
			boolean opened = BaiduMapNavigation.openBaiduMapNavi(para, this);                
			if ( !opened )                
		        Log.e(TAG, "call not baidumap navi"); 
		} 
		catch (BaiduMapAppNotSupportNaviException e) 
		{ 
		     e.printStackTrace();    
		     // The dialog is built from a bare Builder, so it shows with no title, message or
		     // buttons.
		     AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		     AlertDialog dialog = builder.create(); dialog.show();                    
		}    
	}
	
	public void showDialog(String msg)
	{   // 客户自行定义	       
		Dialog  alertDialog  =  new  Dialog(this,R.style.dialog_all);	      
	}
	
	public void  showDialogGetStationError(String msg)	
	{        // 客户自行定义			
		Dialog  alertDialog  =  new  Dialog(this,R.style.dialog_all);	       
	} 
}
