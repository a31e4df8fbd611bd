/*
 * Shows a non-focusable bar at the top of the screen greeting a returning player by masked id,
 * slides it in and back out, then dismisses itself. The constructor sets the window flags, a notch
 * offset and the bar's size from the screen. showMessage builds the content and shows the dialog,
 * and onStart, reached through show, applies that size and attaches the slide animation whose end
 * listener calls close.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.util.StringUtil;

import sdk.constant.ResourceIds;

/**
 * 登录 自动登录欢迎界面
 */

public class WelcomeBarDialog extends Dialog {

    public Activity activity;
    public TextView welcomeText;
    public View bar;
    //屏幕方向
    public int orientation;
    public int width ;
    public int height;

    public WelcomeBarDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        //使dialog全屏
        window.setBackgroundDrawable(new ColorDrawable());
        // FLAG_FULLSCREEN hides the status bar while the bar is up.
        setFullScreen();
        //不抢占焦点
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //靠上
        window.setGravity(Gravity.TOP);
        // The orientation setting is parsed as an integer; a non-numeric or missing value makes
        // parseInt throw, and the dialog is not constructed.
        orientation = Integer.parseInt(SdkProperties.getString(SdkProperties.screenOrientationKey));
        //根据手机方向设置相关属性
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_USER) {
            // For the user-chosen orientation, the current configuration's orientation is used
            // instead.
            orientation = this.activity.getResources().getConfiguration().orientation;
        }
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (DeviceInfo.hasNotch(activity)) {
                WindowManager.LayoutParams params = window.getAttributes();
                // x is reset so that only the vertical offset applies.
                params.x = 0;
                // 刘海屏手机y坐标要包含状态栏高度
                params.y = DeviceInfo.getStatusBarHeight(this.activity);
                window.setAttributes(params);
            }
        }
        //根据屏幕尺寸设置相关属性
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Landscape screens get 55% of the width and others 85%, with the height wrapping the
        // content; for example 2400x1080 gives 1320 px and 1080x2400 gives 918 px. A square screen
        // takes the 85% branch.
        if (screenWidth > screenHeight) {
            width = (int) (screenWidth * 0.55);
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            width = (int) (screenWidth * 0.85);
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    public final void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showMessage(String playerId) {
        // A new bar is inflated on each call and replaces the previous content.
        bar = View.inflate(activity, R.layout.welcome_back_bar, null);
        welcomeText = bar.findViewById(R.id.welcome_text);
        // The id is masked before it goes into the template, where the XXX marker is replaced; a
        // template without that marker is shown unchanged.
        playerId = StringUtil.maskString(playerId);
        String welcomeTemplate = ResourceUtil.getStringRes(activity, ResourceIds.StringRes.welcomeMsg);
        String welcomeMsg = welcomeTemplate.replace("XXX", playerId);
        welcomeText.setSingleLine(true);
        welcomeText.setText(welcomeMsg);
        setContentView(bar);
        // If the dialog is already showing, show is skipped, so onStart does not run again and the
        // new text gets neither a fresh animation nor a new size.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // bar must already be set by showMessage; calling show directly would reach a null bar
        // here.
        getWindow().setLayout(width, height);
        bar.setAnimation(createSlideAnimation());
    }

    /**
     * 关闭欢迎条
     */
    public final void close() {
        dismiss();
    }

    /**
     * 从顶部滑入再滑回的动画，结束后关闭
     */
    public final Animation createSlideAnimation() {
        View view = getWindow().getDecorView();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with unspecified specs yields the natural height before layout, and that
        // height is used as the start offset.
        view.measure(widthSpec, heightSpec);
        int measuredHeight = view.getMeasuredHeight();
        // The bar starts one height above its place and eases down over 2000 ms, then the single
        // reverse repeat slides it back up for another 2000 ms; a 150 px bar moves from -150 to 0
        // and back to -150 over 4 s.
        Animation slideAnimation = new TranslateAnimation(0f, 0f, -measuredHeight, 0f);
        slideAnimation.setRepeatCount(1);
        slideAnimation.setRepeatMode(Animation.REVERSE);
        slideAnimation.setDuration(2000);
        slideAnimation.setInterpolator(new DecelerateInterpolator(3));
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal is tied to the end of the reverse pass, so changing the repeat count,
                // mode or duration changes how long the bar stays.
                close();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return slideAnimation;
    }
}
