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
 * Binds pop_user_item. Both child views are required and are looked up in order, tv_username
 * before user_del.
 */
public final class PopUserItemBinding implements b_2 {
  @m0_2
  public final RelativeLayout rootView;

  @m0_2
  public final TextView tvUsername;

  @m0_2
  public final ImageView userDel;

  public PopUserItemBinding(@m0_2 RelativeLayout rootView, @m0_2 TextView tvUsername,
      @m0_2 ImageView userDel) {
    this.rootView = rootView;
    this.tvUsername = tvUsername;
    this.userDel = userDel;
  }

  @Override
  @m0_2
  public RelativeLayout a() {
    return rootView;
  }

  @m0_2
  public static PopUserItemBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static PopUserItemBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand. Parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.pop_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static PopUserItemBinding bind(@m0_2 View rootView) {
    int id;
    // On a break, id is the view that was not found, and the exception message carries its
    // resource name.
    missingId: {
      id = R.id.tv_username;
      TextView tvUsername = (TextView) c_2.a(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.user_del;
      ImageView userDel = (ImageView) c_2.a(rootView, id);
      if (userDel == null) {
        break missingId;
      }

      return new PopUserItemBinding((RelativeLayout) rootView, tvUsername, userDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
