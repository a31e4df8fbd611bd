/*
 * Holds only the host side of the game. onCreate shows a single title view and starts the SDK with
 * the callback field and an init callback. Each lifecycle, intent, configuration, permission and
 * activity-result method calls its superclass first and then passes the same arguments to the SDK
 * instance. Every callback goes through print, which appends the line to the static heard list and
 * writes it to standard output, so a runner can read in order what the game was told.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.callback.IRalnenorCallback;
import com.ralnenor.sdk.callback.ISdkInitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: the host's part and no more. It starts the SDK, prints what the SDK's
 * callbacks bring and forwards its lifecycle, permission and activity results to the SDK.
 */
public class GameActivity extends Activity {
    /** Every callback this game heard, in order, as printed. */
    public static final List<String> heard = new ArrayList<>();

    /**
     * heard is static and shared by every instance, and nothing here clears it, so its lines
     * outlast a recreated activity.
     */
    public static void print(String line) {
        heard.add(line);
        System.out.println("  callback " + line);
    }

    /**
     * One callback object per activity, handed to initSDK. Each method prefixes the SDK's content
     * with its own name, e.g. content X on login prints "  callback loginCallBack X".
     */
    public final IRalnenorCallback callback = new IRalnenorCallback() {
        @Override
        public void loginCallBack(String content) {
            print("loginCallBack " + content);
        }

        @Override
        public void loginOutCallBack(String content) {
            print("loginOutCallBack " + content);
        }

        @Override
        public void payCallBack(String content) {
            print("payCallBack " + content);
        }

        @Override
        public void quitCallBack(String content) {
            print("quitCallBack " + content);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView title = new TextView(this);
        title.setText("Example game");
        setContentView(title);
        // The init result is printed with its flag, e.g. "initCommplete(true)".
        RalnenorSDK.initSDK(this, callback, new ISdkInitCallback() {
            @Override
            public void initCommplete(boolean isSuccess) {
                print("initCommplete(" + isSuccess + ")");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // super runs first, so the SDK is told only after the activity itself has started.
        RalnenorSDK.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        RalnenorSDK.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        RalnenorSDK.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        RalnenorSDK.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        RalnenorSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RalnenorSDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RalnenorSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RalnenorSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on unchanged, request code included; the game handles none of these results
        // itself.
        RalnenorSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Like permission results, activity results reach the SDK whole, with a null data intent
        // passed as is.
        RalnenorSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
