/*
 * Home screen that wires the navigation icons, the category tiles and a sample shop list, then
 * resolves the device location. onCreate chooses GPS or, failing that, the network provider. It
 * shows the last known fix if one exists and then registers locationListener. Each fix goes
 * through showLocation, which turns the coordinates into a city and address. showLocation puts
 * that city name in the header and stores the city code, name and address in the application-wide
 * AndroidSessionData for other screens. onDestroy unregisters the listener.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtedex.jlccmcc.list.start.StartActivity4List;
import com.galtedex.jlccmcc.sessiondata.AndroidSessionData;
import com.galtedex.jlccmcc.tool.BaiduDingWeiMode;
import com.galtedex.jlccmcc.tool.Lan2addess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StartActivity extends AppCompatActivity {
    private ImageView homeMaintenanceImg;
    private ImageView washShoesImg;
    private ImageView manicureBeautyImg;
    private ImageView carWashImg;
    private ImageView foodTakeawayImg;
    private ImageView supermarketImg;
    private ImageView flowerCakeImg;
    private ImageView microBlogImg;
    private ImageView foot_index_btn;
    private ImageView foot_order_btn;
    private ImageView foot_my_btn;
    private ImageView index_run_imp;
    private TextView head_index_cityselecta;
    private ImageView head_index_cityselectb;
    private EditText head_index_editsearchb;
    /**
     * Backing list for the shop ListView; getData appends to it, so each call adds 20 more
     * entries.
     */
    private List<Map<String, Object>> startActivityMap = new ArrayList<Map<String, Object>>();
    private ListView listView = null;
    private LocationManager locationManager;
    private String locationProvider;
    private String serviceName;
    private String provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // StrictMode here only logs disk and network access on the main thread, and leaked SQLite
        // or closable objects; nothing is thrown.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        // A leaked SQLite or closable object is logged.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build());


        head_index_cityselecta = (TextView) findViewById(R.id.head_index_cityselecta);
        head_index_cityselectb = (ImageView) findViewById(R.id.head_index_cityselectb);
        head_index_editsearchb = (EditText) findViewById(R.id.head_index_editsearchb);

        index_run_imp = (ImageView) findViewById(R.id.index_run_imp);

        foot_index_btn = (ImageView) findViewById(R.id.foot_index_btn);
        foot_order_btn = (ImageView) findViewById(R.id.foot_order_btn);
        foot_my_btn = (ImageView) findViewById(R.id.foot_my_btn);

        homeMaintenanceImg = (ImageView) findViewById(R.id.homeMaintenanceImg);
        washShoesImg = (ImageView) findViewById(R.id.washShoesImg);
        manicureBeautyImg = (ImageView) findViewById(R.id.manicureBeautyImg);
        carWashImg = (ImageView) findViewById(R.id.carWashImg);
        foodTakeawayImg = (ImageView) findViewById(R.id.foodTakeawayImg);
        supermarketImg = (ImageView) findViewById(R.id.supermarketImg);
        flowerCakeImg = (ImageView) findViewById(R.id.flowerCakeImg);
        microBlogImg = (ImageView) findViewById(R.id.microBlogImg);

        // Every clickable view gets its own instance of the shared listener class, which tells
        // them apart by view id.
        head_index_cityselecta.setOnClickListener(new StartActivity.ThisOnclickListenerImp());
        head_index_cityselectb.setOnClickListener(new StartActivity.ThisOnclickListenerImp());

        index_run_imp.setOnClickListener(new StartActivity.ThisOnclickListenerImp());

        foot_index_btn.setOnClickListener(new StartActivity.ThisOnclickListenerImp());
        foot_order_btn.setOnClickListener(new StartActivity.ThisOnclickListenerImp());
        foot_my_btn.setOnClickListener(new StartActivity.ThisOnclickListenerImp());
        //点击首页间接跳转,跳转到:随意点点界面
        homeMaintenanceImg.setOnClickListener(new StartActivity.ThisOnclickListenerImp());
        //点击首页间接跳转,跳转到跳转,跳转到:鞋来鞋去
        washShoesImg.setOnClickListener(new StartActivity.ThisOnclickListenerImp());
        //点击首页间接跳转,跳转到跳转,跳转到:美甲美睫
        manicureBeautyImg.setOnClickListener(new StartActivity.ThisOnclickListenerImp());
        //点击首页间接跳转,跳转到跳转,跳转到:摩托车
        carWashImg.setOnClickListener(new StartActivity.ThisOnclickListenerImp());
        //点击首页间接跳转,跳转到跳转,跳转到:外卖买饭来
        foodTakeawayImg.setOnClickListener(new StartActivity.ThisOnclickListenerImp());
        //点击首页间接跳转,跳转到跳转,跳转到:进口超市
        supermarketImg.setOnClickListener(new StartActivity.ThisOnclickListenerImp());
        //点击首页间接跳转,跳转到跳转,跳转到:鲜花蛋糕
        flowerCakeImg.setOnClickListener(new StartActivity.ThisOnclickListenerImp());
        //点击首页间接跳转,跳转到跳转,跳转到:校园微博
        microBlogImg.setOnClickListener(new StartActivity.ThisOnclickListenerImp());

        listView = (ListView) findViewById(R.id.startlistView);
        // The adapter and the click handler share this same list object, so a position from the
        // click maps directly to the row's map.
        final List<Map<String, Object>> list = this.getData();
        StartActivity4List adapter = new StartActivity4List(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Item clicks only print the row's name and id to standard output; no navigation
                // happens.
                Map<String, Object> s = list.get(position);
                System.out.println("position:" + s.get("name"));
                System.out.println("id:" + id);
            }
        });

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        // GPS is preferred when enabled; the network provider is the fallback.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            Toast.makeText(this, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            // With neither provider enabled, onCreate ends here and no listener is registered.
            return;
        }
        // Can be null when the provider has no cached fix; the header then keeps its layout text
        // until the first update arrives.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            showLocation(location);
        }
        // Asks for updates at most every 3000 ms and only after at least 1 metre of movement.
        locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
    }

    /**
     * Only onLocationChanged acts; status and provider on/off changes are ignored.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            StartActivity.this.showLocation(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Builds a "latitude,longitude" string, for example "39.9,116.4", and asks Lan2addess for the
     * matching place. If the returned city is null or empty, it shows and stores a fixed default
     * city name. The city code and address from the result are stored as returned.
     */
    private void showLocation(Location location) {
        String currentPosition = "维度：" + location.getLatitude() + "\n"
                + "经度：" + location.getLongitude();
        //调用百度api,将经纬度转地址
        Lan2addess lan2addess = new Lan2addess();
        BaiduDingWeiMode baiduDingWeiMode = lan2addess.getAddess(location.getLatitude() + "," + location.getLongitude());
        //保存城市编码
        //保存城市名称,在界面上显示
        //保存用户当前详细地址
        String cityName = baiduDingWeiMode.getCity();
        if (cityName == null || cityName.isEmpty()) {
            cityName = "北京市";
        }
        this.head_index_cityselecta.setText(cityName);
        AndroidSessionData app = (AndroidSessionData) getApplication();
        // These session values are written on every fix, so the latest location overwrites earlier
        // ones.
        app.setCityCode(baiduDingWeiMode.getAdcode());
        app.setCityName(cityName);
        app.setUserAddess(baiduDingWeiMode.getAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is null only if onCreate never reached the provider lookup.
        if (locationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and above, when neither fine nor coarse location permission is
                // granted, the method returns without calling removeUpdates.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Builds 20 sample rows keyed picture, name, game, distance, price and salesvolume, which the
     * row adapter reads. Names and offers get the loop index as a suffix, for example the third
     * row ends in 2.
     */
    public List<Map<String, Object>> getData() {
        for (int i = 0; i < 20; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("picture", R.mipmap.textshop1);
            map.put("name", "比尔森烤肉" + i);
            map.put("game", "十元代金券,可叠加使用" + i);
            map.put("distance", ">100");
            // nextInt(500) yields 0 to 499, so the price and sales figures vary on each launch.
            String priceRandom = String.valueOf((new Random()).nextInt(500));
            map.put("price", "\u00A5:" + priceRandom);
            String salesvolumeRandom = String.valueOf((new Random()).nextInt(500));
            map.put("salesvolume", "已售:" + salesvolumeRandom);
            startActivityMap.add(map);
        }
        return startActivityMap;
    }

    /**
     * Every case that navigates starts an explicit Intent for its target and then finishes this
     * screen, so that screen replaces the home page rather than stacking on it.
     */
    class ThisOnclickListenerImp implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clicks on the city header views have no case and fall to default, so they do
            // nothing.
            switch (v.getId()) {
                //当点击菜单按钮并且所处界面不是当前界面时,就会响应相应点击事件,跳转到相应界面
                case R.id.foot_index_btn:
                    // The home tab only recolours the three footer icons, green for home and grey
                    // for the others, and stays on this screen.
                    foot_index_btn.setImageResource(R.mipmap.icon_home_green);
                    foot_order_btn.setImageResource(R.mipmap.icon_menu_grey);
                    foot_my_btn.setImageResource(R.mipmap.icon_user_grey);
                    break;
                // Turns the order icon green and the others grey before leaving for OrderActivity.
                case R.id.foot_order_btn: {
                    foot_index_btn.setImageResource(R.mipmap.icon_home_grey);
                    foot_order_btn.setImageResource(R.mipmap.icon_menu_green);
                    foot_my_btn.setImageResource(R.mipmap.icon_user_grey);
                    Intent initent_OrderActivity = new Intent();
                    initent_OrderActivity = initent_OrderActivity.setClass(StartActivity.this, OrderActivity.class);
                    StartActivity.this.startActivity(initent_OrderActivity);
                    StartActivity.this.finish();
                    break;
                }
                // Turns the profile icon green and the others grey before leaving for
                // MyInfoActivity.
                case R.id.foot_my_btn: {
                    foot_my_btn.setImageResource(R.mipmap.icon_user_green);
                    foot_index_btn.setImageResource(R.mipmap.icon_home_grey);
                    foot_order_btn.setImageResource(R.mipmap.icon_menu_grey);
                    Intent initent_MyInfoActivity = new Intent();
                    initent_MyInfoActivity = initent_MyInfoActivity.setClass(StartActivity.this, MyInfoActivity.class);
                    StartActivity.this.startActivity(initent_MyInfoActivity);
                    StartActivity.this.finish();
                    break;
                }
                //点击了跑腿实惠界面上的跑腿按钮
                case R.id.index_run_imp: {
                    Intent initent_RunIndexActivity = new Intent();
                    initent_RunIndexActivity = initent_RunIndexActivity.setClass(StartActivity.this, RunIndexActivity.class);
                    StartActivity.this.startActivity(initent_RunIndexActivity);
                    StartActivity.this.finish();
                    break;
                }
                //点击首页间接跳转,跳转到:随意点点界面
                case R.id.homeMaintenanceImg: {
                    Intent initent_HomeMaintenanceActivity = new Intent();
                    initent_HomeMaintenanceActivity = initent_HomeMaintenanceActivity.setClass(StartActivity.this, HomeMaintenanceActivity.class);
                    StartActivity.this.startActivity(initent_HomeMaintenanceActivity);
                    StartActivity.this.finish();
                    break;
                }
                //点击首页间接跳转,跳转到跳转,跳转到:鞋来鞋去
                case R.id.washShoesImg: {
                    Intent initent_WashShoesActivity = new Intent();
                    initent_WashShoesActivity = initent_WashShoesActivity.setClass(StartActivity.this, WashShoesActivity.class);
                    StartActivity.this.startActivity(initent_WashShoesActivity);
                    StartActivity.this.finish();
                    break;
                }
                //点击首页间接跳转,跳转到跳转,跳转到:美甲美睫
                case R.id.manicureBeautyImg: {
                    Intent initent_ManicureBeautyActivity = new Intent();
                    initent_ManicureBeautyActivity = initent_ManicureBeautyActivity.setClass(StartActivity.this, ManicureBeautyActivity.class);
                    StartActivity.this.startActivity(initent_ManicureBeautyActivity);
                    StartActivity.this.finish();
                    break;
                }
                //点击首页间接跳转,跳转到跳转,跳转到:摩托车
                case R.id.carWashImg: {
                    Intent initent_CarWashActivity = new Intent();
                    initent_CarWashActivity = initent_CarWashActivity.setClass(StartActivity.this, CarWashActivity.class);
                    StartActivity.this.startActivity(initent_CarWashActivity);
                    StartActivity.this.finish();
                    break;
                }
                //点击首页间接跳转,跳转到跳转,跳转到:外卖买饭来
                case R.id.foodTakeawayImg: {
                    Intent initent_FoodTakeawayActivity = new Intent();
                    initent_FoodTakeawayActivity = initent_FoodTakeawayActivity.setClass(StartActivity.this, FoodTakeawayActivity.class);
                    StartActivity.this.startActivity(initent_FoodTakeawayActivity);
                    StartActivity.this.finish();
                    break;
                }
                //点击首页间接跳转,跳转到跳转,跳转到:进口超市
                case R.id.supermarketImg: {
                    Intent initent_SupermarketActivity = new Intent();
                    initent_SupermarketActivity = initent_SupermarketActivity.setClass(StartActivity.this, SupermarketActivity.class);
                    StartActivity.this.startActivity(initent_SupermarketActivity);
                    StartActivity.this.finish();
                    break;
                }
                //点击首页间接跳转,跳转到跳转,跳转到:鲜花蛋糕
                case R.id.flowerCakeImg: {
                    Intent initent_FlowerCakeActivity = new Intent();
                    initent_FlowerCakeActivity = initent_FlowerCakeActivity.setClass(StartActivity.this, FlowerCakeActivity.class);
                    StartActivity.this.startActivity(initent_FlowerCakeActivity);
                    StartActivity.this.finish();
                    break;
                }
                //点击首页间接跳转,跳转到跳转,跳转到:校园微博
                case R.id.microBlogImg: {
                    Intent initent_MicroBlogActivity = new Intent();
                    initent_MicroBlogActivity = initent_MicroBlogActivity.setClass(StartActivity.this, MicroBlogActivity.class);
                    StartActivity.this.startActivity(initent_MicroBlogActivity);
                    StartActivity.this.finish();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
