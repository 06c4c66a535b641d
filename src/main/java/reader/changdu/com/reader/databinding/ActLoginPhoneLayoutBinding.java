/*
 * Gives typed access to the views of the act_login_phone_layout layout. Inflate builds the tree
 * from the layout resource and passes its root to bind. Bind looks up nine child ids in a fixed
 * order and either constructs the binding or throws for the first missing one. The root must be a
 * FrameLayout, and every reference is set once in the private constructor and never changes
 * afterwards.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ActLoginPhoneLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText accountEt;

  @NonNull
  public final TextView accountPasswordLoginTv;

  @NonNull
  public final RelativeLayout accountRl;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView getPhoneCode;

  /**
   * In this binding loginGroup is a FrameLayout, while the same name in the account login binding
   * is a ConstraintLayout, so code handling both must not assume one type.
   */
  @NonNull
  public final FrameLayout loginGroup;

  @NonNull
  public final EditText newPwdEt;

  @NonNull
  public final TextView noReceiveTv;

  /**
   * Reachable only from bind, which guarantees that every argument was found under the root before
   * this runs.
   */
  private ActLoginPhoneLayoutBinding(@NonNull FrameLayout rootView, @NonNull EditText accountEt,
      @NonNull TextView accountPasswordLoginTv, @NonNull RelativeLayout accountRl,
      @NonNull ImageView close, @NonNull TextView confirmTv, @NonNull TextView getPhoneCode,
      @NonNull FrameLayout loginGroup, @NonNull EditText newPwdEt, @NonNull TextView noReceiveTv) {
    this.rootView = rootView;
    this.accountEt = accountEt;
    this.accountPasswordLoginTv = accountPasswordLoginTv;
    this.accountRl = accountRl;
    this.close = close;
    this.confirmTv = confirmTv;
    this.getPhoneCode = getPhoneCode;
    this.loginGroup = loginGroup;
    this.newPwdEt = newPwdEt;
    this.noReceiveTv = noReceiveTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root is
    // detached and lacks container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; a non-null parent only shapes the root's
    // layout parameters here.
    View root = inflater.inflate(R.layout.act_login_phone_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call,
      // before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginPhoneLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Each failed lookup jumps past the return with id set to the view that was absent. Because
    // the checks run in this order, a layout missing both close and new_pwd_et reports close.
    missingId: {
      id = R.id.account_et;
      EditText accountEt = ViewBindings.findChildViewById(rootView, id);
      if (accountEt == null) {
        break missingId;
      }

      id = R.id.account_password_login_tv;
      TextView accountPasswordLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordLoginTv == null) {
        break missingId;
      }

      id = R.id.account_rl;
      RelativeLayout accountRl = ViewBindings.findChildViewById(rootView, id);
      if (accountRl == null) {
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

      id = R.id.get_phone_code;
      TextView getPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (getPhoneCode == null) {
        break missingId;
      }

      id = R.id.login_group;
      FrameLayout loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.new_pwd_et;
      EditText newPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEt == null) {
        break missingId;
      }

      id = R.id.no_receive_tv;
      TextView noReceiveTv = ViewBindings.findChildViewById(rootView, id);
      if (noReceiveTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout, even when all nine
      // children were found.
      return new ActLoginPhoneLayoutBinding((FrameLayout) rootView, accountEt,
          accountPasswordLoginTv, accountRl, close, confirmTv, getPhoneCode, loginGroup, newPwdEt,
          noReceiveTv);
    }
    // For example, if get_phone_code is missing, id is R.id.get_phone_code here and the exception
    // message ends in id/get_phone_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
