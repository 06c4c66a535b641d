package com.tormelin.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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

public final class WelfareItemTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actTop;

  @NonNull
  public final LinearLayout action;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ViewStub bookTaskPanel;

  @NonNull
  public final WelfareTaskCountDownBinding countDown;

  @NonNull
  public final ViewStub dailyTaskPanel;

  @NonNull
  public final ViewStub gameTaskPanel;

  @NonNull
  public final ImageView iconDone;

  @NonNull
  public final ImageView iconTask;

  @NonNull
  public final LinearLayout panelTaskInfo;

  @NonNull
  public final RecyclerView reward;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private WelfareItemTaskBinding(@NonNull ConstraintLayout rootView, @NonNull View actTop, @NonNull LinearLayout action, @NonNull ImageView actionIcon, @NonNull TextView actionText, @NonNull ImageView bg, @NonNull ViewStub bookTaskPanel, @NonNull WelfareTaskCountDownBinding countDown, @NonNull ViewStub dailyTaskPanel, @NonNull ViewStub gameTaskPanel, @NonNull ImageView iconDone, @NonNull ImageView iconTask, @NonNull LinearLayout panelTaskInfo, @NonNull RecyclerView reward, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.actTop = actTop;
    this.action = action;
    this.actionIcon = actionIcon;
    this.actionText = actionText;
    this.bg = bg;
    this.bookTaskPanel = bookTaskPanel;
    this.countDown = countDown;
    this.dailyTaskPanel = dailyTaskPanel;
    this.gameTaskPanel = gameTaskPanel;
    this.iconDone = iconDone;
    this.iconTask = iconTask;
    this.panelTaskInfo = panelTaskInfo;
    this.reward = reward;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareItemTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.act_top;
      View actTop = ViewBindings.findChildViewById(rootView, id);
      if (actTop == null) {
        break missingId;
      }

      id = R.id.action;
      LinearLayout action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.book_task_panel;
      ViewStub bookTaskPanel = ViewBindings.findChildViewById(rootView, id);
      if (bookTaskPanel == null) {
        break missingId;
      }

      id = R.id.count_down;
      View countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }
      WelfareTaskCountDownBinding binding_countDown = WelfareTaskCountDownBinding.bind(countDown);

      id = R.id.daily_task_panel;
      ViewStub dailyTaskPanel = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskPanel == null) {
        break missingId;
      }

      id = R.id.game_task_panel;
      ViewStub gameTaskPanel = ViewBindings.findChildViewById(rootView, id);
      if (gameTaskPanel == null) {
        break missingId;
      }

      id = R.id.icon_done;
      ImageView iconDone = ViewBindings.findChildViewById(rootView, id);
      if (iconDone == null) {
        break missingId;
      }

      id = R.id.icon_task;
      ImageView iconTask = ViewBindings.findChildViewById(rootView, id);
      if (iconTask == null) {
        break missingId;
      }

      id = R.id.panel_task_info;
      LinearLayout panelTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelTaskInfo == null) {
        break missingId;
      }

      id = R.id.reward;
      RecyclerView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WelfareItemTaskBinding((ConstraintLayout) rootView, actTop, action, actionIcon, actionText, bg, bookTaskPanel, binding_countDown, dailyTaskPanel, gameTaskPanel, iconDone, iconTask, panelTaskInfo, reward, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
