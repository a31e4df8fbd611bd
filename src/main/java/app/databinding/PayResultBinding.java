/*
 * Binds the pay_result layout: a root frame with a close image, a result image and a result text.
 * inflate builds the tree and passes its root to bind. bind finds the three children in the order
 * iv_close, pay_result_img, pay_result_txt, and throws naming the first one it cannot find. Only
 * then does it cast the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.view.SupportGrayFrameLayout;

import ui.view.ViewProvider;
import ui.view.ViewFinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for pay_result. The root type is the SupportGrayFrameLayout from
 * com.ralnenor.view.widget, the class imported in this file.
 */
public final class PayResultBinding implements ViewProvider {
  /**
   * Holds the root passed to the constructor. bind gets it by casting the inflated root to the
   * SupportGrayFrameLayout imported from com.ralnenor.sdk.view.
   */
  @NonNull
  public final SupportGrayFrameLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView payResultImg;

  @NonNull
  public final TextView payResultTxt;

  public PayResultBinding(@NonNull SupportGrayFrameLayout root, @NonNull ImageView ivClose,
      @NonNull ImageView payResultImg, @NonNull TextView payResultTxt) {
    this.root = root;
    this.ivClose = ivClose;
    this.payResultImg = payResultImg;
    this.payResultTxt = payResultTxt;
  }

  @Override
  @NonNull
  public SupportGrayFrameLayout getView() {
    return getRoot();
  }

  @NonNull
  public SupportGrayFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it without attaching. addView
    // attaches afterwards, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id of the current lookup, so a break leaves it naming the missing view. With
    // iv_close found and pay_result_img absent, the message names id/pay_result_img.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pay_result_img;
      ImageView payResultImg = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (payResultImg == null) {
        break missingId;
      }

      id = R.id.pay_result_txt;
      TextView payResultTxt = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (payResultTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is an instance of the imported
      // SupportGrayFrameLayout class.
      return new PayResultBinding((SupportGrayFrameLayout) rootView, ivClose, payResultImg,
          payResultTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
