/*
 * Shows a layout chosen by resource name in a frameless dialog, sized from per-orientation
 * fractions of the screen and optionally held to an aspect ratio. Callers set ratios, the resource
 * name, the tag and listeners, then call showIn to add the fragment to the activity's
 * FragmentManager. onCreateView installs the back-key handler, works out orientation and size,
 * inflates the layout into a SupportGrayFrameLayout and passes the view to OnInflateListener.
 * onStart applies the size and records the window's animation style. onStop clears that style, and
 * onCreateView and onResume set it again. onResume also passes the activity to
 * DialogStack.hideCovered.
 */
package com.ralnenor.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.util.ResourceUtil;
import popup.stack.DialogStack;

public class CustomScaleDialog extends DialogFragment {
    /**
     * Both modes give 85% portrait width and wrapped heights; the default mode uses 80% landscape
     * width and any other mode uses 50%.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    /**
     * Pixels or LayoutParams constants, recomputed on every onCreateView and applied to the window
     * in onStart.
     */
    public int width;
    public int height;
    /**
     * Configuration orientation derived from comparing screen width and height, not from the
     * device configuration.
     */
    public int orientation;

    public String resourceName;
    /**
     * Tag used when showIn adds this fragment.
     */
    public String tag = "";

    public OnInflateListener onInflateListener;

    /**
     * Animation style for the window; stays 0 until onStart copies it from the window attributes.
     */
    public int windowAnimations;
    /**
     * Ratio rules in onCreateView: at or below 0 means wrap content, above 1 means match parent
     * for width and at or above 1 for height, anything else is a fraction of the screen dimension.
     */
    public float portraitWidthRatio = 0.9f;
    public float portraitHeightRatio = 0;
    public float landscapeWidthRatio = 0.7f;
    public float landscapeHeightRatio = 0.7f;
    /**
     * Width-to-height ratio; 0 or less turns off aspect locking.
     */
    public float scaleRatio = 0;
    /**
     * When false, a _portrait or _landscape suffix is added to resourceName before lookup.
     */
    public boolean useRawName = false;

    public BackPressListener backPressListener;
    /**
     * The back key is consumed only when this is true and a BackPressListener is set.
     */
    public boolean backKeyEnabled;

    /**
     * Applies the CommonDialog theme over the constructor's theme 0, then sets ratios by mode; the
     * -1 heights mean wrap content.
     */
    public static CustomScaleDialog create(Context context, int mode) {
        CustomScaleDialog instance = new CustomScaleDialog();
        instance.setStyle(STYLE_NO_FRAME, R.style.CommonDialog);

        if (mode == MODE_DEFAULT) {
            instance.setSizeRatios(0.85f, -1, 0.8f, -1);
        } else {
            instance.setSizeRatios(0.85f, -1, 0.5f, -1);
        }

        return instance;
    }

