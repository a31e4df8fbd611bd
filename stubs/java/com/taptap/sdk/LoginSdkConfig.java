package com.taptap.sdk;

/**
 * Stand-in for the TapTap login SDK's options (no registry serves that SDK): kept as given.
 */
public class LoginSdkConfig {
    public final boolean roundCorner;
    public final boolean landscape;
    public final RegionType regionType;

    public LoginSdkConfig(boolean roundCorner, boolean landscape, RegionType regionType) {
        this.roundCorner = roundCorner;
        this.landscape = landscape;
        this.regionType = regionType;
    }
}
