package ui.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
  public static ColorStateList getColorStateList(@NonNull Context context,
                                                      @ColorRes int resId) {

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
  @Nullable
  public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resourceId) {
    // The result comes from ResourceManagerInternal.get().getDrawable for this context and resource id.
    return ResourceManagerInternal
            .get()
            .getDrawable(context, resourceId);
  }

}
