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

import annotations.NonNull2;
import annotations.Nullable2;
import ui.view.ViewFinder;
import ui.view.ViewProvider;

/**
 * Binds layout_real_name_authority, rooted at a ScrollView. All ten child views are required; bind
 * fails on the first one absent.
 */
public final class RealNameAuthorityBinding implements ViewProvider {
  @NonNull2
  public final ScrollView rootView;

  @NonNull2
  public final LinearLayout btnTwo;

  @NonNull2
  public final LinearLayout idCard;

  @NonNull2
  public final EditText idCardNumberInputView;

  @NonNull2
  public final LinearLayout realName;

  @NonNull2
  public final Button realNameAuthorityCancelButton;

  @NonNull2
  public final TextView realNameAuthorityReasonView;

  @NonNull2
  public final Button realNameAuthoritySubmitButton;

  @NonNull2
  public final TextView realNameAuthorityTitleView;

  @NonNull2
  public final EditText realNameInputView;

  @NonNull2
  public final View titleViewDivideLineView;

  public RealNameAuthorityBinding(@NonNull2 ScrollView rootView, @NonNull2 LinearLayout btnTwo,
      @NonNull2 LinearLayout idCard, @NonNull2 EditText idCardNumberInputView,
      @NonNull2 LinearLayout realName, @NonNull2 Button realNameAuthorityCancelButton,
      @NonNull2 TextView realNameAuthorityReasonView, @NonNull2 Button realNameAuthoritySubmitButton,
      @NonNull2 TextView realNameAuthorityTitleView, @NonNull2 EditText realNameInputView,
      @NonNull2 View titleViewDivideLineView) {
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
  @NonNull2
  public ScrollView getView() {
    return rootView;
  }

  @NonNull2
  public static RealNameAuthorityBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static RealNameAuthorityBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_real_name_authority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static RealNameAuthorityBinding bind(@NonNull2 View rootView) {

    // Lookups are sorted by ID, so the ID in the exception is the first absent one in that order,
    // not the first in the layout.
    int id;
    missingId: {
      // btn_two is looked up as a LinearLayout; a Button or other non-LinearLayout view under this
      // ID would fail the cast.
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
      // Both text entries, this one and real_name_input_view, are EditText, so callers can read
      // their input straight from the fields.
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
      // The cancel and submit IDs must both be Button or a subclass; each is checked for null
      // separately.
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
      // There is no cast here, so any View type under this ID is accepted.
      View titleViewDivideLineView = ViewFinder.findViewRecursive(rootView, id);
      if (titleViewDivideLineView == null) {
        break missingId;
      }

      // The root must be a ScrollView. Changing the layout's root type breaks this cast, not the
      // lookups above.
      return new RealNameAuthorityBinding((ScrollView) rootView, btnTwo, idCard, idCardNumberInputView,
          realName, realNameAuthorityCancelButton, realNameAuthorityReasonView,
          realNameAuthoritySubmitButton, realNameAuthorityTitleView, realNameInputView,
          titleViewDivideLineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
