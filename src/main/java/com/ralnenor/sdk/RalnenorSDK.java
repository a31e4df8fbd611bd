/*
 * Boots the SDK in two stages: an application stage that loads properties, the local config and
 * plugins and then sets the initialized flag, and an activity stage that records the files
 * directory and builds the service by reflection. initSDK wraps the game's init callback in a
 * Callable, and initWithCallbacks runs the application stage on demand. createBaseService then
 * hands one SdkInitializer to the service before running the privacy check and the service's own
 * initSDK. The built service, the env map and the channel id live in static fields that later
 * getters read.
 */
package com.ralnenor.sdk;

import android.app.Activity;
import android.content.Context;

import com.ralnenor.sdk.callback.CallBackService;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.callback.IRalnenorCallback;
import com.ralnenor.sdk.callback.ISdkInitCallback;
import com.ralnenor.sdk.plug.PlugManager;
import com.ralnenor.sdk.service.BaseService;
import com.ralnenor.sdk.service.IChannelService;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.SdkProperties;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class RalnenorSDK {
    private static final String TAG = "com.ralnenor.sdk";

    /**
     * Set only in createBaseService; getInstance and getChannelService return it, so they give
     * null until that has run.
     */
    public static BaseService service;
    public static boolean initialized = false;
    public static boolean configReady=false;

    /**
     * Replaced with a new map on every storeFilesDirEnv call and holds only the "FilesDir" key.
     */
    public static Map<String, String> envMap;

    /**
     * 请调用此接口
     * @param activity
     */
    public synchronized static void initSDK(final Activity activity, final IRalnenorCallback callback, final ISdkInitCallback initCallback) {
        // Adapts the init callback to a Callable so the shared initWithCallbacks path can pass it
        // the Boolean result.
        RalnenorSDK.initWithCallbacks(activity, callback, new Callable<Boolean>() {
            @Override
            public void call(Boolean arg) {
                initCallback.initCommplete(arg);
            }
        });
    }

//  ##########################################################
//  ##########################################################
//  ### 下方为非主要接口 ###
//  ##########################################################

    public static String channelId;
    public static IChannelService channelService;

    //SDK在Application的初始化
    public static synchronized void initOnApplication(Context context) {
        SdkProperties.getInstance(context);
        //加载本地配置文件
        SdkConfigManager.getInstance().loadLocalSdkConfig(context);
        PlugManager.getInstance().initOnApplication(context);
        initialized = true;
    }

    public static synchronized void initWithCallbacks(Activity activity, IRalnenorCallback callback, Callable<Boolean>  initCallback) {
        NeLog.d(TAG, "游戏调用 initSDK 接口");
        // Lets callers skip a separate Application-level init; the flag is set only after
        // initOnApplication has loaded everything.
        if (!initialized) {
            RalnenorSDK.initOnApplication(activity);
        }

        storeFilesDirEnv(activity);
        createBaseService(activity, callback,initCallback);
    }

    public static void storeFilesDirEnv(Context activity) {
        envMap = new HashMap<>();
        envMap.put("FilesDir", activity.getFilesDir().getAbsolutePath());
    }

    public static void createBaseService(Activity activity, IRalnenorCallback callback,Callable<Boolean> initCallback) {
        //初始化成功的回调
        SdkInitializer initializer = new SdkInitializer(initCallback);
        try {
            // The class name comes from a constant, and the class must have a public constructor
            // taking exactly (Observable, CallBackService).
            Class<?> serviceClass = Class.forName(sdk.constant.ResourceIds.ServiceRes.serviceClassName);
            Constructor<?> constructor = serviceClass.getConstructor(Observable.class, CallBackService.class);
            // The same initializer fills both roles, so it both carries the service's updates and
            // receives its callbacks.
            service = (BaseService) constructor.newInstance(initializer, initializer);
        } catch (Exception e) {
            NeLog.error(TAG, e.getMessage());
            e.printStackTrace();
        }
        // The privacy check runs before the service's own initSDK.
        initializer.checkPrivacyPolicy(activity);
        service.initSDK(activity, callback);

        RalnenorSDK.channelId = DeviceInfo.getDeviceUuid(activity);
    }

    public static IChannelService getInstance() {
        return getChannelService("ralnenor");
    }

    public static IChannelService getChannelService(String channelName) {
        // The channel name is ignored; the shared service is cached in channelService and
        // returned.
        return channelService = service;
    }

    public static String getEnv(String key) {
        if (envMap != null) {
            return envMap.get(key);
        }
        return null;
    }
}
