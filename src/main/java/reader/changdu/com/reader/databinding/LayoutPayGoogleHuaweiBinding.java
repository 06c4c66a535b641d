/*
 * Binds the layout_pay_google_huawei layout, a LinearLayout root with four required children, to
 * typed fields. Each inflate overload produces the root and hands it to bind, which finds every
 * child by id in a fixed order. The binding is built only when all four children exist; otherwise
 * bind throws naming the first missing id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class LayoutPayGoogleHuaweiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout panelPayGoogle;

  @NonNull
  public final FrameLayout panelPayHuawei;

  /**
   * Typed as plain View, so a widget of any class with id pay_google satisfies bind; callers that
   * need a specific type must cast it themselves.
   */
  @NonNull
  public final View payGoogle;

  @NonNull
  public final ImageView payHuawei;

  private LayoutPayGoogleHuaweiBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout panelPayGoogle, @NonNull FrameLayout panelPayHuawei,
      @NonNull View payGoogle, @NonNull ImageView payHuawei) {
    this.rootView = rootView;
    this.panelPayGoogle = panelPayGoogle;
    this.panelPayHuawei = panelPayHuawei;
    this.payGoogle = payGoogle;
    this.payHuawei = payHuawei;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayGoogleHuaweiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayGoogleHuaweiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so root is the layout's own LinearLayout
    // that bind casts. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_pay_google_huawei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayGoogleHuaweiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.panel_pay_google;
      FrameLayout panelPayGoogle = ViewBindings.findChildViewById(rootView, id);
      if (panelPayGoogle == null) {
        break missingId;
      }

      id = R.id.panel_pay_huawei;
      FrameLayout panelPayHuawei = ViewBindings.findChildViewById(rootView, id);
      if (panelPayHuawei == null) {
        break missingId;
      }

      id = R.id.pay_google;
      View payGoogle = ViewBindings.findChildViewById(rootView, id);
      if (payGoogle == null) {
        break missingId;
      }

      id = R.id.pay_huawei;
      ImageView payHuawei = ViewBindings.findChildViewById(rootView, id);
      if (payHuawei == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutPayGoogleHuaweiBinding((LinearLayout) rootView, panelPayGoogle, panelPayHuawei,
          payGoogle, payHuawei);
    }
    // For example, a missing pay_huawei view gives a resource name ending in id/pay_huawei for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
