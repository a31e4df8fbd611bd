/*
 * Binds the privacy_permission_adapter layout: a RelativeLayout root containing another
 * RelativeLayout, an ImageView and three TextViews. inflate builds the layout and hands its root
 * to bind, or bind can be given an existing tree. bind resolves the five children by id in a fixed
 * order and throws on the first one absent, so a binding it returns has no null fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.ViewProvider;
import ui.view.ViewFinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PrivacyPermissionAdapterBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPer;

  /**
   * Looked up by its own id, separately from rootView, which is the view bind received.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvPerDesc;

  @NonNull
  public final TextView tvPerFlag;

  @NonNull
  public final TextView tvPerName;

  public PrivacyPermissionAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPer, @NonNull RelativeLayout rlLayout,
      @NonNull TextView tvPerDesc, @NonNull TextView tvPerFlag, @NonNull TextView tvPerName) {
    this.rootView = rootView;
    this.ivPer = ivPer;
    this.rlLayout = rlLayout;
    this.tvPerDesc = tvPerDesc;
    this.tvPerFlag = tvPerFlag;
    this.tvPerName = tvPerName;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPermissionAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPermissionAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the call returns the layout's root rather than the parent, which is the view bind
    // expects; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.privacy_permission_adapter, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPermissionAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a null result breaks out of this labelled block with
    // id naming the missing view; with several absent, the earliest in this order is reported, for
    // example tv_per_desc before tv_per_name.
    missingId: {
      id = R.id.iv_per;
      ImageView ivPer = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivPer == null) {
        break missingId;
      }

      id = R.id.rl_layout;
      RelativeLayout rlLayout = (RelativeLayout) ViewFinder.findViewRecursive(rootView, id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.tv_per_desc;
      TextView tvPerDesc = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvPerDesc == null) {
        break missingId;
      }

      id = R.id.tv_per_flag;
      TextView tvPerFlag = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvPerFlag == null) {
        break missingId;
      }

      id = R.id.tv_per_name;
      TextView tvPerName = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvPerName == null) {
        break missingId;
      }

      return new PrivacyPermissionAdapterBinding((RelativeLayout) rootView, ivPer, rlLayout,
          tvPerDesc, tvPerFlag, tvPerName);
    }
    // Builds the message from the package:id/entry resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
