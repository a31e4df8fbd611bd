/*
 * Holds one permission entry: a key, a name, a description, an icon string, and two flags for
 * whether it is required and whether it is chosen, all read and written through accessor pairs.
 */
package com.ralnenor.sdk.model;

public class PrivacyPermissionModel {

    private String mKey;
    private String name;
    private String descript;
    private String icon;
    private boolean must;
    private boolean mChoose;




    public String getKey() {
        return mKey;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    /**
     * Reads the field name; getmPerDesc and getmIcon likewise read descript and icon, so accessor
     * names do not match field names.
     */
    public String getmPerName() {
        return name;
    }

    public void setmPerName(String name) {
        this.name = name;
    }

    public String getmPerDesc() {
        return descript;
    }

    public void setmPerDesc(String descript) {
        this.descript = descript;
    }

    public String getmIcon() {
        return icon;
    }

    public void setmIcon(String icon) {
        this.icon = icon;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public boolean isChoose() {
        return mChoose;
    }

    public void setChoose(boolean choose) {
        mChoose = choose;
    }
}
