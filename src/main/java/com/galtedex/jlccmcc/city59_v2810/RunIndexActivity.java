/*
 * Hub screen holding an AMap 2D MapView and four image buttons that open RunGiveActivity,
 * StartActivity, RunWorkActivity and RunPayActivity. The activity forwards onCreate, onResume,
 * onPause, onSaveInstanceState and onDestroy to the map view, so those overrides must keep calling
 * mMapView. The LocationSource, AMapLocationListener and OnCheckedChangeListener methods it
 * implements have empty bodies, so location updates and toggle changes have no effect here.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;

/*
跑腿首页
 */
public class RunIndexActivity extends Activity implements LocationSource,
        AMapLocationListener, CompoundButton.OnCheckedChangeListener {
    private ImageView bark;//返回
    private ImageView IndexRunWork;//我的跑腿记录
    private ImageView IndexRunPay;//跑腿代付
    private ImageView IndexRunGiveImg;//跑腿代办
    //地图
    MapView mMapView = null;
    public AMapLocationClientOption mLocationOption=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_index);
        // The map gets the same savedInstanceState as the activity, so state written in
        // onSaveInstanceState is restored when the activity is re-created.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

        IndexRunGiveImg=(ImageView)findViewById(R.id.IndexRunGiveImg);
        // RunGiveActivity is opened without finishing this screen, so it stays beneath the form.
        // The other three buttons finish this activity after starting their target.
        IndexRunGiveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_RunGiveActivity=new Intent();
                initent_RunGiveActivity=initent_RunGiveActivity.setClass(RunIndexActivity.this,RunGiveActivity.class);
                RunIndexActivity.this.startActivity(initent_RunGiveActivity);
            }
        });


        bark = (ImageView) findViewById(R.id.bark);
        // Back starts StartActivity afresh and finishes this screen.
        bark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent initent_StartActivity=new Intent();
                initent_StartActivity=initent_StartActivity.setClass(RunIndexActivity.this,StartActivity.class);
                RunIndexActivity.this.startActivity(initent_StartActivity);
                RunIndexActivity.this.finish();
            }
        });

        IndexRunWork=(ImageView)findViewById(R.id.IndexRunWork);
        // Opens RunWorkActivity and finishes this screen.
        IndexRunWork.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent initent_RunWorkActivity=new Intent();
                initent_RunWorkActivity=initent_RunWorkActivity.setClass(RunIndexActivity.this,RunWorkActivity.class);
                RunIndexActivity.this.startActivity(initent_RunWorkActivity);
                RunIndexActivity.this.finish();
            }
        });

        IndexRunPay=(ImageView)findViewById(R.id.IndexRunPay);
        // Opens RunPayActivity and finishes this screen.
        IndexRunPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent initent_RunPayActivity=new Intent();
                initent_RunPayActivity=initent_RunPayActivity.setClass(RunIndexActivity.this,RunPayActivity.class);
                RunIndexActivity.this.startActivity(initent_RunPayActivity);
                RunIndexActivity.this.finish();
            }
        });


    }
    /**
     * 销毁时调用销毁地图
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMapView is assigned in onCreate before any listener is set, so all these forwarding
        // calls rely on onCreate having run first.
        mMapView.onDestroy();
    }
    /**
     * 重写此方法时同时调用mapview的onresume方法
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The resume and pause forwards keep the map's lifecycle in step with the activity's.
        mMapView.onResume();
    }
    /**
     * 重写此方法时同时调用mapview的onPause方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    /**
     * 一定要重写此方法保存地图当前状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the map's state into the activity's Bundle, which mMapView.onCreate reads back on
        // re-creation.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

    }

    /**
     * Required by LocationSource. The body is empty, so the listener passed in is never kept or
     * called.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

}
