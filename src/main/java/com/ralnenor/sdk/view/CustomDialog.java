/*
 * Hosts a caller-supplied view in a frameless dialog and sizes the window from the screen's pixel
 * size, using a style code passed through the argument bundle. A factory stores the code under
 * ARG_KEY, and onCreate reads it back into style. onCreateView then computes width and height,
 * passes them through the getters and returns contentView. onStart applies that size to the dialog
 * window. setContentView must be called before the view is created, or onCreateView returns null.
 */
package com.ralnenor.sdk.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CustomDialog extends DialogFragment {

    /**
     * Adaptive sizing: in landscape the window takes 70% of each dimension; in portrait it takes
     * 90% of the width and wraps its height.
     */
    public static final int STYLE_ADAPTIVE = 0;
    /**
     * Percent sizing: in landscape the window takes half of each dimension; in portrait it takes
     * 80% of the width and 30% of the height.
     */
    public static final int STYLE_PERCENT = 1;

    /**
     * Bundle key under which both factories store the style code.
     */
    public static final String ARG_KEY = "param1";

    /**
     * View returned by onCreateView; nothing else in this class creates it.
     */
    public View contentView;

    /**
     * Holds either pixels or the negative LayoutParams constants; computed in onCreateView and
     * applied in onStart.
     */
    public int width;
    public int height;
    public int style = STYLE_ADAPTIVE;

    /**
     * Read back at the end of onCreateView; the base version returns the field unchanged.
     */
    public int getHeight() {
        return height;
    }

    public static CustomDialog create(int style) {
        CustomDialog instance = new CustomDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_KEY, style);
        instance.setArguments(args);
        // Theme 0 lets DialogFragment choose its default theme for the no-frame style.
        instance.setStyle(STYLE_NO_FRAME, 0);

        return instance;
    }

    /**
     * Reflective version of create for subclasses, which need a public no-arg constructor; returns
     * null when clazz is null or instantiation throws, after printing the stack trace.
     */
    public static <T extends CustomDialog> T createOf(int style, Class<T> clazz) {
        if (clazz == null) return null;

        try {
            T instance = clazz.newInstance();
            Bundle args = new Bundle();
            args.putInt(ARG_KEY, style);
            instance.setArguments(args);
            instance.setStyle(STYLE_NO_FRAME, 0);
            return instance;
        } catch (Fragment.InstantiationException | IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key reads as 0, which is STYLE_ADAPTIVE, so a dialog built without a style
        // keeps adaptive sizing.
        if (getArguments() != null) {
            style = getArguments().getInt(ARG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        // Needs an attached activity; the metrics come from its default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        switch (style) {
            case STYLE_ADAPTIVE: {
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                // Wider than tall counts as landscape; 1920x1080 gives 1344x756, while 1080x1920
                // gives a width of 972 and WRAP_CONTENT height.
                if (screenWidth > screenHeight) {
                    width = (int) (screenWidth * 0.7);
                    height = (int) (screenHeight * 0.7);
                } else {
                    width = (int) (screenWidth * 0.9);
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
            break;
            // For example, a 1080x1920 portrait screen gives 864x576.
            case STYLE_PERCENT: {
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                if (screenWidth > screenHeight) {
                    width = (int) (screenWidth * 0.5);
                    height = (int) (screenHeight * 0.5);
                } else {
                    width = (int) (screenWidth * 0.8);
                    height = (int) (screenHeight * 0.3);
                }
            }
            break;
            // Any other code gets full width and wrapped height.
            default: {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        // subclasses may override the computed size
        width = getWidth();
        // With the base getters these two lines leave both values as computed.
        height = getHeight();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after onCreateView has set the size, so the window is laid out with the
            // computed values rather than the theme's defaults.
            dialog.getWindow().setLayout(width, height);
        }
    }
}
