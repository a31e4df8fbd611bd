package com.qiyukf.unicorn.api.customization.input;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): input bar options.
 */
public class InputPanelOptions {
    public boolean showActionPanel = true;
    public ActionPanelOptions actionPanelOptions;
}
