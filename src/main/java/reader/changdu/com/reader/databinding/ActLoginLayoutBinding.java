/*
 * Gives typed access to the views of the act_login_layout layout, so callers can reach them
 * without repeated id lookups. Instances come only from inflate or bind. Inflate turns the layout
 * resource into a view tree and hands its root to bind. Bind looks up every listed id in order,
 * then either builds the binding or throws for the first id it cannot find. The root must be a
 * FrameLayout, and all fourteen references are fixed once the private constructor runs, so a
 * binding stays tied to the one tree it was built from.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import reader.changdu.com.reader.R;

public final class ActLoginLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText accountEt;

  @NonNull
  public final RelativeLayout accountRl;

  @NonNull
  public final View btnBg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView forgetPwd;

  @NonNull
  public final ConstraintLayout loginGroup;

  @NonNull
  public final EditText newPwdEt;

  @NonNull
  public final TextView phoneLoginTv;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final LinearLayout thirdGroup;

  @NonNull
  public final FrameLayout thirdLoginGroup;

  @NonNull
  public final TextView userAgreement;

  /**
   * Private, so every instance passes through bind, which has already confirmed that each argument
   * is a non-null view under the root.
   */
  private ActLoginLayoutBinding(@NonNull FrameLayout rootView, @NonNull EditText accountEt,
      @NonNull RelativeLayout accountRl, @NonNull View btnBg, @NonNull ImageView close,
      @NonNull TextView confirmTv, @NonNull TextView forgetPwd,
      @NonNull ConstraintLayout loginGroup, @NonNull EditText newPwdEt,
      @NonNull TextView phoneLoginTv, @NonNull TextView privacy, @NonNull LinearLayout thirdGroup,
      @NonNull FrameLayout thirdLoginGroup, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.accountEt = accountEt;
    this.accountRl = accountRl;
    this.btnBg = btnBg;
    this.close = close;
    this.confirmTv = confirmTv;
    this.forgetPwd = forgetPwd;
    this.loginGroup = loginGroup;
    this.newPwdEt = newPwdEt;
    this.phoneLoginTv = phoneLoginTv;
    this.privacy = privacy;
    this.thirdGroup = thirdGroup;
    this.thirdLoginGroup = thirdLoginGroup;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout parameters from a
    // container; the caller must still add getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Here parent
    // only supplies the root's layout parameters, and attaching happens below as a separate step.
    View root = inflater.inflate(R.layout.act_login_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; null with true throws a
      // NullPointerException here, before any view is bound.
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws for a missing view, the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActLoginLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found,
    // which skips the return below. Only a complete set of views reaches the constructor. Lookups
    // run in the listed order, so when several views are absent, the first one in this order is
    // the one reported.
    missingId: {
      id = R.id.account_et;
      EditText accountEt = ViewBindings.findChildViewById(rootView, id);
      if (accountEt == null) {
        break missingId;
      }

      id = R.id.account_rl;
      RelativeLayout accountRl = ViewBindings.findChildViewById(rootView, id);
      if (accountRl == null) {
        break missingId;
      }

      id = R.id.btn_bg;
      View btnBg = ViewBindings.findChildViewById(rootView, id);
      if (btnBg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.forget_pwd;
      TextView forgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.login_group;
      ConstraintLayout loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.new_pwd_et;
      EditText newPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEt == null) {
        break missingId;
      }

      id = R.id.phone_login_tv;
      TextView phoneLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginTv == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.third_group;
      LinearLayout thirdGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = R.id.third_login_group;
      FrameLayout thirdLoginGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginGroup == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // The cast requires the root itself to be a FrameLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new ActLoginLayoutBinding((FrameLayout) rootView, accountEt, accountRl, btnBg, close,
          confirmTv, forgetPwd, loginGroup, newPwdEt, phoneLoginTv, privacy, thirdGroup,
          thirdLoginGroup, userAgreement);
    }
    // For example, if account_et is found but account_rl is not, id equals R.id.account_rl on
    // exit, and getResourceName yields its full package:type/entry name ending in id/account_rl.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message is the fixed prefix followed by
    // that resource name, so code expecting a missing-view failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