    /**
     * Shows the existing dialog window without touching the fragment transaction; does nothing
     * before the dialog exists.
     */
    public void showDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Hides the window but keeps the fragment added; does nothing when there is no dialog.
     */
    public void hideDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.hide();
        }
    }

    public void setSizeRatios(float portraitWidthRatio,
                              float portraitHeightRatio,
                              float landscapeWidthRatio,
                              float landscapeHeightRatio) {
        this.portraitWidthRatio = portraitWidthRatio;
        this.portraitHeightRatio = portraitHeightRatio;
        this.landscapeWidthRatio = landscapeWidthRatio;
        this.landscapeHeightRatio = landscapeHeightRatio;
    }

    /**
     * Same as setSizeRatios but also sets the aspect ratio; copySizeTo calls it.
     */
    public void setSizeRatiosWithScale(float portraitWidthRatio,
                              float portraitHeightRatio,
                              float landscapeWidthRatio,
                              float landscapeHeightRatio,
                              float scaleRatio) {
        this.portraitWidthRatio = portraitWidthRatio;
        this.portraitHeightRatio = portraitHeightRatio;
        this.landscapeWidthRatio = landscapeWidthRatio;
        this.landscapeHeightRatio = landscapeHeightRatio;
        this.scaleRatio = scaleRatio;
    }

    public void showIn(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction transaction;

        // An already-added fragment is only shown again.
        if (isAdded()) {
            transaction = fm.beginTransaction().show(this);
        } else {
            // Otherwise a removal is committed and then a separate add under tag;
            // commitAllowingStateLoss lets both run after the activity has saved its state.
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
            transaction = fm.beginTransaction().add(this, tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void setOnInflateListener(OnInflateListener onInflateListener) {
        this.onInflateListener = onInflateListener;
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setResourceName(String resourceName, boolean useRawName) {
        this.useRawName = useRawName;
        this.resourceName = resourceName;
    }

    public void setBackKeyEnabled(boolean backKeyEnabled) {
        this.backKeyEnabled = backKeyEnabled;
    }

    public CustomScaleDialog() {
        this.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    /**
     * Copies all five sizing values to another dialog; a null target is ignored.
     */
    public void copySizeTo(CustomScaleDialog to) {
        if (to != null) {
            to.setSizeRatiosWithScale(portraitWidthRatio, portraitHeightRatio, landscapeWidthRatio,
                    landscapeHeightRatio, scaleRatio);
        }
    }

    @Override
    public void dismiss() {
        // Removes the fragment synchronously with commitNow instead of calling the parent's
        // dismiss; does nothing when not added.
        if (isAdded()) {
            FragmentManager fm = getActivity().getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(CustomScaleDialog.this);
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(windowAnimations);
        }

        // The listener returns true only when it handles the key; returning false leaves the key
        // to the dialog's normal handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is checked, so one press does not trigger the listener twice.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 在keyCode判断后进行相关操作
                    if (isBackKeyEnabled(CustomScaleDialog.this)) {

                        if (null != getBackPressListener(CustomScaleDialog.this)) {
                            getBackPressListener(CustomScaleDialog.this).onBackPressed();
                            return true;
                        }
                    }

                    return false;
                } else {
                    return false;
                }
            }
        });


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // A square screen falls into the portrait branch.
        if (screenWidth > screenHeight) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            if (landscapeWidthRatio <= 0) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (landscapeWidthRatio > 1) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // For example, 1920 pixels wide with a ratio of 0.7 gives 1344.
                width = (int) (screenWidth * landscapeWidthRatio);
            }

            if (landscapeHeightRatio <= 0) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (landscapeHeightRatio >= 1) {
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                height = (int) (screenHeight * landscapeHeightRatio);
            }
        } else {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            if (portraitWidthRatio <= 0) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (portraitWidthRatio > 1) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                width = (int) (screenWidth * portraitWidthRatio);
            }

            if (portraitHeightRatio <= 0) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (portraitHeightRatio >= 1) {
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                height = (int) (screenHeight * portraitHeightRatio);
            }
        }

        // Only one side in pixels and the other wrapped is adjusted; with a width of 972 and a
        // ratio of 1.5, the height becomes 648. MATCH_PARENT is never scaled because it is not
        // positive.
        if (scaleRatio > 0) {
            if (width > 0 && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = (int) (width/scaleRatio);
            } else if (height > 0 && width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = (int) (height * scaleRatio);
            }
        }

        Activity activity = getActivity();
        String targetName;

        if (useRawName) {
            targetName = resourceName;
        } else {
            // A name such as dialog becomes dialog_portrait or dialog_landscape.
            targetName = orientation == Configuration.ORIENTATION_PORTRAIT? resourceName + "_portrait" : resourceName + "_landscape";
        }

        int layoutResource = ResourceUtil.getLayoutRes(activity, targetName);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Grayscale is off by default, so this frame draws normally.
        FrameLayout frameLayout = new SupportGrayFrameLayout(activity);
        frameLayout.setLayoutParams(layoutParams);

        // Failures in inflating or in the listener are printed, and an empty frame is still
        // returned.
        try {
            View content = View.inflate(activity, layoutResource, null);
            if (content != null) {
                frameLayout.addView(content);
            }

            if (onInflateListener != null) {
                // Called outside the null check, so the listener can receive a null view.
                onInflateListener.onInflate(content, orientation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return frameLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(windowAnimations);
        }

        // Called on every resume with the current activity.
        DialogStack.getInstance().hideCovered(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Uses the size computed in onCreateView, which runs before onStart.
            dialog.getWindow().setLayout(width, height);

            // Records the theme's animation style once so it can be restored after onStop sets it
            // to 0.
            if (windowAnimations == 0) {
                windowAnimations = getDialog().getWindow().getAttributes().windowAnimations;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Clears window animations while stopped; onResume and onCreateView set the saved
            // style again.
            getDialog().getWindow().setWindowAnimations(0);
        }
    }

    /**
     * Receives the inflated view and the computed orientation once per onCreateView.
     */
    public interface OnInflateListener {
        void onInflate(View target, int orientation);
    }

    public interface ViewInflateListener {
        void onViewInflated(View target, int orientation);
    }

    public interface BackPressListener {
        void onBackPressed();
    }

    /**
     * Static accessors read by the back-key listener installed in onCreateView.
     */
    public static boolean isBackKeyEnabled(CustomScaleDialog customScaleDialog) {
        return customScaleDialog.backKeyEnabled;
    }

    public static BackPressListener getBackPressListener(CustomScaleDialog customScaleDialog) {
        return customScaleDialog.backPressListener;
    }
}
