/*
 * Holds typed references to the views of the recharge_coin_fragment layout. Both inflate overloads
 * end in bind, which looks up each of the eight required children by id in a fixed order. It
 * builds the binding only when every child is found; otherwise it throws a NullPointerException
 * naming the first absent id. After construction nothing changes, and getRoot returns the
 * ScrollView at the top of the layout.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.CountdownView;

import reader.changdu.com.reader.R;

public final class RechargeCoinFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed as ScrollView because bind casts the root
   * to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView chargeTipTv;

  @NonNull
  public final LinearLayout countdownGroup;

  /**
   * Refers to the stub itself; a ViewStub leaves the hierarchy once inflated, so this field does
   * not point at the content that replaces it.
   */
  @NonNull
  public final ViewStub panelPayGoogleHuaweiStub;

  @NonNull
  public final LinearLayout payWeb;

  @NonNull
  public final TextView payWebExtra;

  @NonNull
  public final TextView payWebText;

  @NonNull
  public final RecyclerView rechargeList;

  @NonNull
  public final CountdownView timeCountdown;

  private RechargeCoinFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView chargeTipTv,
      @NonNull LinearLayout countdownGroup, @NonNull ViewStub panelPayGoogleHuaweiStub,
      @NonNull LinearLayout payWeb, @NonNull TextView payWebExtra, @NonNull TextView payWebText,
      @NonNull RecyclerView rechargeList, @NonNull CountdownView timeCountdown) {
    this.rootView = rootView;
    this.chargeTipTv = chargeTipTv;
    this.countdownGroup = countdownGroup;
    this.panelPayGoogleHuaweiStub = panelPayGoogleHuaweiStub;
    this.payWeb = payWeb;
    this.payWebExtra = payWebExtra;
    this.payWebText = payWebText;
    this.rechargeList = rechargeList;
    this.timeCountdown = timeCountdown;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeCoinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeCoinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; a non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.recharge_coin_fragment, parent, false);
    if (attachToParent) {
      // attachToParent may be true only with a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeCoinFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.charge_tip_tv;
      // findChildViewById searches the views below rootView. Its generic result means a view with
      // this id but another class fails with ClassCastException, not null.
      TextView chargeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (chargeTipTv == null) {
        break missingId;
      }

      id = R.id.countdown_group;
      LinearLayout countdownGroup = ViewBindings.findChildViewById(rootView, id);
      if (countdownGroup == null) {
        break missingId;
      }

      id = R.id.panel_pay_google_huawei_stub;
      ViewStub panelPayGoogleHuaweiStub = ViewBindings.findChildViewById(rootView, id);
      if (panelPayGoogleHuaweiStub == null) {
        break missingId;
      }

      id = R.id.pay_web;
      LinearLayout payWeb = ViewBindings.findChildViewById(rootView, id);
      if (payWeb == null) {
        break missingId;
      }

      id = R.id.pay_web_extra;
      TextView payWebExtra = ViewBindings.findChildViewById(rootView, id);
      if (payWebExtra == null) {
        break missingId;
      }

      id = R.id.pay_web_text;
      TextView payWebText = ViewBindings.findChildViewById(rootView, id);
      if (payWebText == null) {
        break missingId;
      }

      id = R.id.recharge_list;
      RecyclerView rechargeList = ViewBindings.findChildViewById(rootView, id);
      if (rechargeList == null) {
        break missingId;
      }

      id = R.id.time_countdown;
      CountdownView timeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (timeCountdown == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, so a missing child is reported before
      // a root that is not a ScrollView, which would throw ClassCastException here.
      return new RechargeCoinFragmentBinding((ScrollView) rootView, chargeTipTv, countdownGroup,
          panelPayGoogleHuaweiStub, payWeb, payWebExtra, payWebText, rechargeList, timeCountdown);
    }
    // If charge_tip_tv exists but countdown_group does not, id still holds R.id.countdown_group
    // and the message ends in its full "package:id/countdown_group" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
