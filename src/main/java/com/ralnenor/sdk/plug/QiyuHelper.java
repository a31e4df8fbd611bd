/*
 * Connects the SDK's customer-service hook to the Qiyu (Unicorn) chat SDK. init reads the app key
 * and the screen orientation, configures and starts Unicorn with options from buildOptions, and
 * opens the chat at once if the launching intent came from a Qiyu notification. It then registers
 * itself for activity lifecycle events. start sends the logged-in user's profile, built by
 * buildUserInfo, buildUserInfoArray and buildJsonItem, and then calls openService whether or not
 * that upload succeeds. The context field is shared: init sets it, start replaces it, and
 * checkNotifyIntent and openService read it.
 */
package com.ralnenor.sdk.plug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.account.AgeGroup;
import app.account.RealNameStatus;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.plug.base.HelperPlug;
import com.ralnenor.sdk.plug.qiyu.GlideGifImageLoader;
import com.ralnenor.sdk.plug.qiyu.GlideImageLoader;
import com.ralnenor.sdk.service.IRalnenorActivityAction;
import com.ralnenor.sdk.util.SdkProperties;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.customization.input.ActionPanelOptions;
import com.qiyukf.unicorn.api.customization.input.InputPanelOptions;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiyuHelper extends HelperPlug implements IRalnenorActivityAction{
    public static String logTag = "QiyuHelper";

    public Context context;
    public Callable<Integer> unreadCountCallback;
    /**
     * Parsed from the screen orientation property in init. buildOptions reads it, so init must set
     * it before calling buildOptions. Only the value 2 changes the chat UI.
     */
    public int screenMode=1;//屏幕模式 2表示全屏竖屏

    /**
     * Keys looked up in this plugin's config map; getAll returns every key the plugin reads.
     */
    public enum Config {
        /**
         * 七鱼 appKey
         */
        APP_KEY("appKey");

        public String value;

        Config(String value) {
            this.value = value;
        }

        public static Config[] getAll() {
            return new Config[]{APP_KEY};
        }

        public String getName() {
            return value;
        }

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Logout runs only after the SDK was initialized, so destroying before init makes no
        // Unicorn call.
        if (Unicorn.isInit()) {
            Unicorn.logout();
        }
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * 七鱼客服初始化
     */
    @Override
    public void init(Context appContext) {
        // The config map is looked up under logTag. A missing appKey entry becomes the text "null"
        // through String.valueOf.
        Map<String, Object> pluginConfig = SdkConfigManager.getInstance().getPlugConfig(logTag);
        String appKey = String.valueOf(pluginConfig.get(Config.APP_KEY.getName()));


        String screenOrientation  = SdkProperties.getString(SdkProperties.screenOrientationKey);
        // Integer.valueOf throws NumberFormatException if the property is absent or not a whole
        // number, which stops init before Unicorn is configured.
        this.screenMode = Integer.valueOf(screenOrientation);
        this.context=appContext;

        // config must run before initSdk, and buildOptions already sees the screenMode parsed just
        // above.
        Unicorn.config(appContext, appKey, buildOptions(appContext), new GlideImageLoader(appContext));
        Unicorn.initSdk();
        // Runs after initSdk because it may open the chat. It casts context to Activity, so init
        // must receive an Activity.
        checkNotifyIntent();

        //注册activity事件监听
        PlugManager.getInstance().registerActivityActionListener(this);
    }

    public final void checkNotifyIntent() {
        // The Qiyu notification extra marks a launch from a chat notification. After the chat
        // opens, the intent is replaced with an empty one, so a later check on the same activity
        // does not open the chat again.
        Intent currentIntent = ((Activity) context).getIntent();
        if (currentIntent.hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
            start(context, null, null);
            ((Activity) context).setIntent(new Intent());
        }

    }

    public final YSFOptions buildOptions(Context context) {
        YSFOptions options = new YSFOptions();
        // 状态栏通知配置
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        // 通知的附加字段
        options.statusBarNotificationConfig.notificationExtraType = NotificationExtraTypeEnum.MESSAGE;
        // 加载 gif 图片的接口
        options.gifImageLoader = new GlideGifImageLoader(context);
        // 客户端相关 UI 配置
        UICustomization customization = new UICustomization();
        options.uiCustomization = customization;
        //设置屏幕模式
        if (screenMode == 2) {
            customization.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            customization.isFullScreen = true;
        }
        //标题栏样式
        customization.titleBarStyle = 0;
        customization.titleCenter=true;
        // 输入栏配置
        InputPanelOptions inputPanelOptions=new InputPanelOptions();
        options.inputPanelOptions =inputPanelOptions;
        // 不显示输入框上方的功能按钮栏
        inputPanelOptions.showActionPanel = false;
        inputPanelOptions.actionPanelOptions = new ActionPanelOptions();
        return options;
    }

    /**
     * 未读数监听
     */
    @Override
    public void addUnreadCountChangeListener(Callable<Integer> callable) {
        // Only one callback is kept, so a second call replaces the first. The same listener object
        // is registered with Unicorn each time.
        this.unreadCountCallback=callable;
        Unicorn.addUnreadCountChangeListener(unreadCountListener, true);
    }

    @Override
    public void removeUnreadCountChangeListener() {
        // Passing false with the same listener unregisters it. unreadCountCallback stays set but
        // no longer receives counts.
        Unicorn.addUnreadCountChangeListener(unreadCountListener, false);
    }

    @Override
    public int getUnreadCount(){
        return Unicorn.getUnreadCount();
    }


    /**
     * 打开七鱼客服界面，已登录时先设置用户信息
     */
    @Override
    public void start(Context context, Callable<Object> callback, String extra) {
        // Replacing the shared context means openService, which may run later inside the
        // setUserInfo callback, opens the chat from this caller's context. callback and extra are
        // not used.
        this.context=context;
        // When no user is logged in, buildUserInfo returns null and the chat opens without user
        // info.
        if (buildUserInfo() != null) {
            // All three outcomes open the chat, so a failed profile upload does not block the
            // customer-service screen.
            Unicorn.setUserInfo(buildUserInfo(), new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    openService();
                }

                @Override
                public void onFailed(int code) {
                    openService();
                }

                @Override
                public void onException(Throwable exception) {
                    openService();
                }
            });
        } else {
            openService();
        }
    }

    public final YSFUserInfo buildUserInfo() {
        UserModel userModel = UserManager.getInstance().getLoginUser();
        if (userModel != null) {

            YSFUserInfo userInfo = new YSFUserInfo();
            // The uid serves both as the Qiyu user id and as the account entry in the data array.
            userInfo.userId = userModel.getUid();
            // Status codes become display text. A real-name code equal to RealNameStatus.DONE
            // gives "已实名", otherwise "未实名". An adult code equal to AgeGroup.ADULT gives "成年",
            // otherwise "未成年".
            JSONArray dataArray = buildUserInfoArray(userModel.getUserName(), userModel.getUid(),
                    RealNameStatus.DONE.getCode() == userModel.getRealNameAuth() ? "已实名" : "未实名",
                    AgeGroup.ADULT.getCode() == userModel.getAdult() ? "成年" : "未成年");
            userInfo.data = dataArray.toString();
            return userInfo;
        }
        return null;
    }

    public final JSONArray buildUserInfoArray(String userName, String uid, String realNameAuth, String adult) {
        JSONArray array = new JSONArray();

        // Checks the login user again. If there is none, an empty array is returned, which
        // serializes as "[]".
        if (UserManager.getInstance().getLoginUser() == null) {
            return array;
        }
        // An index of -1 and a null label leave out those keys, so the phone entry carries only
        // key and value.
        array.put(buildJsonItem("mobile_phone", userName, false, -1, null, null));
        array.put(buildJsonItem("account", uid, false, -1, "平台账号ID", null));
        // Example: realNameAuth "已实名" yields
        // {"key":"real_name_auth","value":"已实名","index":0,"label":"实名认证"}.
        array.put(buildJsonItem("real_name_auth", realNameAuth, false, 0, "实名认证", null));
        array.put(buildJsonItem("adult", adult, false, 0, "是否成年", null));
        return array;
    }

    /**
     * Builds one entry of the Qiyu user data array. key and value are always written. hidden
     * appears only when true, index only when zero or more, and label and href only when
     * non-empty.
     */
    public final JSONObject buildJsonItem(String key, Object value, boolean hidden, int index, String label, String href) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("value", value);

            if (hidden) {
                json.put("hidden", true);
            }
            if (index >= 0) {
                json.put("index", index);
            }

            if (!TextUtils.isEmpty(label)) {
                json.put("label", label);
            }
            if (!TextUtils.isEmpty(href)) {
                json.put("href", href);
            }

        } catch (JSONException e) {
        }
        // A JSONException is caught, and the object is returned holding the keys put before it.
        return json;
    }

    /**
     * Created once per helper, so adding and removing both refer to the same listener instance.
     */
    public UnreadCountChangeListener unreadCountListener=new UnreadCountChangeListener() {

        @Override
        public void onUnreadCountChange(int count) {
             // Counts that arrive before addUnreadCountChangeListener stores a callback are
             // dropped.
             if(unreadCountCallback!=null){
                 unreadCountCallback.call(count);
             }
        }
    };


    public final void openService() {

        ConsultSource consultSource = new ConsultSource(null, null, null);
        // The window title comes from the staffName string resource of the current context.
        String title=context.getResources().getString(R.string.staffName);
        Unicorn.openServiceActivity(context,title,consultSource);

    }
}
