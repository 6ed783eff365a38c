/*
 * Starts the app's process-wide services in onCreate: the map SDK, JPush, UMeng sharing with
 * platform keys, periodic Baidu location updates, a cached screen size, and Bugly crash reporting
 * that uploads from the main process. The static CONTEXT, Width and Height are set here, so the
 * static helpers and getters depend on onCreate having already run. Each location result is
 * written through SPUtils under "lat", "lng" and, while it is still the default, "city", where
 * other code can read it.
 */
package com.dorrivik.shierneng.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dorrivik.shierneng.utils.SPUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MyApplication extends Application {

    /**
     * Holds the Application instance, which lives as long as the process, so static code can use
     * it once onCreate has set it.
     */
    public static Context CONTEXT;
    /**
     * Screen width and height in pixels, filled in by readScreenSize. Both stay 0 until it runs.
     */
    public static int Width;
    public static int Height;
    /**
     * 定位SDK核心类
     */
    public static LocationClient mLocationClient = null;
    /**
     * 百度地图定位的监听类
     */
    private MyLocationListener myListener = new MyLocationListener();
    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first: SDK init, the location listener and readScreenSize() all read
        // CONTEXT.
        CONTEXT = this;
        SDKInitializer.initialize(CONTEXT);
        //极光推送
        JPushInterface.setDebugMode(true); 	// 开启日志
        JPushInterface.init(this);     		// 初始化 JPush
        UMShareAPI.get(this);	//友盟分享
        {
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        }

        //百度地图定位
        mLocationClient = new LocationClient(CONTEXT); // 声明LocationClient类
        mLocationClient.registerLocationListener(myListener); // 注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        // 10000 ms, so a new location request goes out every 10 seconds.
        option.setScanSpan(10000);// 设置发起定位请求的间隔
        option.setOpenGps(true);// 设置使用gps
        option.setLocationNotify(true);// 设置当gps有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位服务进程
        option.SetIgnoreCacheException(false);// 设置是否收集CRASH信息
        option.setIsNeedAddress(true);// 设置需要地址信息
        option.setIsNeedLocationDescribe(true);// 设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);// 设置wifi缓存时间
        option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
        mLocationClient.setLocOption(option);
        // The listener is registered before start so that it receives the first result.
        mLocationClient.start();//开始定位

        readScreenSize();//获取屏幕宽高

        Context context = MyApplication.this;
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Upload is on when the name could not be read (null) or equals the package name, which is
        // the main process. A process named like "<package>:remote" differs from the package name,
        // so it does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. That file's arguments are separated and ended
     * by NUL characters, and trim strips them because they are below a space. On any failure the
     * stack trace is printed and null is returned, and the finally block closes the reader on
     * every path.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    //百度地图获取位置时的监听
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的结果

            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            float radius = location.getRadius();    //获取定位精度
            String coorType = location.getCoorType();
            //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准

            int errorCode = location.getLocType();

            //经纬度有效则进行存储
            if (null != location && location.getLatitude() != Double.MIN_VALUE) {


                // Latitude and longitude are saved only after the check above, which treats a
                // latitude of Double.MIN_VALUE as no valid fix.
                SPUtils.put(CONTEXT,"lat", location.getLatitude());
                SPUtils.put(CONTEXT,"lng", location.getLongitude());

            }
            //保存的城市仍为默认值时，改存定位到的城市
            if (location.getCity()!= null) {
                // When no city has been saved, get returns the default "咸阳", so the located city
                // is stored. Once a different city is saved, later fixes leave it unchanged.
                Object city = SPUtils.get(CONTEXT, "city", "咸阳");
                if (city.equals("咸阳")) {
                    SPUtils.put(CONTEXT, "city", location.getCity());
                }

            }

        }

    }

    /**
     * Reads the current display size in pixels, so the cached values reflect the orientation at
     * call time until this is called again. CONTEXT must already be set.
     */
    public static void readScreenSize() {
        WindowManager wm = (WindowManager) CONTEXT
                .getSystemService(Context.WINDOW_SERVICE);
        MyApplication.Width = wm.getDefaultDisplay().getWidth();
        MyApplication.Height = wm.getDefaultDisplay().getHeight();

    }

    /**
     * Returns the cached width, which is 0 if readScreenSize has not run.
     */
    public static int getWidth() {
        return Width;
    }

    public static int getHeight() {
        return Height;
    }
    }
