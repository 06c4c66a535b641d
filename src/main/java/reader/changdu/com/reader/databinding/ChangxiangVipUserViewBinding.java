/*
 * Binds the changxiang_vip_user_view layout: a RelativeLayout root with account, button, corner
 * image, expiry and subtitle views plus a UserHeadView. bind looks the six children up in a fixed
 * order and exits to the error path at the first one that is absent. mainRoot is taken from the
 * root itself rather than looked up. inflate builds the tree and hands it to bind, and the
 * resulting holder keeps all references.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

public final class ChangxiangVipUserViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final ImageView conner;

  @NonNull
  public final TextView expireText;

  /**
   * Same object as rootView; it does not come from a child lookup.
   */
  @NonNull
  public final RelativeLayout mainRoot;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final UserHeadView userInfoView;

  private ChangxiangVipUserViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView account,
      @NonNull TextView btnOpen, @NonNull ImageView conner, @NonNull TextView expireText,
      @NonNull RelativeLayout mainRoot, @NonNull TextView subTitle,
      @NonNull UserHeadView userInfoView) {
    this.rootView = rootView;
    this.account = account;
    this.btnOpen = btnOpen;
    this.conner = conner;
    this.expireText = expireText;
    this.mainRoot = mainRoot;
    this.subTitle = subTitle;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangxiangVipUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangxiangVipUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.changxiang_vip_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangxiangVipUserViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The order is account, btn_open, conner, expireText, subTitle, user_info_view. For example,
    // if btn_open and user_info_view are both missing, the message names btn_open.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.btn_open;
      TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.conner;
      ImageView conner = ViewBindings.findChildViewById(rootView, id);
      if (conner == null) {
        break missingId;
      }

      id = R.id.expireText;
      TextView expireText = ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      // mainRoot is assigned between the expireText and subTitle lookups but needs no id, so id
      // still holds R.id.expireText until the subTitle lookup reassigns it.
      RelativeLayout mainRoot =(RelativeLayout) rootView;

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.user_info_view;
      UserHeadView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // The root and the seven fields are passed in the constructor's order, with rootView and
      // mainRoot being the same reference.
      return new ChangxiangVipUserViewBinding((RelativeLayout) rootView, account, btnOpen, conner,
          expireText, mainRoot, subTitle, userInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
