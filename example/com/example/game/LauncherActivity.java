package com.example.game;

import android.content.Intent;
import android.graphics.Color;

import com.ralnenor.sdk.RalnenorSdkSplashActivity;

/**
 * The game's launcher: the SDK's splash (privacy check, then the splash_img_N images), then the game.
 */
public class LauncherActivity extends RalnenorSdkSplashActivity {
    @Override
    public void onSplashStop() {
        GameActivity.print("onSplashStop");
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
