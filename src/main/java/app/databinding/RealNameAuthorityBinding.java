/*
 * Binds layout_real_name_authority, a ScrollView whose tree holds two EditText inputs, two
 * Buttons, two TextViews, three LinearLayout containers and a plain View. bind looks up all ten
 * children under the root in alphabetical order of their IDs, stopping at the first absent one,
 * and only then builds the binding. Because the constructor takes every reference, callers that
 * already hold the views can build a binding without searching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewFinder;
import ui.view.ViewProvider;

public final class RealNameAuthorityBinding implements ViewProvider {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout btnTwo;

  @NonNull
  public final LinearLayout idCard;

  @NonNull
  public final EditText idCardNumberInputView;

  @NonNull
  public final LinearLayout realName;

  @NonNull
  public final Button realNameAuthorityCancelButton;

  @NonNull
  public final TextView realNameAuthorityReasonView;

  @NonNull
  public final Button realNameAuthoritySubmitButton;

  @NonNull
  public final TextView realNameAuthorityTitleView;

  @NonNull
  public final EditText realNameInputView;

  /**
   * Typed as View rather than a widget subclass, so any view type with this ID satisfies bind
   * without a cast.
   */
  @NonNull
  public final View titleViewDivideLineView;

  /**
   * Stores the references as given; only bind guarantees that each one was actually found.
   */
  public RealNameAuthorityBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnTwo,
      @NonNull LinearLayout idCard, @NonNull EditText idCardNumberInputView,
      @NonNull LinearLayout realName, @NonNull Button realNameAuthorityCancelButton,
      @NonNull TextView realNameAuthorityReasonView, @NonNull Button realNameAuthoritySubmitButton,
      @NonNull TextView realNameAuthorityTitleView, @NonNull EditText realNameInputView,
      @NonNull View titleViewDivideLineView) {
    this.rootView = rootView;
    this.btnTwo = btnTwo;
    this.idCard = idCard;
    this.idCardNumberInputView = idCardNumberInputView;
    this.realName = realName;
    this.realNameAuthorityCancelButton = realNameAuthorityCancelButton;
    this.realNameAuthorityReasonView = realNameAuthorityReasonView;
    this.realNameAuthoritySubmitButton = realNameAuthoritySubmitButton;
    this.realNameAuthorityTitleView = realNameAuthorityTitleView;
    this.realNameInputView = realNameInputView;
    this.titleViewDivideLineView = titleViewDivideLineView;
  }

  @Override
  @NonNull
  public ScrollView getView() {
    return rootView;
  }

  @NonNull
  public static RealNameAuthorityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the ScrollView root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealNameAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_real_name_authority, parent, false);
    // Attached only after inflating detached, so bind always receives the ScrollView root rather
    // than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealNameAuthorityBinding bind(@NonNull View rootView) {

    int id;
    // Ten lookups run in field order. For example, if only real_name_input_view is missing, the
    // first eight succeed, id is left at real_name_input_view, and title_view_divide_line_view is
    // never searched.
    missingId: {
      id = R.id.btn_two;
      LinearLayout btnTwo = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.id_card;
      LinearLayout idCard = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.id_card_number_input_view;
      EditText idCardNumberInputView = (EditText) ViewFinder.findViewRecursive(rootView, id);
      if (idCardNumberInputView == null) {
        break missingId;
      }

      id = R.id.real_name;
      LinearLayout realName = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.real_name_authority_cancel_button;
      Button realNameAuthorityCancelButton = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (realNameAuthorityCancelButton == null) {
        break missingId;
      }

      id = R.id.real_name_authority_reason_view;
      TextView realNameAuthorityReasonView = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (realNameAuthorityReasonView == null) {
        break missingId;
      }

      id = R.id.real_name_authority_submit_button;
      Button realNameAuthoritySubmitButton = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (realNameAuthoritySubmitButton == null) {
        break missingId;
      }

      id = R.id.real_name_authority_title_view;
      TextView realNameAuthorityTitleView = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (realNameAuthorityTitleView == null) {
        break missingId;
      }

      id = R.id.real_name_input_view;
      EditText realNameInputView = (EditText) ViewFinder.findViewRecursive(rootView, id);
      if (realNameInputView == null) {
        break missingId;
      }

      id = R.id.title_view_divide_line_view;
      // There is no cast here, so this lookup can fail only by returning null. The casts above
      // instead throw ClassCastException when a view with the right ID has another type.
      View titleViewDivideLineView = ViewFinder.findViewRecursive(rootView, id);
      if (titleViewDivideLineView == null) {
        break missingId;
      }

      // rootView must be a ScrollView, or this cast throws.
      return new RealNameAuthorityBinding((ScrollView) rootView, btnTwo, idCard, idCardNumberInputView,
          realName, realNameAuthorityCancelButton, realNameAuthorityReasonView,
          realNameAuthoritySubmitButton, realNameAuthorityTitleView, realNameInputView,
          titleViewDivideLineView);
    }
    // Reached only through a break, with id naming the missing view; its resource name completes
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
