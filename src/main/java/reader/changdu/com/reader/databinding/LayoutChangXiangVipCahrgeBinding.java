/*
 * Holds typed references to the child views of the layout_chang_xiang_vip_cahrge layout, whose
 * root must be a LinearLayout. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root straight to bind. Both routes end in bind, which
 * looks up each of the twenty required children by id in a fixed order and only then calls the
 * private constructor. A binding therefore exists only when every field was found, so callers can
 * use the fields without null checks. A missing child ends the lookup at the first absent id and
 * raises an exception naming it.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.DrawableTextView;
import com.tormelin.commonlib.view.ExpandableHeightListView;

import reader.changdu.com.reader.R;

public final class LayoutChangXiangVipCahrgeBinding implements ViewBinding {
  /**
   * The view that bind received, kept private and exposed through getRoot; every public field
   * below is a descendant of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableTextView aliPay;

  @NonNull
  public final TextView autoTip;

  @NonNull
  public final TextView bottomAnd;

  @NonNull
  public final TextView doOpen;

  @NonNull
  public final TextView goSvip;

  /**
   * The view with id items must be an ExpandableHeightListView or a subclass. Otherwise the typed
   * assignment in bind throws ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final ExpandableHeightListView items;

  @NonNull
  public final LinearLayout panelSvipNote;

  @NonNull
  public final TextView payHelpHintView;

  @NonNull
  public final LinearLayout payTip;

  @NonNull
  public final LinearLayout payWays;

  @NonNull
  public final TextView readEd;

  /**
   * scrollView is just one of the required children; the root of this binding is the LinearLayout,
   * not this NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView switchVip;

  @NonNull
  public final TextView tabSvip;

  @NonNull
  public final TextView tabVip;

  @NonNull
  public final TextView vipRightTitleTip;

  @NonNull
  public final LinearLayout vipTabs;

  @NonNull
  public final TextView vipTip;

  @NonNull
  public final TextView vipUpInfo;

  @NonNull
  public final DrawableTextView wxPay;

  /**
   * Private, so bind is the only way to build an instance. It stores the views it is given without
   * checking them and relies on bind having already rejected every null.
   */
  private LayoutChangXiangVipCahrgeBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableTextView aliPay, @NonNull TextView autoTip, @NonNull TextView bottomAnd,
      @NonNull TextView doOpen, @NonNull TextView goSvip, @NonNull ExpandableHeightListView items,
      @NonNull LinearLayout panelSvipNote, @NonNull TextView payHelpHintView,
      @NonNull LinearLayout payTip, @NonNull LinearLayout payWays, @NonNull TextView readEd,
      @NonNull NestedScrollView scrollView, @NonNull TextView switchVip, @NonNull TextView tabSvip,
      @NonNull TextView tabVip, @NonNull TextView vipRightTitleTip,
      @NonNull LinearLayout vipTabs, @NonNull TextView vipTip, @NonNull TextView vipUpInfo,
      @NonNull DrawableTextView wxPay) {
    this.rootView = rootView;
    this.aliPay = aliPay;
    this.autoTip = autoTip;
    this.bottomAnd = bottomAnd;
    this.doOpen = doOpen;
    this.goSvip = goSvip;
    this.items = items;
    this.panelSvipNote = panelSvipNote;
    this.payHelpHintView = payHelpHintView;
    this.payTip = payTip;
    this.payWays = payWays;
    this.readEd = readEd;
    this.scrollView = scrollView;
    this.switchVip = switchVip;
    this.tabSvip = tabSvip;
    this.tabVip = tabVip;
    this.vipRightTitleTip = vipRightTitleTip;
    this.vipTabs = vipTabs;
    this.vipTip = vipTip;
    this.vipUpInfo = vipUpInfo;
    this.wxPay = wxPay;
  }

  /**
   * Returns the same LinearLayout object bind was given; add it to a parent or set it as content
   * to show the bound views.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root have no parent to be resolved
   * against, and the caller must attach the returned root itself.
   */
  @NonNull
  public static LayoutChangXiangVipCahrgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches afterwards with addView. This way the
   * inflater still uses parent to build layout parameters, while bind receives the layout's own
   * root; passing true would return parent instead. When attachToParent is true, parent must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static LayoutChangXiangVipCahrgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chang_xiang_vip_cahrge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the required ids. findChildViewById searches
   * rootView's children and below, never rootView itself.
   */
  @NonNull
  public static LayoutChangXiangVipCahrgeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below. Because id
    // is assigned before every lookup, it still holds the id of the view that was not found.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in this
      // order, starting with ali_pay, is reported.
      id = R.id.ali_pay;
      DrawableTextView aliPay = ViewBindings.findChildViewById(rootView, id);
      if (aliPay == null) {
        break missingId;
      }

      id = R.id.auto_tip;
      TextView autoTip = ViewBindings.findChildViewById(rootView, id);
      if (autoTip == null) {
        break missingId;
      }

      id = R.id.bottom_and;
      TextView bottomAnd = ViewBindings.findChildViewById(rootView, id);
      if (bottomAnd == null) {
        break missingId;
      }

      id = R.id.do_open;
      TextView doOpen = ViewBindings.findChildViewById(rootView, id);
      if (doOpen == null) {
        break missingId;
      }

      id = R.id.go_svip;
      TextView goSvip = ViewBindings.findChildViewById(rootView, id);
      if (goSvip == null) {
        break missingId;
      }

      id = R.id.items;
      ExpandableHeightListView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.panel_svip_note;
      LinearLayout panelSvipNote = ViewBindings.findChildViewById(rootView, id);
      if (panelSvipNote == null) {
        break missingId;
      }

      id = R.id.payHelpHintView;
      TextView payHelpHintView = ViewBindings.findChildViewById(rootView, id);
      if (payHelpHintView == null) {
        break missingId;
      }

      id = R.id.pay_tip;
      LinearLayout payTip = ViewBindings.findChildViewById(rootView, id);
      if (payTip == null) {
        break missingId;
      }

      id = R.id.pay_ways;
      LinearLayout payWays = ViewBindings.findChildViewById(rootView, id);
      if (payWays == null) {
        break missingId;
      }

      id = R.id.read_ed;
      TextView readEd = ViewBindings.findChildViewById(rootView, id);
      if (readEd == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switch_vip;
      TextView switchVip = ViewBindings.findChildViewById(rootView, id);
      if (switchVip == null) {
        break missingId;
      }

      id = R.id.tab_svip;
      TextView tabSvip = ViewBindings.findChildViewById(rootView, id);
      if (tabSvip == null) {
        break missingId;
      }

      id = R.id.tab_vip;
      TextView tabVip = ViewBindings.findChildViewById(rootView, id);
      if (tabVip == null) {
        break missingId;
      }

      id = R.id.vip_right_title_tip;
      TextView vipRightTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (vipRightTitleTip == null) {
        break missingId;
      }

      id = R.id.vip_tabs;
      LinearLayout vipTabs = ViewBindings.findChildViewById(rootView, id);
      if (vipTabs == null) {
        break missingId;
      }

      id = R.id.vip_tip;
      TextView vipTip = ViewBindings.findChildViewById(rootView, id);
      if (vipTip == null) {
        break missingId;
      }

      id = R.id.vip_up_info;
      TextView vipUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (vipUpInfo == null) {
        break missingId;
      }

      id = R.id.wx_pay;
      DrawableTextView wxPay = ViewBindings.findChildViewById(rootView, id);
      if (wxPay == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The cast still requires the root to be a
      // LinearLayout and throws ClassCastException for any other root type.
      return new LayoutChangXiangVipCahrgeBinding((LinearLayout) rootView, aliPay, autoTip,
          bottomAnd, doOpen, goSvip, items, panelSvipNote, payHelpHintView, payTip, payWays, readEd,
          scrollView, switchVip, tabSvip, tabVip, vipRightTitleTip, vipTabs, vipTip, vipUpInfo,
          wxPay);
    }
    // Turns the failing numeric id into its package-qualified resource name. For example, a
    // missing wx_pay view yields a name ending in id/wx_pay, which points straight at the view in
    // the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, which keeps the @NonNull result
    // promised by bind and by both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
