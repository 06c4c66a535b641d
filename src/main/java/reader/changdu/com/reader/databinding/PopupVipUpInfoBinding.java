/*
 * Binds popup_vip_up_info, a LinearLayout root, to a holder of six TextViews: endDaySvip,
 * endDayVip, quotationVip, svipValid, upMonth, vipValid. inflate delegates to bind. bind resolves
 * each id in that order and builds the holder only after all six succeed, so a holder is either
 * complete or never returned.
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

public final class PopupVipUpInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endDaySvip;

  @NonNull
  public final TextView endDayVip;

  @NonNull
  public final TextView quotationVip;

  @NonNull
  public final TextView svipValid;

  @NonNull
  public final TextView upMonth;

  @NonNull
  public final TextView vipValid;

  private PopupVipUpInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView endDaySvip,
      @NonNull TextView endDayVip, @NonNull TextView quotationVip, @NonNull TextView svipValid,
      @NonNull TextView upMonth, @NonNull TextView vipValid) {
    this.rootView = rootView;
    this.endDaySvip = endDaySvip;
    this.endDayVip = endDayVip;
    this.quotationVip = quotationVip;
    this.svipValid = svipValid;
    this.upMonth = upMonth;
    this.vipValid = vipValid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVipUpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVipUpInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets this layout's LinearLayout root rather than parent. The
    // later manual addView needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_vip_up_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVipUpInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step overwrites id before its lookup, so a break always reports the view that failed.
    // Example: with end_day_svip and end_day_vip present but quotation_vip absent, id is
    // R.id.quotation_vip at the break, and the two found views are discarded.
    missingId: {
      id = R.id.end_day_svip;
      TextView endDaySvip = ViewBindings.findChildViewById(rootView, id);
      if (endDaySvip == null) {
        break missingId;
      }

      id = R.id.end_day_vip;
      TextView endDayVip = ViewBindings.findChildViewById(rootView, id);
      if (endDayVip == null) {
        break missingId;
      }

      id = R.id.quotation_vip;
      TextView quotationVip = ViewBindings.findChildViewById(rootView, id);
      if (quotationVip == null) {
        break missingId;
      }

      id = R.id.svip_valid;
      TextView svipValid = ViewBindings.findChildViewById(rootView, id);
      if (svipValid == null) {
        break missingId;
      }

      id = R.id.up_month;
      TextView upMonth = ViewBindings.findChildViewById(rootView, id);
      if (upMonth == null) {
        break missingId;
      }

      id = R.id.vip_valid;
      TextView vipValid = ViewBindings.findChildViewById(rootView, id);
      if (vipValid == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new PopupVipUpInfoBinding((LinearLayout) rootView, endDaySvip, endDayVip, quotationVip,
          svipValid, upMonth, vipValid);
    }
    // getResourceName gives the package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
