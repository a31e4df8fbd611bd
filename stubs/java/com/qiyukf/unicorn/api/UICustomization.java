package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): look of the service screen.
 */
public class UICustomization {
    public int screenOrientation = -1;
    public boolean isFullScreen;
    public int titleBarStyle;
    public boolean titleCenter;
}
