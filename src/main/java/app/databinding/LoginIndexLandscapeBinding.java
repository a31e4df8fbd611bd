package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnenor.sdk.R;

import ui.view.b_2;
import ui.view.c_2;
import d.m0_2;
import d.o0_2;

/**
 * Binds login_index_landscape. itemAgreement and itemPhoneNum are bindings of included layouts,
 * not views. Every field is non-null once bind returns.
 */
public final class LoginIndexLandscapeBinding implements b_2 {
  @m0_2
  public final RelativeLayout rootView;

  @m0_2
  public final Button accountLogin;

  @m0_2
  public final LinearLayout chooseEntryWayLy;

  @m0_2
  public final LinearLayout hykbItem;

  @m0_2
  public final Button hykbLogin;

  @m0_2
  public final AgreementBottomViewBinding itemAgreement;

  @m0_2
  public final LayoutEditBinding itemPhoneNum;

  @m0_2
  public final LinearLayout loginIndexBtnLy;

  @m0_2
  public final LinearLayout ralnenorItem;

  @m0_2
  public final Button nextStep;

  @m0_2
  public final LinearLayout tapItem;

  @m0_2
  public final Button tapLogin;

  public LoginIndexLandscapeBinding(@m0_2 RelativeLayout rootView,
      @m0_2 Button accountLogin, @m0_2 LinearLayout chooseEntryWayLy,
      @m0_2 LinearLayout hykbItem, @m0_2 Button hykbLogin,
      @m0_2 AgreementBottomViewBinding itemAgreement,
      @m0_2 LayoutEditBinding itemPhoneNum, @m0_2 LinearLayout loginIndexBtnLy,
      @m0_2 LinearLayout ralnenorItem, @m0_2 Button nextStep,
      @m0_2 LinearLayout tapItem, @m0_2 Button tapLogin) {
    this.rootView = rootView;
    this.accountLogin = accountLogin;
    this.chooseEntryWayLy = chooseEntryWayLy;
    this.hykbItem = hykbItem;
    this.hykbLogin = hykbLogin;
    this.itemAgreement = itemAgreement;
    this.itemPhoneNum = itemPhoneNum;
    this.loginIndexBtnLy = loginIndexBtnLy;
    this.ralnenorItem = ralnenorItem;
    this.nextStep = nextStep;
    this.tapItem = tapItem;
    this.tapLogin = tapLogin;
  }

  @Override
  @m0_2
  public RelativeLayout a() {
    return rootView;
  }

  @m0_2
  public static LoginIndexLandscapeBinding inflate(@m0_2 LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as layout parameters.
    return inflate(inflater, null, false);
  }

  @m0_2
  public static LoginIndexLandscapeBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added manually. Passing attachToParent true with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.login_index_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static LoginIndexLandscapeBinding bind(@m0_2 View rootView) {
    int id;
    // id is overwritten before each lookup, so a break reports the first ID, in field order, that
    // is missing from the layout.
    missingId: {
      id = R.id.account_login;
      Button accountLogin = (Button) c_2.a(rootView, id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.choose_entry_way_ly;
      LinearLayout chooseEntryWayLy = (LinearLayout) c_2.a(rootView, id);
      if (chooseEntryWayLy == null) {
        break missingId;
      }

      id = R.id.hykb_item;
      LinearLayout hykbItem = (LinearLayout) c_2.a(rootView, id);
      if (hykbItem == null) {
        break missingId;
      }

      id = R.id.hykb_login;
      Button hykbLogin = (Button) c_2.a(rootView, id);
      if (hykbLogin == null) {
        break missingId;
      }

      id = R.id.item_agreement;
      // Fetched as a plain View because it is the root of an included layout. The nested binding
      // does the typed lookups inside it.
      View itemAgreement = c_2.a(rootView, id);
      if (itemAgreement == null) {
        break missingId;
      }
      // If a view inside the include is missing, the nested bind throws with that layout's ID.
      // That exception passes straight out and never reaches the message below.
      AgreementBottomViewBinding binding_itemAgreement = AgreementBottomViewBinding.bind(itemAgreement);

      id = R.id.item_phone_num;
      View itemPhoneNum = c_2.a(rootView, id);
      if (itemPhoneNum == null) {
        break missingId;
      }
      // Same rule as the agreement include. A failure here reports an ID from the included layout.
      LayoutEditBinding binding_itemPhoneNum = LayoutEditBinding.bind(itemPhoneNum);

      id = R.id.login_index_btn_ly;
      LinearLayout loginIndexBtnLy = (LinearLayout) c_2.a(rootView, id);
      if (loginIndexBtnLy == null) {
        break missingId;
      }

      id = R.id.ralnenor_item;
      LinearLayout ralnenorItem = (LinearLayout) c_2.a(rootView, id);
      if (ralnenorItem == null) {
        break missingId;
      }

      id = R.id.next_step;
      Button nextStep = (Button) c_2.a(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.tap_item;
      LinearLayout tapItem = (LinearLayout) c_2.a(rootView, id);
      if (tapItem == null) {
        break missingId;
      }

      id = R.id.tap_login;
      Button tapLogin = (Button) c_2.a(rootView, id);
      if (tapLogin == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new LoginIndexLandscapeBinding((RelativeLayout) rootView, accountLogin,
          chooseEntryWayLy, hykbItem, hykbLogin, binding_itemAgreement, binding_itemPhoneNum,
          loginIndexBtnLy, ralnenorItem, nextStep, tapItem, tapLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
