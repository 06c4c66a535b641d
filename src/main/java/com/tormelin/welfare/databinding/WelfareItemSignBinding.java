package com.tormelin.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.welfare.R;

public final class WelfareItemSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnGroup;

  @NonNull
  public final View btnHighLight;

  @NonNull
  public final LinearLayout expandGroup;

  @NonNull
  public final ImageView expandImg;

  @NonNull
  public final TextView signBtn;

  @NonNull
  public final RecyclerView signList;

  @NonNull
  public final TextView subTitleTv;

  private WelfareItemSignBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnGroup, @NonNull View btnHighLight, @NonNull LinearLayout expandGroup, @NonNull ImageView expandImg, @NonNull TextView signBtn, @NonNull RecyclerView signList, @NonNull TextView subTitleTv) {
    this.rootView = rootView;
    this.btnGroup = btnGroup;
    this.btnHighLight = btnHighLight;
    this.expandGroup = expandGroup;
    this.expandImg = expandImg;
    this.signBtn = signBtn;
    this.signList = signList;
    this.subTitleTv = subTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareItemSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareItemSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_item_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareItemSignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_group;
      FrameLayout btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btn_high_light;
      View btnHighLight = ViewBindings.findChildViewById(rootView, id);
      if (btnHighLight == null) {
        break missingId;
      }

      id = R.id.expand_group;
      LinearLayout expandGroup = ViewBindings.findChildViewById(rootView, id);
      if (expandGroup == null) {
        break missingId;
      }

      id = R.id.expand_img;
      ImageView expandImg = ViewBindings.findChildViewById(rootView, id);
      if (expandImg == null) {
        break missingId;
      }

      id = R.id.sign_btn;
      TextView signBtn = ViewBindings.findChildViewById(rootView, id);
      if (signBtn == null) {
        break missingId;
      }

      id = R.id.sign_list;
      RecyclerView signList = ViewBindings.findChildViewById(rootView, id);
      if (signList == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      return new WelfareItemSignBinding((ConstraintLayout) rootView, btnGroup, btnHighLight, expandGroup, expandImg, signBtn, signList, subTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
