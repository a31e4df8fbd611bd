/*
 * Binds the welcome-back bar layout: a RelativeLayout root holding a logo image, a welcome text
 * and a user container LinearLayout. inflate produces the layout and passes it to bind. bind
 * resolves the three IDs in order and throws if any is absent, so a returned instance has every
 * field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;

import com.ralnenor.sdk.R;

public final class WelcomeBackBarBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView welcomeLogo;

  @NonNull
  public final TextView welcomeText;

  @NonNull
  public final LinearLayout welcomeUser;

  public WelcomeBackBarBinding(@NonNull RelativeLayout root, @NonNull ImageView welcomeLogo,
                               @NonNull TextView welcomeText, @NonNull LinearLayout welcomeUser) {
    this.root = root;
    this.welcomeLogo = welcomeLogo;
    this.welcomeText = welcomeText;
    this.welcomeUser = welcomeUser;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    // Hands ViewProvider the same RelativeLayout that getRoot returns.
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WelcomeBackBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. It returns the bar's root, and the parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.welcome_back_bar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBackBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.welcome_logo;
      ImageView welcomeLogo = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (welcomeLogo == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TextView welcomeText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.welcome_user;
      // welcome_user must be a LinearLayout or a subclass of it; other view types fail the cast.
      LinearLayout welcomeUser = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (welcomeUser == null) {
        break missingId;
      }

      return new WelcomeBackBarBinding((RelativeLayout) rootView, welcomeLogo, welcomeText,
          welcomeUser);
    }
    // If welcome_logo and welcome_text are found but welcome_user is not, id holds welcome_user's
    // value. The message then reads Missing required view with ID: followed by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
