package ui.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.n1_2;
import androidx.core.content.ContextCompat;

import d.m0_2;
import d.n_2;
import d.o0_2;
import d.u_2;

@SuppressLint("RestrictedAPI")
public final class ThemedResources {

  /**
   * Only static helpers; no instances.
   */
  private ThemedResources() {
    // private ctor to prevent construction.
  }

  /**
   * Return a color-state-list for the given resource
   * @param context The context to use to fetch the resources
   * @param resId the resId
   * @return the colorStateList matching the resId
   */
  public static ColorStateList getColorStateList(@m0_2 Context context,
                                                      @n_2 int resId) {

    // ContextCompat chooses the lookup suited to the running API level. resId must name a color
    // resource.
    return ContextCompat
           .getColorStateList(context, resId);
  }

  /**
   *
   * @param context context
   * @param resourceId resourceId
   * @return Drawable
   */
  @o0_2
  public static Drawable getDrawable(@m0_2 Context context, @u_2 int resourceId) {
    // The result comes from n1_2.h().j for this context and resource id.
    return n1_2
            .h()
            .j(context, resourceId);
  }

}
