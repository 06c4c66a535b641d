/*
 * Gives typed access to the views of the act_charge_layout_new resource, whose root is a
 * ConstraintLayout. Both inflate methods build the view tree and delegate to bind. bind looks up
 * eight required children one after another and hands them to the private constructor. Any missing
 * child stops construction with an exception that names it.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

import reader.changdu.com.reader.R;

public final class ActChargeLayoutNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout aliPay;

  @NonNull
  public final FrameLayout contentGroup;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * A ViewStub replaces itself in its parent when it is inflated, so this reference keeps pointing
   * at the stub rather than at the view put in its place; that view is what the stub's inflate()
   * returns.
   */
  @NonNull
  public final ViewStub panelPayGoogleHuaweiStub;

  @NonNull
  public final FrameLayout payGroup;

  @NonNull
  public final LinearLayout payWayInland;

  @NonNull
  public final MagicIndicator rechargeTab;

  @NonNull
  public final FrameLayout wxPay;

  private ActChargeLayoutNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout aliPay, @NonNull FrameLayout contentGroup,
      @NonNull NavigationBar navigationBar, @NonNull ViewStub panelPayGoogleHuaweiStub,
      @NonNull FrameLayout payGroup, @NonNull LinearLayout payWayInland,
      @NonNull MagicIndicator rechargeTab, @NonNull FrameLayout wxPay) {
    this.rootView = rootView;
    this.aliPay = aliPay;
    this.contentGroup = contentGroup;
    this.navigationBar = navigationBar;
    this.panelPayGoogleHuaweiStub = panelPayGoogleHuaweiStub;
    this.payGroup = payGroup;
    this.payWayInland = payWayInland;
    this.rechargeTab = rechargeTab;
    this.wxPay = wxPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActChargeLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActChargeLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand still lets the parent supply
    // layout params. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.act_charge_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActChargeLayoutNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The label lets any failed lookup jump past the constructor call with id still set to the
    // view that was not found. If both navigationBar and wx_pay are absent, only navigationBar is
    // named, because it is checked earlier.
    missingId: {
      id = R.id.ali_pay;
      FrameLayout aliPay = ViewBindings.findChildViewById(rootView, id);
      if (aliPay == null) {
        break missingId;
      }

      id = R.id.content_group;
      FrameLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_pay_google_huawei_stub;
      ViewStub panelPayGoogleHuaweiStub = ViewBindings.findChildViewById(rootView, id);
      if (panelPayGoogleHuaweiStub == null) {
        break missingId;
      }

      id = R.id.pay_group;
      FrameLayout payGroup = ViewBindings.findChildViewById(rootView, id);
      if (payGroup == null) {
        break missingId;
      }

      id = R.id.pay_way_inland;
      LinearLayout payWayInland = ViewBindings.findChildViewById(rootView, id);
      if (payWayInland == null) {
        break missingId;
      }

      id = R.id.recharge_tab;
      MagicIndicator rechargeTab = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTab == null) {
        break missingId;
      }

      id = R.id.wx_pay;
      FrameLayout wxPay = ViewBindings.findChildViewById(rootView, id);
      if (wxPay == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ActChargeLayoutNewBinding((ConstraintLayout) rootView, aliPay, contentGroup,
          navigationBar, panelPayGoogleHuaweiStub, payGroup, payWayInland, rechargeTab, wxPay);
    }
    // Converts the id of the missing view to its resource name so the exception message is
    // readable, then fails with a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
