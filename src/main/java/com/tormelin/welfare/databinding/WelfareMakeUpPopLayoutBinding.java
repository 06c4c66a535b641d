package com.tormelin.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.welfare.R;

public final class WelfareMakeUpPopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView makeUpTipTv;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final Flow rewardListFlow;

  @NonNull
  public final ConstraintLayout rewardListGroup;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  private WelfareMakeUpPopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close, @NonNull TextView makeUpTipTv, @NonNull TextView okBtn, @NonNull Flow rewardListFlow, @NonNull ConstraintLayout rewardListGroup, @NonNull TextView subTitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.close = close;
    this.makeUpTipTv = makeUpTipTv;
    this.okBtn = okBtn;
    this.rewardListFlow = rewardListFlow;
    this.rewardListGroup = rewardListGroup;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareMakeUpPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareMakeUpPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_make_up_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareMakeUpPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.make_up_tip_tv;
      TextView makeUpTipTv = ViewBindings.findChildViewById(rootView, id);
      if (makeUpTipTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.reward_list_flow;
      Flow rewardListFlow = ViewBindings.findChildViewById(rootView, id);
      if (rewardListFlow == null) {
        break missingId;
      }

      id = R.id.reward_list_group;
      ConstraintLayout rewardListGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardListGroup == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new WelfareMakeUpPopLayoutBinding((ConstraintLayout) rootView, close, makeUpTipTv, okBtn, rewardListFlow, rewardListGroup, subTitleTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
