/*
 * Wraps a LinearLayout root from recharge_bottom_layout with typed fields for two nested
 * LinearLayouts and three TextViews. Every instance is created through bind, either directly on an
 * existing view or after inflate. bind refuses to build a holder unless all five children are
 * found by id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class RechargeBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public final fields are set once in the constructor. The views they point to stay mutable,
   * so their visibility or text can still be changed through these fields.
   */
  @NonNull
  public final LinearLayout abroadKfGroup;

  @NonNull
  public final TextView copyQqNum;

  @NonNull
  public final LinearLayout inlandKfGroup;

  @NonNull
  public final TextView kfEmail;

  @NonNull
  public final TextView kfPhone;

  private RechargeBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout abroadKfGroup, @NonNull TextView copyQqNum,
      @NonNull LinearLayout inlandKfGroup, @NonNull TextView kfEmail, @NonNull TextView kfPhone) {
    this.rootView = rootView;
    this.abroadKfGroup = abroadKfGroup;
    this.copyQqNum = copyQqNum;
    this.inlandKfGroup = inlandKfGroup;
    this.kfEmail = kfEmail;
    this.kfPhone = kfPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build layout params of the
    // parent's type for the root. Attaching happens on the next lines, so the returned root stays
    // this layout rather than parent.
    View root = inflater.inflate(R.layout.recharge_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeBottomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first view that is missing.
    int id;
    missingId: {
      // Each id is written before its lookup, so a break leaves id on the absent view. With
      // abroad_kf_group missing, none of the other four lookups run.
      id = R.id.abroad_kf_group;
      LinearLayout abroadKfGroup = ViewBindings.findChildViewById(rootView, id);
      if (abroadKfGroup == null) {
        break missingId;
      }

      id = R.id.copy_qq_num;
      TextView copyQqNum = ViewBindings.findChildViewById(rootView, id);
      if (copyQqNum == null) {
        break missingId;
      }

      id = R.id.inland_kf_group;
      LinearLayout inlandKfGroup = ViewBindings.findChildViewById(rootView, id);
      if (inlandKfGroup == null) {
        break missingId;
      }

      id = R.id.kf_email;
      TextView kfEmail = ViewBindings.findChildViewById(rootView, id);
      if (kfEmail == null) {
        break missingId;
      }

      id = R.id.kf_phone;
      TextView kfPhone = ViewBindings.findChildViewById(rootView, id);
      if (kfPhone == null) {
        break missingId;
      }

      return new RechargeBottomLayoutBinding((LinearLayout) rootView, abroadKfGroup, copyQqNum,
          inlandKfGroup, kfEmail, kfPhone);
    }
    // getResourceName yields the package-qualified resource name, for example the entry for
    // kf_phone when only that view is missing. concat appends it to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
