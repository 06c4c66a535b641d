/*
 * Binds layout_chapter_pay_1, whose root is a PayInfoView, to fourteen typed fields, seven of them
 * ViewStub placeholders. inflate hands the tree to bind, which checks that every child is present
 * and only then builds the binding. The stubs are captured before inflation. A caller inflates a
 * stub when it needs that panel and must keep the view that inflate() returns, because the stub
 * field still points at the stub after the stub leaves the tree.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.tormelin.bookread.text.readfile.PayInfoView;

public final class LayoutChapterPay1Binding implements ViewBinding {
  /**
   * Typed as PayInfoView, so getRoot gives callers that class's own methods without a cast; bind
   * casts the passed root to this type.
   */
  @NonNull
  private final PayInfoView rootView;

  @NonNull
  public final TextView checkHint;

  @NonNull
  public final TextView couponUnlock;

  /**
   * A ViewStub placeholder. After inflate() or setVisibility(VISIBLE), the stub replaces itself in
   * its parent with the inflated layout. Calling inflate() a second time on the same stub throws
   * IllegalStateException, because the stub no longer has a parent.
   */
  @NonNull
  public final ViewStub fullBuy;

  @NonNull
  public final ImageView imgCheckHint;

  @NonNull
  public final TextView msgUnlock;

  @NonNull
  public final LinearLayout panelCheckHint;

  /**
   * Like fullBuy, this field stays a stub after bind. The inflated panel must be reached through
   * the view that inflate() returns, not through this field.
   */
  @NonNull
  public final ViewStub panelCoinPackStub;

  @NonNull
  public final ViewStub panelPayStub;

  @NonNull
  public final ViewStub panelUnlockStub;

  @NonNull
  public final ViewStub panelVip;

  @NonNull
  public final ViewStub panelWatchAdsStub;

  @NonNull
  public final TextView unlock;

  @NonNull
  public final TextView unlockHint;

  @NonNull
  public final ViewStub watchAd;

  /**
   * Private; only bind calls it, and only after all fourteen lookups have returned non-null.
   */
  private LayoutChapterPay1Binding(@NonNull PayInfoView rootView, @NonNull TextView checkHint,
      @NonNull TextView couponUnlock, @NonNull ViewStub fullBuy, @NonNull ImageView imgCheckHint,
      @NonNull TextView msgUnlock, @NonNull LinearLayout panelCheckHint,
      @NonNull ViewStub panelCoinPackStub, @NonNull ViewStub panelPayStub,
      @NonNull ViewStub panelUnlockStub, @NonNull ViewStub panelVip,
      @NonNull ViewStub panelWatchAdsStub, @NonNull TextView unlock, @NonNull TextView unlockHint,
      @NonNull ViewStub watchAd) {
    this.rootView = rootView;
    this.checkHint = checkHint;
    this.couponUnlock = couponUnlock;
    this.fullBuy = fullBuy;
    this.imgCheckHint = imgCheckHint;
    this.msgUnlock = msgUnlock;
    this.panelCheckHint = panelCheckHint;
    this.panelCoinPackStub = panelCoinPackStub;
    this.panelPayStub = panelPayStub;
    this.panelUnlockStub = panelUnlockStub;
    this.panelVip = panelVip;
    this.panelWatchAdsStub = panelWatchAdsStub;
    this.unlock = unlock;
    this.unlockHint = unlockHint;
    this.watchAd = watchAd;
  }

  @Override
  @NonNull
  public PayInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPay1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPay1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by addView below, so bind receives the layout root
    // instead of the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.layout_chapter_pay_1, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPay1Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Any break leaves this block with id still set to the lookup that returned null; the only
    // normal exit is the return inside it.
    missingId: {
      // Lookups run in alphabetical order of ID name. With check_hint and watch_ad both absent,
      // the error reports check_hint, because it is checked first.
      id = R.id.check_hint;
      TextView checkHint = ViewBindings.findChildViewById(rootView, id);
      if (checkHint == null) {
        break missingId;
      }

      id = R.id.coupon_unlock;
      TextView couponUnlock = ViewBindings.findChildViewById(rootView, id);
      if (couponUnlock == null) {
        break missingId;
      }

      id = R.id.full_buy;
      // Typed as ViewStub, so this lookup yields a stub only while full_buy has not yet been
      // inflated and replaced in the tree.
      ViewStub fullBuy = ViewBindings.findChildViewById(rootView, id);
      if (fullBuy == null) {
        break missingId;
      }

      id = R.id.img_check_hint;
      ImageView imgCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckHint == null) {
        break missingId;
      }

      id = R.id.msg_unlock;
      TextView msgUnlock = ViewBindings.findChildViewById(rootView, id);
      if (msgUnlock == null) {
        break missingId;
      }

      id = R.id.panel_check_hint;
      LinearLayout panelCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (panelCheckHint == null) {
        break missingId;
      }

      id = R.id.panel_coin_pack_stub;
      ViewStub panelCoinPackStub = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinPackStub == null) {
        break missingId;
      }

      id = R.id.panel_pay_stub;
      ViewStub panelPayStub = ViewBindings.findChildViewById(rootView, id);
      if (panelPayStub == null) {
        break missingId;
      }

      id = R.id.panel_unlock_stub;
      ViewStub panelUnlockStub = ViewBindings.findChildViewById(rootView, id);
      if (panelUnlockStub == null) {
        break missingId;
      }

      id = R.id.panel_vip;
      ViewStub panelVip = ViewBindings.findChildViewById(rootView, id);
      if (panelVip == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_stub;
      ViewStub panelWatchAdsStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsStub == null) {
        break missingId;
      }

      id = R.id.unlock;
      TextView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.unlock_hint;
      TextView unlockHint = ViewBindings.findChildViewById(rootView, id);
      if (unlockHint == null) {
        break missingId;
      }

      id = R.id.watch_ad;
      ViewStub watchAd = ViewBindings.findChildViewById(rootView, id);
      if (watchAd == null) {
        break missingId;
      }

      // The cast to PayInfoView comes last, after all children are found; a root of another type
      // throws ClassCastException here.
      return new LayoutChapterPay1Binding((PayInfoView) rootView, checkHint, couponUnlock, fullBuy,
          imgCheckHint, msgUnlock, panelCheckHint, panelCoinPackStub, panelPayStub, panelUnlockStub,
          panelVip, panelWatchAdsStub, unlock, unlockHint, watchAd);
    }
    // getResourceName gives the package:type/entry name of the missing ID for the message, for
    // example one ending in id/check_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
