/*
 * Process-wide registry that loads plugins by name, sorts them by kind and relays activity
 * lifecycle events to listeners. initOnApplication must run first: it creates the collections,
 * instantiates each name from the plugs property by reflection, and files each plug as a tool,
 * login or monitor plug. initOnActivity then creates DeviceIP, initialises every loaded plug with
 * the activity and sends a first onResume. The host forwards its lifecycle calls to the
 * on-methods, which fan out to each registered IRalnenorActivityAction.
 */
package com.ralnenor.sdk.plug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralnenor.sdk.plug.base.LoginPlug;
import com.ralnenor.sdk.plug.base.MonitorPlug;
import com.ralnenor.sdk.plug.base.PlugBase;
import com.ralnenor.sdk.plug.base.ToolPlug;
import com.ralnenor.sdk.service.IRalnenorActivityAction;
import com.ralnenor.sdk.util.SdkProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlugManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public volatile static PlugManager instance;
    public List<PlugBase> plugs;
    public Map<String, ToolPlug> toolPlugs;
    public Map<String, MonitorPlug> monitorPlugs;
    public Map<String, LoginPlug> loginPlugs;
    public List<IRalnenorActivityAction> activityActions;
    /**
     * Set only by an onResume that reached at least one listener; an empty listener list returns
     * early and leaves it false.
     */
    public boolean resumed = false;
    public DeviceIP deviceIP = new DeviceIP();

    public static PlugManager getInstance(){
        if(instance == null){
            synchronized(PlugManager.class){
                if(instance == null){
                    instance = new PlugManager();
                }
            }
        }
        return instance;
    }

    /**
     * 登录
     * @param plugName
     */
    public void login(String plugName) {

    }

    /**
     * 登出
     * @param plugName
     */
    public void logout(String plugName) {
        if (loginPlugs != null) {
            // plugName is not consulted: logout is called on every non-null login plug in the map.
            Iterator<Map.Entry<String, LoginPlug>> iterator = loginPlugs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, LoginPlug> entry = iterator.next();
                LoginPlug plug = entry.getValue();
                if (plug != null) {
                    plug.logout();
                }
            }
        }
    }

    /**
     * 支付
     * @param plugName
     */
    public void pay(String plugName) {

    }

    /**
     * 用Activity初始化DeviceIP及已加载的插件
     * @param activity
     */
    public void initOnActivity(final Activity activity) {

        // DeviceIP is created and initialised here on every call, whether or not it is in the
        // plugin config, and kept for getDeviceIP.
        deviceIP = (DeviceIP) getPlug("DeviceIP");
        deviceIP.init(activity);

        // plugs is null until initOnApplication has run, so this loop needs that call first.
        for (PlugBase basePlug : plugs) {
            if (basePlug == null) {
                continue;
            }
            basePlug.init(activity);
        }
        // Listeners that registered inside init, such as DeviceIP, get their first onResume here
        // unless an earlier onResume already reached listeners.
        if (!resumed) {
            onResume();
        }
    }

    /**
     * 加载配置中的插件并按类型分类
     * @param context
     */
    public void initOnApplication(Context context) {

        // Each call starts fresh collections, dropping plugs and listeners from any earlier call.
        plugs = new ArrayList<>();
        toolPlugs = new HashMap<>();
        loginPlugs = new HashMap<>();
        monitorPlugs = new HashMap<>();
        activityActions = new ArrayList<>();

        String[] plugNames = SdkProperties.getStringArray(SdkProperties.plugsKey, ",");
        // With no plugs property the collections stay empty but exist, so getToolPlug and
        // getLoginPlug can still load plugs on demand.
        if (plugNames == null) {
            return;
        }

        for (String plugName : plugNames) {
            PlugBase plug = getPlug(plugName);
            if (plug == null) {
                continue;
            }

            plug.initOnApplication(context);
            plugs.add(plug);
            // The checks run in this order, so a plug that is both a ToolPlug and a LoginPlug is
            // filed only as a tool; a plug of none of these kinds stays only in plugs. A repeated
            // name adds a second instance to plugs while the map keeps the later one.
            if (plug instanceof ToolPlug) {
                toolPlugs.put(plugName, (ToolPlug)plug);
            } else if (plug instanceof LoginPlug) {
                loginPlugs.put(plugName, (LoginPlug) plug);
            } else if (plug instanceof MonitorPlug) {
                monitorPlugs.put(plugName, (MonitorPlug)plug);
            }
        }
    }

    public ToolPlug getToolPlug(String plugName, Context context) {

        if (toolPlugs == null) {
            return null;
        }

        // A plug not loaded at startup is created, initialised with this context and cached here.
        // It is not added to plugs, so initOnActivity does not initialise it again.
        ToolPlug toolPlug = toolPlugs.get(plugName);
        if (toolPlug == null) {
            PlugBase plug = getPlug(plugName);
            if (plug instanceof ToolPlug) {
                toolPlug = (ToolPlug) plug;
                toolPlug.initOnApplication(context);
                toolPlug.init(context);
                toolPlugs.put(plugName, toolPlug);
            }
        }
        return toolPlug;
    }

    public LoginPlug getLoginPlug(String plugName, Context context) {
        if (loginPlugs == null) {
            return null;
        }

        LoginPlug loginPlug = loginPlugs.get(plugName);
        if (loginPlug == null) {
            PlugBase plug = getPlug(plugName);
            if (plug instanceof LoginPlug) {
                loginPlug = (LoginPlug) plug;
                loginPlug.initOnApplication(context);
                loginPlug.init(context);
                loginPlugs.put(plugName, loginPlug);
            }
        }
        return loginPlug;
    }

    /**
     * monitorPlugs is created by initOnApplication, which must have run before this lookup.
     */
    public MonitorPlug getMonitorPlug(String plugName){
        return  monitorPlugs.get(plugName);
    }

    public Map<String, MonitorPlug> getMonitorPlugs(){
        return  monitorPlugs;
    }

    public synchronized void registerActivityActionListener(IRalnenorActivityAction listener) {
        if (activityActions != null) {
            activityActions.add(listener);
        }
    }

    public synchronized void unregisterActivityActionListener(IRalnenorActivityAction listener) {
        if (activityActions != null) {
            activityActions.remove(listener);
        }
    }

    public boolean isPlugSupport(String plugName) {
        // Whole names of the comma-separated config value; with no plugs configured, none is.
        String[] pluginNames = SdkProperties.getStringArray(SdkProperties.plugsKey, ",");
        return pluginNames != null && Arrays.asList(pluginNames).contains(plugName);
    }

    public void onStart() {
        if (activityActions == null) {
            return;
        }
        for (IRalnenorActivityAction l : activityActions) {
            if (l == null) {
                continue;
            }
            l.onStart();
        }
    }

    public void onResume() {
        if (activityActions == null) {
            return;
        }
        if (activityActions.isEmpty()) {
            return;
        }

        for (IRalnenorActivityAction l : activityActions) {
            if (l == null) {
                continue;
            }
            l.onResume();
        }
        resumed = true;
    }

    public void onPause() {
        if (activityActions == null) {
            return;
        }
        for (IRalnenorActivityAction l : activityActions) {
            if (l == null) {
                continue;
            }
            l.onPause();
        }
    }

    public void onStop() {
        if (activityActions == null) {
            return;
        }
        for (IRalnenorActivityAction l : activityActions) {
            if (l == null) {
                continue;
            }
            l.onStop();
        }
    }

    public void onDestroy() {
        if (activityActions == null) {
            return;
        }
        for (IRalnenorActivityAction l : activityActions) {
            if (l == null) {
                continue;
            }
            l.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityActions == null) {
            return;
        }
        for (IRalnenorActivityAction l : activityActions) {
            if (l == null) {
                continue;
            }
            l.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityActions == null) {
            return;
        }

        for (IRalnenorActivityAction l : activityActions) {
            if (l == null) {
                continue;
            }

            // Delivery stops at the first listener that returns true, so later listeners never see
            // an intent already handled.
            if (l.onNewIntent(intent)) {
                return;
            }
        }
    }

    public PlugBase getPlug(String plugName) {
        PlugBase plug = null;
        try {
            // Names resolve to classes in this package, e.g. "HykbLogin" loads
            // com.ralnenor.sdk.plug.HykbLogin; newInstance needs a public no-argument constructor.
            Class<?> classType = Class.forName("com.ralnenor.sdk.plug." + plugName);
            Object instance = classType.newInstance();
            // Any failure, such as an unknown name or a class that is not a PlugBase, is printed
            // and yields null, which callers skip.
            plug = (PlugBase)instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plug;
    }
}
