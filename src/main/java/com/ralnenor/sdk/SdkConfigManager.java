/*
 * Holds the SDK's process-wide configuration in one shared instance: server base URLs, named API
 * paths, channel, pay-way and plugin settings, and privacy-consent state. readLocalConfig decrypts
 * an encrypted string from SdkProperties and parses it into an SdkConfig. applyConfig then copies
 * that SdkConfig into the public fields and lookup maps, which getters such as getUrlApi and
 * getPlugConfig read. initConfig does the read on a worker thread and reports 1 or 2 through a
 * callback. loadLocalSdkConfig reads and applies on the calling thread. Privacy consent is kept in
 * preferences by comparing the stored permission groups with the current ones and checking an
 * agreement flag.
 */
package com.ralnenor.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.model.PrivacyPermissionModel;
import com.ralnenor.sdk.model.SdkConfig;
import com.ralnenor.sdk.plug.PlugName;
import com.ralnenor.sdk.util.AppInfoUtil;
import com.ralnenor.sdk.util.CryptoUtil;
import com.ralnenor.sdk.util.JsonUtil;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.PermissionUtils;
import com.ralnenor.sdk.util.PrefsUtil;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.util.TokenUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.constant.LoginAction;

public class SdkConfigManager {
    public SdkConfigManager() {

    }

    /**
     * Holder idiom: the JVM builds instance only when this class is first used, so getInstance is
     * lazy and class initialization guards concurrent first calls. The public constructor can
     * still make other, separate instances.
     */
    public static class InstanceHolder {
        public static final SdkConfigManager instance = new SdkConfigManager();

        public static SdkConfigManager getInstance() {
            return instance;
        }
    }

    /**
     * Set only by initConfig, after a successful read and after its callback has already run, so
     * it can still be null while that callback executes.
     */
    public String apkSign;//签名
    public String loginUrl;
    public String accountUrl;
    public String payUrl;
    public String logUrl;
    public String helpUrl;
    public String oaid = "";
    /**
     * game, channelNo and platform are read from SdkProperties once, when the singleton is
     * constructed. Later changes there are not picked up.
     */
    public String game = SdkProperties.getString(SdkProperties.gameKey);
    public String channelNo = SdkProperties.getString(SdkProperties.channelTypeKey);
    public String platform = SdkProperties.getString(SdkProperties.mediaKey);
    /**
     * Keyed by LoginAction action names; filled by applyConfig and read by getUrlApi.
     */
    public Map<String, String> urlApiMap = new HashMap<>();
    public String environment;
    /**
     * Maps a plugin name to its settings as JSON text; getPlugConfig parses an entry on each call.
     */
    public Map<String, String> plugConfigMap = new HashMap<>();
    public Map<String, String> channelMap = new HashMap<>();
    public Map<String, String> payWayMap = new HashMap<>();
    /**
     * Last config that was read. initConfig skips reading while this is non-null, and
     * loadLocalSdkConfig replaces it on every call, including with null.
     */
    public SdkConfig config;
    public String sdkVersion;
    public Map<String, PrivacyPermissionModel> privacyPermissionMap;
    public Map<String, String> permissionCache = new HashMap<>();

    /**
     * Decrypts the data string from SdkProperties with a fixed key and parses the JSON into an
     * SdkConfig. Returns null when decryption or parsing yields null. On success the token is a
     * hash of the encrypted text plus a fixed salt, so the token changes whenever the stored
     * ciphertext changes.
     */
    public final SdkConfig readLocalConfig(Context cxt) {
        String filePath = cxt.getFilesDir().getPath();
        String content = SdkProperties.getString(SdkProperties.dataKey);
        String jsonContent = CryptoUtil.decrypt(content, "YOUR_CONFIG_KEY");
        SdkConfig config = null;
        if (jsonContent != null) {
            config = JsonUtil.getInstance().fromJson(jsonContent, SdkConfig.class);
            if (config != null) {
                config.setToken(TokenUtil.hash(content + "YOUR_TOKEN_SALT"));
            }
        }
        return config;
    }

