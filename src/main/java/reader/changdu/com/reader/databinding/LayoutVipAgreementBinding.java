/*
 * Inflates the VIP agreement layout or wraps an existing one, and exposes five text views held in
 * a LinearLayout root. inflate creates the view tree, attaches it only on request, and passes it
 * to bind. bind fetches the children in declaration order and constructs the binding only when all
 * five exist. On the first missing child it throws a NullPointerException carrying that view's
 * resource name. The fields are final after construction.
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

@SuppressWarnings("all")
public final class LayoutVipAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView policy1;

  /**
   * Filled in bind from the id policy1_, so the field name and the layout id differ.
   */
  @NonNull
  public final TextView policy11;

  @NonNull
  public final TextView policy2;

  @NonNull
  public final TextView policy3;

  @NonNull
  public final TextView serviceContentTv;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked for null.
   */
  private LayoutVipAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView policy1,
      @NonNull TextView policy11, @NonNull TextView policy2, @NonNull TextView policy3,
      @NonNull TextView serviceContentTv) {
    this.rootView = rootView;
    this.policy1 = policy1;
    this.policy11 = policy11;
    this.policy2 = policy2;
    this.policy3 = policy3;
    this.serviceContentTv = serviceContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the optional parent only contributes layout params;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_vip_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipAgreementBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // The order is policy1, policy1_, policy2, policy3, service_content_tv; with policy3 missing,
    // the first three lookups pass, the fifth is skipped, and the exception names policy3.
    missingId: {
      id = R.id.policy1;
      TextView policy1 = ViewBindings.findChildViewById(rootView, id);
      if (policy1 == null) {
        break missingId;
      }

      id = R.id.policy1_;
      TextView policy11 = ViewBindings.findChildViewById(rootView, id);
      if (policy11 == null) {
        break missingId;
      }

      id = R.id.policy2;
      TextView policy2 = ViewBindings.findChildViewById(rootView, id);
      if (policy2 == null) {
        break missingId;
      }

      id = R.id.policy3;
      TextView policy3 = ViewBindings.findChildViewById(rootView, id);
      if (policy3 == null) {
        break missingId;
      }

      id = R.id.service_content_tv;
      TextView serviceContentTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceContentTv == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutVipAgreementBinding((LinearLayout) rootView, policy1, policy11, policy2,
          policy3, serviceContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
