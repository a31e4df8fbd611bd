package com.example.game;

import android.app.Application;

import com.ralnenor.sdk.RalnenorSDK;

/**
 * The game's Application: sets the SDK up once per process, before the launcher shows.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        RalnenorSDK.initOnApplication(this);
    }
}
