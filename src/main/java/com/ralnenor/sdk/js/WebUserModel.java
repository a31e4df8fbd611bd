package com.ralnenor.sdk.js;

import com.google.gson.Gson;

/**
 * The JSON a game gives to showWebView: the page url, the screen orientation and the layout
 * type. objToStr gives the same JSON back.
 */
public class WebUserModel {

    private String url;
    private String screenOrientation;
    private String layoutType;

    public String getUrl() {
        return url;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public String objToStr() {
        return new Gson().toJson(this);
    }
}
