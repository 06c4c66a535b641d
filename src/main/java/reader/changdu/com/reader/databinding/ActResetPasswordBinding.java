/*
 * Gives typed access to the views of the act_reset_password layout, whose root is a LinearLayout.
 * The inflate overloads produce the tree and delegate to bind, which resolves nine required
 * children in a fixed order. A binding is built only when every child exists; otherwise the first
 * missing ID is reported through a NullPointerException.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnShadow;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView curAccount;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final EditText newPwdAgainEt;

  @NonNull
  public final EditText newPwdEt;

  @NonNull
  public final EditText oldPwdEt;

  @NonNull
  public final RelativeLayout oldPwdRl;

  @NonNull
  public final ConstraintLayout sureGroup;

  /**
   * Reached only from bind once all nine views are non-null, so every field refers to a view under
   * rootView.
   */
  private ActResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull View btnShadow,
      @NonNull TextView confirmTv, @NonNull TextView curAccount,
      @NonNull NavigationBar navigationBar, @NonNull EditText newPwdAgainEt,
      @NonNull EditText newPwdEt, @NonNull EditText oldPwdEt, @NonNull RelativeLayout oldPwdRl,
      @NonNull ConstraintLayout sureGroup) {
    this.rootView = rootView;
    this.btnShadow = btnShadow;
    this.confirmTv = confirmTv;
    this.curAccount = curAccount;
    this.navigationBar = navigationBar;
    this.newPwdAgainEt = newPwdAgainEt;
    this.newPwdEt = newPwdEt;
    this.oldPwdEt = oldPwdEt;
    this.oldPwdRl = oldPwdRl;
    this.sureGroup = sureGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes get no container to be interpreted
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, because an attaching inflate
    // returns parent and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.act_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActResetPasswordBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    // Each step records the ID before searching, so a break always leaves id naming the view that
    // was absent. For example, if cur_account is missing, btn_shadow and confirm_tv are found, id
    // is set to cur_account, and the third check breaks out.
    missingId: {
      id = R.id.btn_shadow;
      // btnShadow is typed as plain View, so any kind of view carrying this ID satisfies the
      // lookup.
      View btnShadow = ViewBindings.findChildViewById(rootView, id);
      if (btnShadow == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.cur_account;
      TextView curAccount = ViewBindings.findChildViewById(rootView, id);
      if (curAccount == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.new_pwd_again_et;
      EditText newPwdAgainEt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdAgainEt == null) {
        break missingId;
      }

      id = R.id.new_pwd_et;
      EditText newPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEt == null) {
        break missingId;
      }

      id = R.id.old_pwd_et;
      EditText oldPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdEt == null) {
        break missingId;
      }

      id = R.id.old_pwd_rl;
      RelativeLayout oldPwdRl = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdRl == null) {
        break missingId;
      }

      id = R.id.sure_group;
      ConstraintLayout sureGroup = ViewBindings.findChildViewById(rootView, id);
      if (sureGroup == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type throws ClassCastException here.
      return new ActResetPasswordBinding((LinearLayout) rootView, btnShadow, confirmTv, curAccount,
          navigationBar, newPwdAgainEt, newPwdEt, oldPwdEt, oldPwdRl, sureGroup);
    }
    // Turns the integer ID into its qualified resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
