/*
 * Gives typed access to the views of the shelf_ad_view layout through final fields, so callers
 * reach them without repeated lookups. Callers can inflate the layout through either inflate
 * method, which passes the new root to bind, or call bind directly on a view tree that already
 * exists. bind looks up every required child by id in a fixed order. It builds the binding only
 * when all fourteen children are present; otherwise it throws an exception naming the first
 * missing id. After construction the fields never change, and the binding keeps no state beyond
 * these view references.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import reader.changdu.com.reader.R;

public final class ShelfAdViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout adGroup;

  @NonNull
  public final LinearLayout adUnuseBtnGroup;

  @NonNull
  public final TextView adUnuseTitle;

  @NonNull
  public final LinearLayout adUseBtnGroup;

  @NonNull
  public final TextView adUseTitle;

  @NonNull
  public final View beforeground;

  @NonNull
  public final TextView bigColdText;

  @NonNull
  public final ImageView claimUseAd;

  @NonNull
  public final RelativeLayout claimUseGroup;

  @NonNull
  public final LottieAnimationView handUse;

  @NonNull
  public final LinearLayout panelBigCold;

  @NonNull
  public final TextView shelfAdTip;

  @NonNull
  public final ImageView watchUnuseAd;

  @NonNull
  public final ImageView watchUseAd;

  private ShelfAdViewBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout adGroup,
      @NonNull LinearLayout adUnuseBtnGroup, @NonNull TextView adUnuseTitle,
      @NonNull LinearLayout adUseBtnGroup, @NonNull TextView adUseTitle,
      @NonNull View beforeground, @NonNull TextView bigColdText, @NonNull ImageView claimUseAd,
      @NonNull RelativeLayout claimUseGroup, @NonNull LottieAnimationView handUse,
      @NonNull LinearLayout panelBigCold, @NonNull TextView shelfAdTip,
      @NonNull ImageView watchUnuseAd, @NonNull ImageView watchUseAd) {
    this.rootView = rootView;
    this.adGroup = adGroup;
    this.adUnuseBtnGroup = adUnuseBtnGroup;
    this.adUnuseTitle = adUnuseTitle;
    this.adUseBtnGroup = adUseBtnGroup;
    this.adUseTitle = adUseTitle;
    this.beforeground = beforeground;
    this.bigColdText = bigColdText;
    this.claimUseAd = claimUseAd;
    this.claimUseGroup = claimUseGroup;
    this.handUse = handUse;
    this.panelBigCold = panelBigCold;
    this.shelfAdTip = shelfAdTip;
    this.watchUnuseAd = watchUnuseAd;
    this.watchUseAd = watchUseAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static ShelfAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for parent while
    // leaving attachment to the step below. parent may be null only when attachToParent is false,
    // since addView is called on it otherwise.
    View root = inflater.inflate(R.layout.shelf_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches below rootView and returns null when no view has the
   * id. Precondition: rootView is a FrameLayout holding all fourteen ids with the declared view
   * types. A view of another type under one of these ids fails the assignment with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ShelfAdViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set again before each lookup, so after a break it holds exactly the id that failed.
      // For example, if ad_group exists but ad_unuse_btn_group does not, id is
      // R.id.ad_unuse_btn_group when control reaches the message below.
      id = R.id.ad_group;
      ConstraintLayout adGroup = ViewBindings.findChildViewById(rootView, id);
      if (adGroup == null) {
        break missingId;
      }

      id = R.id.ad_unuse_btn_group;
      LinearLayout adUnuseBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (adUnuseBtnGroup == null) {
        break missingId;
      }

      id = R.id.ad_unuse_title;
      TextView adUnuseTitle = ViewBindings.findChildViewById(rootView, id);
      if (adUnuseTitle == null) {
        break missingId;
      }

      id = R.id.ad_use_btn_group;
      LinearLayout adUseBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (adUseBtnGroup == null) {
        break missingId;
      }

      id = R.id.ad_use_title;
      TextView adUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (adUseTitle == null) {
        break missingId;
      }

      id = R.id.beforeground;
      View beforeground = ViewBindings.findChildViewById(rootView, id);
      if (beforeground == null) {
        break missingId;
      }

      id = R.id.big_cold_text;
      TextView bigColdText = ViewBindings.findChildViewById(rootView, id);
      if (bigColdText == null) {
        break missingId;
      }

      id = R.id.claim_use_ad;
      ImageView claimUseAd = ViewBindings.findChildViewById(rootView, id);
      if (claimUseAd == null) {
        break missingId;
      }

      id = R.id.claim_use_group;
      RelativeLayout claimUseGroup = ViewBindings.findChildViewById(rootView, id);
      if (claimUseGroup == null) {
        break missingId;
      }

      id = R.id.hand_use;
      LottieAnimationView handUse = ViewBindings.findChildViewById(rootView, id);
      if (handUse == null) {
        break missingId;
      }

      id = R.id.panel_big_cold;
      LinearLayout panelBigCold = ViewBindings.findChildViewById(rootView, id);
      if (panelBigCold == null) {
        break missingId;
      }

      id = R.id.shelf_ad_tip;
      TextView shelfAdTip = ViewBindings.findChildViewById(rootView, id);
      if (shelfAdTip == null) {
        break missingId;
      }

      id = R.id.watch_unuse_ad;
      ImageView watchUnuseAd = ViewBindings.findChildViewById(rootView, id);
      if (watchUnuseAd == null) {
        break missingId;
      }

      id = R.id.watch_use_ad;
      ImageView watchUseAd = ViewBindings.findChildViewById(rootView, id);
      if (watchUseAd == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root is cast to FrameLayout only at this
      // point.
      return new ShelfAdViewBinding((FrameLayout) rootView, adGroup, adUnuseBtnGroup, adUnuseTitle,
          adUseBtnGroup, adUseTitle, beforeground, bigColdText, claimUseAd, claimUseGroup, handUse,
          panelBigCold, shelfAdTip, watchUnuseAd, watchUseAd);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // points at the view in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
