package com.qiyukf.unicorn.api.customization.input;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): options of the action buttons above the input bar.
 */
public class ActionPanelOptions {
}
