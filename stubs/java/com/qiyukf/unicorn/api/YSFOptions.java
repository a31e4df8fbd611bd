package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.customization.input.InputPanelOptions;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): the options given to Unicorn.config.
 */
public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UnicornGifImageLoader gifImageLoader;
    public UICustomization uiCustomization;
    public InputPanelOptions inputPanelOptions;
}
