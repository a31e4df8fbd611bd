package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.b_2;
import ui.view.c_2;
import d.m0_2;
import d.o0_2;

/**
 * Binds privacy_permission_adapter. rlLayout is found by its own ID, separately from rootView,
 * though both are RelativeLayouts. Every field is non-null after bind.
 */
public final class PrivacyPermissionAdapterBinding implements b_2 {
  @m0_2
  public final RelativeLayout rootView;

  @m0_2
  public final ImageView ivPer;

  @m0_2
  public final RelativeLayout rlLayout;

  @m0_2
  public final TextView tvPerDesc;

  @m0_2
  public final TextView tvPerFlag;

  @m0_2
  public final TextView tvPerName;

  public PrivacyPermissionAdapterBinding(@m0_2 RelativeLayout rootView,
      @m0_2 ImageView ivPer, @m0_2 RelativeLayout rlLayout,
      @m0_2 TextView tvPerDesc, @m0_2 TextView tvPerFlag, @m0_2 TextView tvPerName) {
    this.rootView = rootView;
    this.ivPer = ivPer;
    this.rlLayout = rlLayout;
    this.tvPerDesc = tvPerDesc;
    this.tvPerFlag = tvPerFlag;
    this.tvPerName = tvPerName;
  }

  @Override
  @m0_2
  public RelativeLayout a() {
    return rootView;
  }

  @m0_2
  public static PrivacyPermissionAdapterBinding inflate(@m0_2 LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes yield no layout parameters.
    return inflate(inflater, null, false);
  }

  @m0_2
  public static PrivacyPermissionAdapterBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.privacy_permission_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static PrivacyPermissionAdapterBinding bind(@m0_2 View rootView) {
    int id;
    // After a break, id is the first ID in field order that was not found. A view of the wrong
    // type throws ClassCastException instead.
    missingId: {
      id = R.id.iv_per;
      ImageView ivPer = (ImageView) c_2.a(rootView, id);
      if (ivPer == null) {
        break missingId;
      }

      id = R.id.rl_layout;
      RelativeLayout rlLayout = (RelativeLayout) c_2.a(rootView, id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.tv_per_desc;
      TextView tvPerDesc = (TextView) c_2.a(rootView, id);
      if (tvPerDesc == null) {
        break missingId;
      }

      id = R.id.tv_per_flag;
      TextView tvPerFlag = (TextView) c_2.a(rootView, id);
      if (tvPerFlag == null) {
        break missingId;
      }

      id = R.id.tv_per_name;
      TextView tvPerName = (TextView) c_2.a(rootView, id);
      if (tvPerName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new PrivacyPermissionAdapterBinding((RelativeLayout) rootView, ivPer, rlLayout,
          tvPerDesc, tvPerFlag, tvPerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
