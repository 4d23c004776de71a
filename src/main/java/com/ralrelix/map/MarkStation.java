/*
 * Builds one station marker on a Baidu map from a ChargeStationMapStatus. The station state picks
 * the icon, and a non-draggable marker is added at the station position. Its title and a Bundle
 * with the station id are then set on the marker that addOverlay returns. The constructor also
 * registers a drag listener on the whole map whose callbacks do nothing, and it keeps the marker
 * and icon in public fields.
 */
package com.ralrelix.map;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.ChargeStationMapStatus;
import com.ralrelix.chargecenter.StationBusyStatus;

/**
 * 封装一个 充电站marker
 * 代表一个充电站 CS
 */
public class MarkStation
{
    // the Marker in the map
    public Marker mMarkerA;
    public BitmapDescriptor  bdA = null;
    
    //  cs 要显示的充电站的数据
    public MarkStation( ChargeStationMapStatus cs, BaiduMap map, Context context)
    {
        // FREE and BUSY map to the usable icon. OFFLINE, UNUSABLE, ONBUILD, ONOVERHAUL and any
        // other state map to the unusable one.
        switch ( cs.getCsState() )
        {
            case CHARGESTATION_FREE :
                bdA = BitmapDescriptorFactory .fromResource(R.drawable.map_station_usable);
                break;
            case CHARGESTATION_BUSY :
                bdA = BitmapDescriptorFactory .fromResource(R.drawable.map_station_usable);
                break;
            case CHARGESTATION_UNUSABLE :
                bdA = BitmapDescriptorFactory .fromResource(R.drawable.map_station_unusable);
                break;
            case CHARGESTATION_ONBUILD :
                bdA = BitmapDescriptorFactory .fromResource(R.drawable.map_station_unusable);
                break;
            case CHARGESTATION_OFFLINE :
            	bdA = BitmapDescriptorFactory .fromResource(R.drawable.map_station_unusable);
            	break;
            case CHARGESTATION_ONOVERHAUL :
                bdA = BitmapDescriptorFactory .fromResource(R.drawable.map_station_unusable);
                break;
            default :
                bdA = BitmapDescriptorFactory .fromResource(R.drawable.map_station_unusable);
                break;
        }
        
        // 设置maker
        LatLng  position = new LatLng ( cs.getLatitude(),cs.getLongitude());
        // Typed as OverlayOptions because addOverlay takes that type. zIndex 9 lifts the marker
        // above overlays with a lower z-index.
        OverlayOptions options = new MarkerOptions()
        									  .position(position)  
        									  .icon(bdA)
        									  .draggable(false) 
        									  .zIndex(9) ;
        
        // addOverlay returns an Overlay. The cast holds because the options built above are
        // MarkerOptions.
        mMarkerA = (Marker) map .addOverlay(options);
        // The title is set after adding. It ends with an extra newline, so it reads name, newline,
        // state text, newline.
        mMarkerA.setTitle ( cs.getStationName()+"\n"+ StationBusyStatus.getPropertyString(cs.getCsState(), context) +"\n" ) ;
        
        // 自定义marker的属性,保存自已的数据
        Bundle bundle = new Bundle(); 
        //将点的id保存为 bundle 这样在click事件中 可以拿出来   
        bundle.putLong( "stationId",cs.getStationId() );    
        // The id is stored as a long under the key stationId. A reader calling getLong on a Bundle
        // without that key gets 0.
        mMarkerA.setExtraInfo(bundle);
        
        // maker监听器，拖动事件不做处理
		map.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {  
		    //在覆盖物拖动的过程调用的方法  
		    @Override
		    public void onMarkerDrag(Marker marker) {  
		    }  
		    //在覆盖物拖动结束时候调用的方法  
		    @Override
		    public void onMarkerDragEnd(Marker marker) { 
		    }  
		    //在覆盖物开始拖动时候调用的方法  
		    @Override
		    public void onMarkerDragStart(Marker marker) {  
		    }  
		});  
    }
}
