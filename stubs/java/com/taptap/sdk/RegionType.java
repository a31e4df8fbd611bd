package com.taptap.sdk;

/**
 * Stand-in for the TapTap login SDK's region (no registry serves that SDK).
 */
public enum RegionType {
    CN
}