    /**
     * Builds a default SdkConfig with three base URLs, nine API paths and three plugin entries
     * whose values are JSON text. It writes that config to JSON by hand, encrypts it with the key
     * readLocalConfig uses, and prints the ciphertext and its decryption to standard output.
     * Neither config nor any other field of this manager is changed, so the printed text is the
     * only result.
     */
    public final void buildDefaultConfig() {
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.setLoginUrl("http://192.168.0.202:10002");
        sdkConfig.setAccountUrl("http://192.168.0.202:10002");
        sdkConfig.setPayUrl("http://192.168.0.202:10003");

        List<SdkConfig.Config> apis = new ArrayList<>();
        apis.add(SdkConfig.Config.build().setName(LoginAction.LOGIN.getAction()).setValue("/player/playerLogin"));
        apis.add(SdkConfig.Config.build().setName(LoginAction.SEND_CODE.getAction()).setValue("/common/sendPhoneCode"));
        apis.add(SdkConfig.Config.build().setName(LoginAction.SET_PWD.getAction()).setValue("/player/playerInitPassword"));
        apis.add(SdkConfig.Config.build().setName(LoginAction.CHECK_LOGIN.getAction()).setValue("/player/playerLoginByToken"));
        apis.add(SdkConfig.Config.build().setName(LoginAction.SET_PWD_PHONE.getAction()).setValue("/player/playerResetPassword"));
        apis.add(SdkConfig.Config.build().setName(LoginAction.PAY_ODER.getAction()).setValue("/order/createOrder"));
        apis.add(SdkConfig.Config.build().setName(LoginAction.REAL_NAME.getAction()).setValue("/player/playerAdultAuth"));
        apis.add(SdkConfig.Config.build().setName(LoginAction.BIND_PHONE_LOGIN.getAction()).setValue("/outAccount/bindAndLogin"));
        apis.add(SdkConfig.Config.build().setName(LoginAction.REAL_NAME_STATUS.getAction()).setValue("/player/playerAdultAuthStatusQuery"));
        sdkConfig.setUrlApis(apis.toArray(new SdkConfig.Config[apis.size()]));

        List<SdkConfig.Config> plugs = new ArrayList<>();
        Map<String, Object> tapConfig = new HashMap<>();
        tapConfig.put("clientId", "YOUR_TAP_CLIENT_ID");
        tapConfig.put("api", "/outAccount/login");
        plugs.add(SdkConfig.Config.build().setName(PlugName.TAP_LOGIN.getName()).setValue(JsonUtil.toJson(tapConfig)));
        Map<String, Object> qiyuConfig = new HashMap<>();
        qiyuConfig.put("appKey", "YOUR_QIYU_APP_KEY");
        plugs.add(SdkConfig.Config.build().setName(PlugName.QIYU_HELPER.getName()).setValue(JsonUtil.toJson(qiyuConfig)));
        Map<String, Object> hykbConfig = new HashMap<>();
        hykbConfig.put("gameId", "YOUR_HYKB_GAME_ID");
        hykbConfig.put("api", "/outAccount/login");
        plugs.add(SdkConfig.Config.build().setName(PlugName.HYKB_LOGIN.getName()).setValue(JsonUtil.toJson(hykbConfig)));
        sdkConfig.setPlugs(plugs.toArray(new SdkConfig.Config[plugs.size()]));

        // Writes only loginUrl, accountUrl, payUrl, urlApis and plugs, matching what was set
        // above.
        JSONObject obj = new JSONObject();
        try {
            obj.put("loginUrl", sdkConfig.getLoginUrl());
            obj.put("accountUrl", sdkConfig.getAccountUrl());
            obj.put("payUrl", sdkConfig.getPayUrl());
            JSONArray urlArr = new JSONArray();
            for (int i = 0; i < apis.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("name", apis.get(i).getName());
                item.put("value", apis.get(i).getValue());
                urlArr.put(item);
                obj.put("urlApis", urlArr);
            }

            JSONArray plugsArr = new JSONArray();
            for (int i = 0; i < plugs.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("name", plugs.get(i).getName());
                item.put("value", plugs.get(i).getValue());
                plugsArr.put(item);
            }
            obj.put("plugs", plugsArr);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        String content = CryptoUtil.encrypt(obj.toString(), "YOUR_CONFIG_KEY");
        System.out.println("=========================>" + content);
        System.out.println("************>" + CryptoUtil.decrypt(content, "YOUR_CONFIG_KEY"));
    }

    /**
     * Copies the base URLs and turns each name/value array into map entries, skipping arrays that
     * are null. The maps are added to and never cleared. A later call overwrites entries with the
     * same name and keeps the rest, and a name repeated within one array keeps its last value.
     */
    public final void applyConfig(SdkConfig config) {
        payUrl = config.getPayUrl();
        loginUrl = config.getLoginUrl();
        accountUrl = config.getAccountUrl();
        logUrl = config.getLogUrl();
        helpUrl = config.getHelpUrl();

        if (config.getUrlApis() != null) {
            for (SdkConfig.Config config1 : config.getUrlApis()) {
                urlApiMap.put(config1.getName(), config1.getValue());
            }
        }

        if (config.getChannels() != null) {
            for (SdkConfig.Config config1 : config.getChannels()) {
                channelMap.put(config1.getName(), config1.getValue());
            }
        }

        if (config.getPayWays() != null) {
            for (SdkConfig.Config config1 : config.getPayWays()) {
                payWayMap.put(config1.getName(), config1.getValue());
            }
        }

        if (config.getPlugs() != null) {
            for (SdkConfig.Config c : config.getPlugs()) {
                plugConfigMap.put(c.getName(), c.getValue());
            }
        }
    }

    public static SdkConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Gives null when no path was configured for the action.
     */
    public String getUrlApi(LoginAction action) {
        return urlApiMap.get(action.getAction());
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }


    /**
     * Parses the plugin's stored JSON text on every call. When JsonUtil returns no map, a debug
     * line is logged and a new empty map is returned, so the result is never null. Changes a
     * caller makes to the returned map are not stored back.
     */
    public Map<String, Object> getPlugConfig(String plugName) {
        String value = plugConfigMap.get(plugName);
        Map<String, Object> map = JsonUtil.fromJson(value);
        if (map == null) {
            NeLog.debug("com.ralnenor.sdk", "没有找到配置" + plugName);
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Reads and, if the result is non-null, applies the config on the calling thread. A null
     * result still replaces config, so a later initConfig will try reading again.
     */
    public void loadLocalSdkConfig(Context context) {
        config = readLocalConfig(context);
        if (config != null) {
            applyConfig(config);
        }
        NeLog.debug("com.ralnenor.sdk", "游戏名字:" + game);
    }

    public String getApkSign() {
        return apkSign;
    }

    /**
     * Reads the config on a new thread, reusing config if it is already set. The callback gets 2
     * when nothing could be read and 1 otherwise, and it runs on that worker thread. Unlike
     * loadLocalSdkConfig, this method never calls applyConfig, so the URL fields and maps keep
     * their previous values.
     */
    public void initConfig(Context context, final Callable<Integer> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    config = readLocalConfig(context);
                }

                if (config == null) {
                    if (callback != null) {
                        callback.call(2);//拉取配置失败
                    }
                    return;
                } else {
                    if (callback != null) {
                        callback.call(1);
                    }
                }
                // 获取应用签名
                apkSign = AppInfoUtil.getApkSign(context);
            }
        }).start();
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }


    public String getOaid() {
        return oaid;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getGame() {
        return game;
    }

    public String getChannelNo() {
        return channelNo;
    }

    /**
     * True only if three things hold: the cached permission-group list has the same count as the
     * current one, the two share every entry, and the agreement flag is set. On first run, a
     * count change or any group not shared, the current list is stored and false is returned. Any
     * exception also gives false.
     */
    public boolean isPrivacyPolicyExist(Activity cxt) {
        try {
            final String LOCAL_PERMISSIONS_KEY = "local_permissions_key";
            // Comma-separated group list saved on an earlier call; empty on first run.
            Object cachedPermissions = PrefsUtil.getPref(cxt, LOCAL_PERMISSIONS_KEY, "");
            // 获取当前SDK的权限组
            String currentPermissions = PermissionUtils.getPermissionGroups(cxt);

            String cachePermissionStr = String.valueOf(cachedPermissions);
            if (TextUtils.isEmpty(cachePermissionStr)) {
                NeLog.debug("com.ralnenor.sdk", "首次安装本地没有缓存危险权限组");
                PrefsUtil.putPref(cxt, LOCAL_PERMISSIONS_KEY, currentPermissions);
                return false;
            }

            String[] cachePermissionStrArr = cachePermissionStr.split(",");
            String[] currentPermissionArr = currentPermissions.split(",");
            NeLog.debug("com.ralnenor.sdk", "本地权限组：" + cachePermissionStr + "，新权限组：" + currentPermissions);
            // Example: cached "a,b" against current "a,b,c" fails on count (2 vs 3). Cached "a,b"
            // against current "a,c" fails too, since group c is new.
            if (cachePermissionStrArr.length != currentPermissionArr.length) {
                PrefsUtil.putPref(cxt, LOCAL_PERMISSIONS_KEY, currentPermissions);
                return false;
            }

            // Starts from the current groups and keeps only those the cached list also has. A set
            // drops repeats, so a current list with a repeated group, such as "a,a", gives a size
            // of 1 against a length of 2 and counts as changed.
            java.util.Set<String> cachePermissionSet = new java.util.HashSet<>(Arrays.asList(currentPermissionArr));
            cachePermissionSet.retainAll(Arrays.asList(cachePermissionStrArr));

            if (cachePermissionSet.size() < currentPermissionArr.length) {
                PrefsUtil.putPref(cxt, LOCAL_PERMISSIONS_KEY, currentPermissions);
                return false;
            }
            // Reads the agreement flag from a fixed prefs file and key, the same pair that
            // SdkInitializer writes through addAgreePrivacyPolicy; the default is false.
            return (boolean) PrefsUtil.getPrefFrom(cxt, "policy_exist_file_24", "policy_exist_type_24", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores true under the given prefs file and key. isPrivacyPolicyExist reads only its own
     * fixed pair, so any other names do not count as agreement.
     */
    public void addAgreePrivacyPolicy(Activity cxt, String policyExistFileName, String policyExistFileType) {
        PrefsUtil.putPrefTo(cxt, policyExistFileName, policyExistFileType, true);
    }

    /**
     * Removes the flag with a synchronous commit and returns that call's result. If an exception
     * is thrown, it is printed and false is returned.
     */
    public boolean cancelPrivacyPolicy(Activity cxt, String policyExistFileName, String policyExistFileType) {
        try {
            return PrefsUtil.removePrefCommit(cxt, policyExistFileName, policyExistFileType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses the permissions.json asset with Gson once and caches the result. The anonymous
     * TypeToken subclass keeps the generic map type at runtime. If parsing yields null, the field
     * stays null and the asset is read again on the next call.
     */
    public Map<String, PrivacyPermissionModel> getPrivacyPermissionMap(Context context) {
        if (privacyPermissionMap == null) {
            String jsonFileContent = PermissionUtils.readAssetFile("permissions.json", context);
            Gson gson = new Gson();
            Type type = new TypeToken<
                    Map<String, PrivacyPermissionModel>>() {
            }.getType();
            privacyPermissionMap = gson.fromJson(jsonFileContent, type);
        }
        return privacyPermissionMap;
    }
}
