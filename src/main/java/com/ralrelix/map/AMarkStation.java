/*
 * Builds one station marker on an AMap 2D map from a ChargeStationMapStatus. The constructor picks
 * an icon from the station state and adds a non-draggable marker at the station's latitude and
 * longitude, titled with its name and state text. It then attaches a Bundle holding the station id
 * to the marker it got back. The created marker and its icon stay reachable through the two public
 * fields.
 */
package com.ralrelix.map;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.ChargeStationMapStatus;
import com.ralrelix.chargecenter.StationBusyStatus;

// 封装一个 充电站marker
// 代表一个充电站 CS
public class AMarkStation
{
    // the Marker in the map
    public Marker mMarkerA;
    /**
     * Icon chosen by the switch in the constructor and passed to the marker options.
     */
    public BitmapDescriptor  bdA = null;
    
    //  cs 要显示的充电站的数据
    public AMarkStation( ChargeStationMapStatus cs, AMap map, Context context)
    {
        // Only FREE and BUSY get the usable icon. Every other state, including any state without
        // its own case, falls to the unusable icon. A null state makes the switch throw.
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
            case CHARGESTATION_ONOVERHAUL :
                bdA = BitmapDescriptorFactory .fromResource(R.drawable.map_station_unusable);
                break;
            default :
                bdA = BitmapDescriptorFactory .fromResource(R.drawable.map_station_unusable);
                break;
        }
        
        // 设置maker
        LatLng  position = new LatLng ( cs.getLatitude(),cs.getLongitude());
        // zIndex 9 draws the marker above overlays with a lower z-index. The title puts the
        // station name and the StationBusyStatus text for its state on two lines, split by a
        // newline.
        MarkerOptions options = new MarkerOptions()
        									  .position(position)  
        									  .icon(bdA)
        									  .zIndex(9.0F)
        									  .draggable(false) 
        									  .title( cs.getStationName()+"\n"+ StationBusyStatus.getPropertyString(cs.getCsState(), context) ) ;
        
        // The marker is on the map from this call on, so the Bundle below is attached to a marker
        // that already exists.
        mMarkerA = map .addMarker(options);
        
        // 自定义marker的属性,保存自已的数据
        Bundle bundle = new Bundle();     
        //将点的id保存为 bundle 这样在click事件中 可以拿出来   
        bundle.putLong( "stationId",cs.getStationId() );    
        mMarkerA.setObject(bundle);
    }
}
