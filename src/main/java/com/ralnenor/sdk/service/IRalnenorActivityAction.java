/*
 * Lifecycle and result callbacks a host activity forwards to the SDK service. In BaseService most
 * go on to PlugManager, permission results go to PermissionUtils, onConfigurationChanged and
 * onRestart only log, and onNewIntent always returns true.
 */
package com.ralnenor.sdk.service;

import android.content.Intent;
import android.content.res.Configuration;

public interface IRalnenorActivityAction {
    /**
     * 页面回传
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 生命周期配置修改
     */
    void onConfigurationChanged(Configuration newConfig);
    
    /**
     * 生命周期销毁
     */
    void onDestroy();

    /**
     * CP应用意图
     */
    boolean onNewIntent(Intent intent);

    /**
     * 生命周期暂停
     */
    void onPause();

    /**
     * 权限请求回调
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 生命周期重启
     */
    void onRestart();

    /**
     * 生命周期恢复
     */
    void onResume();

    /**
     * 生命周期启动
     */
    void onStart();

    /**
     * 生命周期停止
     */
    void onStop();
}
