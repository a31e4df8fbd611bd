/*
 * Shows a non-cancelable dialog that lists requested permissions as a grid of icons and labels,
 * with a single continue button. The constructor sets the raw layout name and size ratios and
 * registers populateViews as the inflate listener. showRemindDialog stores the permissions and
 * callback, then adds the fragment under TAG. When the parent inflates the layout, populateViews
 * fills the grid and wires the button, which dismisses the dialog and calls the callback with
 * null. permissions must be set before the view is created, because populateViews reads its
 * length.
 */
package com.ralnenor.sdk.view;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.util.ResourceUtil;
import sdk.constant.ResourceIds;
import ui.adapter.IconTextAdapter;

public class PermissionRemindDialog extends CustomScaleDialog {

    public static final String TAG = "permissionRemindDialog";

    public String[] permissions;
    public Callable callback;

    public PermissionRemindDialog() {
        setResourceName(ResourceIds.LayoutRes.permissionRemindDialog, true);
        // 80% of the width in portrait and 50% in landscape, with wrapped heights.
        setSizeRatios(0.8f, -1, 0.5f, -1);
        setOnInflateListener(new OnInflateListener() {
            @Override
            public void onInflate(View target, int orientation) {
                populateViews(target, orientation);
            }
        });
    }

    public void showRemindDialog(Activity activity, String[] permissions, Callable callback) {
        this.callback = callback;
        this.permissions = permissions;
        setStyle(STYLE_NO_FRAME, R.style.CommonDialog);
        setCancelable(false);
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Adds the fragment directly, without the removal step in showIn.
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Expects btn_next and grid_view in the inflated layout.
     */
    public final void populateViews(View target, int orientation) {
        Activity activity = getActivity();
        Button button = target.findViewById(R.id.btn_next);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.call(null);
                }
            }
        });

        GridView gridView = target.findViewById(R.id.grid_view);
        int columns;
        // With orientation 0 the grid has up to four columns; otherwise one or two permissions
        // give that many columns, and three or more give two.
        if (orientation == 0) {
            columns = permissions.length < 4 ? permissions.length : 4;
            gridView.setNumColumns(columns);
        } else {
            columns = permissions.length < 3 ? permissions.length : 2;
            gridView.setNumColumns(columns);
        }

        // Parallel arrays for the adapter; index i holds the label and icon for permissions[i].
        String[] names = new String[permissions.length];
        int[] icons = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            PermissionItem item = getPermissionItem(permissions[i]);
            names[i] = item.label;
            icons[i] = item.iconRes;
        }

        // The grid is display-only; the button is the only control.
        gridView.setClickable(false);
        gridView.setAdapter(new IconTextAdapter(
                activity,
                R.layout.image_text,
                names,
                icons)
        );
    }

    /**
     * Handles phone-state and either storage permission; any other permission returns an item with
     * a null label and icon 0.
     */
    public final PermissionItem getPermissionItem(String permissionType) {
        PermissionItem item = new PermissionItem();

        if (permissionType.equals(Manifest.permission.READ_PHONE_STATE)) {
            item.label = ResourceUtil.getStringRes(getActivity(), ResourceIds.StringRes.statePermissionName);
            item.iconRes = R.drawable.icon_equipment;
        } else if (permissionType.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || permissionType.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            item.label = ResourceUtil.getStringRes(getActivity(), ResourceIds.StringRes.storagePermissionName);
            item.iconRes = R.drawable.icon_storage;
        }
        return item;
    }

    @Override
    public void dismiss() {
        // Uses the state-loss-tolerant dismiss instead of the parent's synchronous removal.
        dismissAllowingStateLoss();
    }

    /**
     * Holds a label and drawable resource for one grid cell.
     */
    public class PermissionItem {
        public String label;
        public int iconRes;
    }
}
