/*
 * Channel service contract the game calls into: account actions, payment, web pages, device info,
 * real-name checks and plug access, plus the lifecycle and plug start/close methods from its two
 * parent interfaces. BaseService implements it and stores the activity from initSDK for later
 * calls, so initSDK comes first; getDeviceInfo also waits for isInit to be true.
 */
package com.ralnenor.sdk.service;

import android.app.Activity;
import android.content.Context;

import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.callback.IRalnenorCallback;

/**
 * 渠道功能接口
 */
public interface IChannelService extends IRalnenorActivityAction, IRalnenorPlugAction {
    /**
     *登录注册
     */
    void register(IRalnenorCallback callback);

    /**
     *登录帐号
     */
    void login(IRalnenorCallback callback);

    /**
     *登录帐号通知消息
     */
    void loginNotify(String token);

    /**
     *切换帐号
     */
    void switchAccount(IRalnenorCallback callback);

    /**
     *注销帐号
     */
    boolean logout(IRalnenorCallback callback);

    /**
     *修改密码
     */
    void modifyPwd(IRalnenorCallback callback);

    /**
     *忘记密码
     */
    @Deprecated
    void findPwd(IRalnenorCallback callback);

    /**
     *支付
     */
    void pay(String orderInfo, IRalnenorCallback callback);

    /**
     *退出
     */
    boolean quit(IRalnenorCallback callback);

    /**
     *帮助
     */
    void helper(String role, IRalnenorCallback callback);

    /**
     * 帮助中心
     */
    void showHelpPage();

    /**
     * BaseService leaves this empty.
     */
    void showPrivacyCollection();

    void showThirdpartyCollection();

    // 隐私政策
    void showPrivacy();

    // 用户协议
    void showLicense();

    // 普通页面webview
    void showSimpleWebView(String wvJson);

    // 网页渲染
    void showWebView(String wvJson);

    /**
     * 打开第三方浏览器
     */
    void openExternalBrowser(Context context, String url);

    /**
     * 获取设配信息（imei，mac地址等）
     */
    String getDeviceInfo();

    /**
     * 获取设配信息（imei，mac地址等）
     */
    String getDeviceInfo(String deviceInfoFlag);

    /**
     * 获取设配IP(同步返回)
     */
    String getDeviceIP();


    /**
     * 获取设配IP(异步返回)
     */
    void getDeviceIP(Callable<String> callback);

    /**
     * 实名认证
     */
    void realNameAuth(Callable callable);

    /**
     * BaseService leaves accountCenter empty.
     */
    void accountCenter(IRalnenorCallback callback);

    /**
     * 获取预下单状态
     */
    void getPayOrderStatus(String cpOrderId, Callable<String> callback);

    /**
     * 获取属性值
     */
    String getPropertiesValue(String key);

    /**
     * 初始化SDK
     */
    void initSDK(Activity activity, IRalnenorCallback callback);

    void destroy();

    /**
     * An empty plugName sends the event to every monitor plug; otherwise only the named one gets
     * it, and an unknown name is ignored.
     */
    void eventReport(String plugName, String key, String value);

    /**
     * True once initialized is set; getDeviceInfo returns an empty string until then.
     */
    boolean isInit();

    /**
     * 添加客服未读消息变化的监听器
     */
    void addHelperUnreadCountChangeListener(Callable<Integer> onUnreadCountChangeFunc);

    /**
     * 移除客服未读消息变化的监听器
     */
    void removeHelperUnreadCountChangeListener();

    /**
     * 客服未读消息数量
     */
    int getHelperUnreadCount();

    /**
     * True when a non-empty group key was set through setJoinQQGroupKey.
     */
    boolean isSupportJoinQQGroup();

    void setJoinQQGroupKey(String key);

    /**
     * False when no key is set or no app handles the group link.
     */
    boolean joinQQGroup();
}
