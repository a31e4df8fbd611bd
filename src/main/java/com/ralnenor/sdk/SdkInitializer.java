/*
 * Drives SDK start-up for a game activity. checkPrivacyPolicy stores the activity, shows a consent
 * dialog when SdkConfigManager finds no valid agreement, records the agreement, and then requests
 * storage permission. Both the permission callback and the interceptor lead to startInit, which
 * has SdkConfigManager read the config on a worker thread. onInitResult moves the outcome to the
 * UI thread: success starts plugins, notifies observers and reports true, while failure reports
 * false and shows a blocking dialog. checkPrivacyPolicy must set activity before startInit or
 * saveLanguage run.
 */
package com.ralnenor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ralnenor.sdk.callback.CallBackService;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.callback.IRalnenorCallback;
import com.ralnenor.sdk.plug.PlugManager;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.PermissionUtils;
import com.ralnenor.sdk.util.PrefsUtil;
import com.ralnenor.sdk.util.ResourceUtil;

import java.util.Observable;

import dialog.PrivacyPolicyDialog;

import sdk.constant.ResourceIds;

public class SdkInitializer extends Observable implements CallBackService {
    /**
     * Called with true once the config has been read, or with false when it could not be read.
     */
    public Callable<Boolean> initCallback;
    public Activity activity;
    public String language;

    public SdkInitializer(Callable<Boolean> cb) {
        this.initCallback = cb;
    }

    /**
     * Stores the device language in the preConfig prefs file; activity must already be set.
     */
    public void saveLanguage() {
        String language = DeviceInfo.getLanguage(activity);
        PrefsUtil.putPrefTo(this.activity, "preConfig", "language", language);
    }

    public final void onPrivacyAgreed() {
    }

    /**
     * initConfig returns at once, so saveLanguage runs without waiting for the config, and the
     * result arrives later from the worker thread.
     */
    public final void startInit() {
        SdkConfigManager.getInstance().initConfig(activity, new Callable<Integer>() {
            @Override
            public void call(Integer result) {
                onInitResult(result);
            }
        });
        saveLanguage();
    }

    @Override
    public void loginCallBack(final String data, final IRalnenorCallback callback) {
    }

    @Override
    public void logoutCallBack(String data, IRalnenorCallback callback) {
        PlugManager.getInstance().logout(data);
    }

    @Override
    public void payCallBack(final String data, final IRalnenorCallback callback) {

    }

    @Override
    public void registerCallBack(final String data, final IRalnenorCallback callback) {

    }

    // 《用户协议和隐私政策》
    public void checkPrivacyPolicy(final Activity activity) {
        // Stored for startInit, saveLanguage and onInitResult, all of which read this field.
        this.activity = activity;
        String game = SdkConfigManager.getInstance().getGame();
        if (!SdkConfigManager.getInstance().isPrivacyPolicyExist(activity)) {// 协议不存在， 弹窗获取用户同意书
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
            dialog.setListener(new PrivacyPolicyDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // 保存同意协议标识后
                    SdkConfigManager.getInstance().addAgreePrivacyPolicy(activity, "policy_exist_file_24", "policy_exist_type_24");
                    // The agreement flag is saved before this request. Both the callback and the
                    // interceptor call startInit, so init goes ahead on either path.
                    PermissionUtils.requestPermissionsWithOptions(SdkInitializer.this.activity, PermissionUtils.FLAG_WRITE_EXTERNAL_STORAGE, ResourceUtil.getStringRes(SdkInitializer.this.activity, ResourceIds.StringRes.requestPermissionMsg), 0, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onPermissionResult(int permissionType) {
                            startInit();
                        }
                    }, new PermissionUtils.PermissionInterceptor() {
                        @Override
                        public boolean intercept(int permissionType) {
                            startInit();
                            return true;
                        }
                    });
                }
            });
            dialog.show();
        } else {
            // 用户同意过复权限，直接获取一次权限
            PermissionUtils.requestPermissionsWithOptions(this.activity, PermissionUtils.FLAG_WRITE_EXTERNAL_STORAGE, ResourceUtil.getStringRes(this.activity, ResourceIds.StringRes.requestPermissionMsg), 1, new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionResult(int permissionType) {
                    startInit();
                }
            }, new PermissionUtils.PermissionInterceptor() {
                @Override
                public boolean intercept(int permissionType) {
                    startInit();
                    return true;
                }
            });
        }
    }

    /**
     * initSDK 回调监听 完成后会调用当前方法
     */
    public void onInitResult(final int result) {
        // 在主线程中执行
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Only codes 1 and 2 are handled; any other code does nothing.
                if (result == 1) {//配置获取成功时，走该回调
                    PlugManager.getInstance().initOnActivity(activity);
                    onPrivacyAgreed();
                    // Observable notifies only after setChanged, so without this line
                    // notifyObservers would reach no one.
                    setChanged();
                    notifyObservers();
                    // configReady is set before the game callback, so the game sees the new value
                    // when its callback runs.
                    RalnenorSDK.configReady = true;
                    if (initCallback != null) {
                        initCallback.call(true);
                    }
                    NeLog.debug("com.ralnenor.sdk", "回调游戏 initSDK 完成");
                } else if (result == 2) {// 配置拉取失败时，走该回调
                    RalnenorSDK.configReady = false;
                    if (initCallback != null) {
                        initCallback.call(false);
                    }
                    NeLog.debug("com.ralnenor.sdk", "回调游戏 initSDK 结束");
                    // 创建并显示弹窗
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.package_abnormal_text) // 弹窗标题
                            .setMessage(R.string.package_abnormal_msg) // 弹窗内容
                            .setCancelable(false) // 点击弹窗外部不关闭弹窗
                            .setPositiveButton(R.string.confirm_text, new DialogInterface.OnClickListener() { // 设置确认按钮
                                // Confirming ends the app's own process. Because
                                // setCancelable(false) is set, neither back nor an outside touch
                                // closes the dialog.
                                public void onClick(DialogInterface dialog, int which) {
                                    // 关闭软件进程
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            })
                            .show();
                }

            }
        });
    }
}
