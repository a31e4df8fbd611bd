/*
 * Sets up Umeng push for the app. init configures the Umeng common SDK with the fixed appKey,
 * channel and message secret, applies handlers and options through setting, and then registers the
 * device, logging the device token or the failure code. The message and notification-click
 * handlers call the default handling and then log the raw message. The in-app callbacks only log.
 */
package com.ralnenor.sdk.plug;

import android.app.Notification;
import android.content.Context;

import com.ralnenor.sdk.plug.base.ToolPlug;
import com.ralnenor.sdk.util.NeLog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushInAppMessageCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

public class UmengPush extends ToolPlug {

    /**
     * Channel name passed to both preInit and init.
     */
    public final static String channel="Umeng";//渠道名称
    public final static String appKey="YOUR_UMENG_APPKEY";
    public final static String messageSecret="YOUR_UMENG_MESSAGE_SECRET";

    @Override
    public void init(Context appContext) {
        // 参数：上下文、Appkey、渠道名称、设备类型、Push推送业务的secret
        UMConfigure.setLogEnabled(true);
        // preInit runs before init with the same key and channel.
        UMConfigure.preInit(appContext,appKey,channel);
        UMConfigure.init(appContext,appKey,channel,UMConfigure.DEVICE_TYPE_PHONE,messageSecret);
        //获取消息推送代理
        PushAgent mPushAgent = PushAgent.getInstance(appContext);
        // setting runs before register, so the handlers are attached before registration starts.
        setting(mPushAgent);
        //注册推送服务 每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken device token是推送消息的唯一标志
                NeLog.i("com.ralnenor.sdk","deviceToken: " + deviceToken);
            }
            @Override
            public void onFailure(String code, String desc) {
                // A failed registration is only logged, and init returns normally either way.
                NeLog.e("com.ralnenor.sdk","register failed! code:" + code + ",desc:" + desc);
            }
        });



    }
    /**
     * Static and holding no state of its own; it works only on the agent passed in. Besides
     * installing handlers, it checks notification permission and may open the system settings
     * screen.
     */
    public static void setting(PushAgent mPushAgent){

        //资源包名
        mPushAgent.setResourcePackageName("com.ralnenor.sdk");

        mPushAgent.setDisplayNotificationNumber(0);
        /**
         * 消息到达回调，保持默认处理并记录日志
         */
        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            // Each override calls super first, so Umeng's default handling happens before the log
            // line.
            @Override
            public void dealWithCustomMessage(
                    final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                NeLog.i("com.ralnenor.sdk","custom receiver:" + "\n" + msg.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                NeLog.i("com.ralnenor.sdk","notification receiver:" + "\n" + msg.getRaw().toString());
            }

            @Override
            public Notification getNotification(
                    Context context, UMessage msg) {
                        // Returns the default notification unchanged.
                        return super.getNotification(context, msg);
            }
        });

        /**
         * 通知点击回调，保持默认处理并记录日志
         */
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            // As with message arrival, each click handler runs the default action first and then
            // logs the raw message.
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                NeLog.i("com.ralnenor.sdk","click launch app:" + "\n" + msg.getRaw().toString());
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
                NeLog.i("com.ralnenor.sdk","click open deeplink:" + "\n" + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(
                    Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                NeLog.i("com.ralnenor.sdk","dismissNotification:" + "\n" + msg.getRaw().toString());
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                NeLog.i("com.ralnenor.sdk","click open activity:" + "\n" + msg.getRaw().toString());
            }
        });


        // Passing false keeps notifications from being shown while the app is in the foreground.
        mPushAgent.setNotificationOnForeground(false);

        //查询是否允许推送通知
        // The settings screen opens only while notifications are turned off.
        if (!mPushAgent.isNotificationEnabled()) {
            mPushAgent.openNotificationSettings();
        }


        //应用内消息回调
        mPushAgent.setInAppMessageCallback(new UPushInAppMessageCallback() {

            // In-app message callbacks only write a log line and take no other action.
            @Override
            public void onDismiss(Context context, UMessage message) {
                NeLog.i("com.ralnenor.sdk","inapp message dismiss:" + message.getRaw().toString());
            }

            @Override
            public void onClick(Context context, UMessage message) {
                NeLog.i("com.ralnenor.sdk","inapp message click:" + message.getRaw().toString());
            }

            @Override
            public void onShow(Context context, UMessage message) {
                NeLog.i("com.ralnenor.sdk","inapp message show:" + message.getRaw().toString());
            }
        });
    }

}
