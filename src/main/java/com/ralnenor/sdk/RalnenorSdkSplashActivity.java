/*
 * Abstract splash screen. On create it asks for a title-less window; on Android P and above it
 * also goes full screen and extends into the display cutout. It then shows a privacy-policy dialog
 * until the user confirms, and skips the dialog once consent is stored. After consent it probes
 * drawables named prefix+0, prefix+1 and so on until one is missing. It then plays the found
 * images in order in one full-screen image view, and each animation's end starts the next. When
 * there are no images or the last one ends, subclasses get onSplashStop; they also supply the
 * background colour and may change the prefix or the animation.
 */
package com.ralnenor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnenor.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import dialog.PrivacyPolicyDialog;

public abstract class RalnenorSdkSplashActivity extends Activity {
    public RelativeLayout rootLayout;
    public ImageView splashImageView;
    public List<Integer> splashImageIds = new ArrayList<>();
    public String splashImagePrefix = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here, before any scan, so an override of getSplashImageNamePre takes effect
        // for the whole splash.
        splashImagePrefix = getSplashImageNamePre();

        // Must come before setContentView, which happens only later in buildSplashLayout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //hide action bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //适配刘海屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            DisplayCutoutHelper.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(lp);

            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            /* Fullscreen and hide the navigation bar */
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);

        }
        checkPrivacyPolicy();
    }

    public String getSplashImageNamePre() {
        return "splash_img_";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadSplashImageIds();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void checkPrivacyPolicy() {
        if (!SdkConfigManager.getInstance().isPrivacyPolicyExist(this)) {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
            dialog.setListener(new PrivacyPolicyDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Consent is stored under these key names before the images load, so the next
                    // launch goes straight to loadSplashImageIds.
                    SdkConfigManager.getInstance().addAgreePrivacyPolicy(RalnenorSdkSplashActivity.this, "policy_exist_file_24","policy_exist_type_24");
                    loadSplashImageIds();
                }

            });
            dialog.show();
        } else {
            loadSplashImageIds();
        }
    }

    public final void loadSplashImageIds() {
        // A zero id ends the scan. Example: with splash_img_0 and splash_img_1 present and
        // splash_img_2 missing, two ids are collected and the layout is built; with splash_img_0
        // missing, the splash stops at once.
        int index = 0;
        while (true) {
            int imageId = ResourceUtil.getDrawableRes(this, splashImagePrefix + index);
            if (imageId == 0) {
                if (index == 0) {
                    stopSplash();
                    return;
                } else {
                    buildSplashLayout();
                    return;
                }
            }
            index++;
            splashImageIds.add(imageId);
        }
    }

    public final void buildSplashLayout() {
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(getBackgroundColor());
        // Starts hidden; showSplashImage makes it visible right after starting each image's
        // animation.
        rootLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        splashImageView = new ImageView(this);
        splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(splashImageView, layoutParams);

        setContentView(rootLayout, containerLayoutParams);
        showSplashImage(0);
    }

    public final void showSplashImage(int index) {
        if (splashImageIds.size() > index) {
            splashImageView.setImageResource(splashImageIds.get(index));
            // isLast is true only for the final image; with 3 images, index 2 gives 3 == 3.
            Animation animation = createEntryAnimation(splashImageIds.size() == index + 1);
            // A null from the createEntryAnimation hook falls back to the default fade.
            if (animation == null) {
                animation = createSplashAnimation(splashImageIds.size() == index + 1);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the layout between images, then recurses with the next index; once the
                    // index passes the list end, stopSplash runs.
                    rootLayout.setVisibility(View.INVISIBLE);
                    showSplashImage(index + 1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rootLayout.startAnimation(animation);
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            //全部显示完成,调用onSplashStop
            stopSplash();
        }
    }

    /**
     * Called when all images have played or none were found.
     */
    public abstract void onSplashStop();

    public final void stopSplash() {
        onSplashStop();
    }


    /**
     * Default timing: a 500 ms hold at full opacity runs alongside a fade to 0.1 alpha that starts
     * at 1500 ms and lasts 500 ms, or 300 ms for the last image. Each image therefore lasts 2000
     * ms, or 1800 ms for the last. AnimationSet(false) lets each child keep its own interpolator.
     */
    public static AnimationSet createSplashAnimation(boolean isLast) {
        Animation animation = new AlphaAnimation(1, 1);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(500);

        Animation outAnimation = new AlphaAnimation(1, 0.1f);
        outAnimation.setInterpolator(new AccelerateInterpolator());
        outAnimation.setStartOffset(1500);
        outAnimation.setDuration(isLast ? 300 : 500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(outAnimation);
        return animationSet;
    }

    public abstract int getBackgroundColor();

    /**
     * Subclasses may return their own animation; null keeps the default.
     */
    public AnimationSet createEntryAnimation(boolean isLast) {
        return null;
    }

}
