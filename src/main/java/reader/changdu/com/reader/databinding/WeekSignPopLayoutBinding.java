/*
 * Binds the week_sign_pop_layout resource to two typed fields under a LinearLayout root: the
 * sign_day_tip text and the week_item_list RecyclerView. Both inflate overloads hand the new root
 * to bind, which looks the two ids up in that order and throws a NullPointerException naming
 * whichever is missing first.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class WeekSignPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView signDayTip;

  @NonNull
  public final RecyclerView weekItemList;

  private WeekSignPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView signDayTip,
      @NonNull RecyclerView weekItemList) {
    this.rootView = rootView;
    this.signDayTip = signDayTip;
    this.weekItemList = weekItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekSignPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekSignPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by the following step so that bind gets the inflated LinearLayout,
    // which LayoutInflater would not return if it attached.
    View root = inflater.inflate(R.layout.week_sign_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekSignPopLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.sign_day_tip;
      TextView signDayTip = ViewBindings.findChildViewById(rootView, id);
      if (signDayTip == null) {
        break missingId;
      }

      id = R.id.week_item_list;
      RecyclerView weekItemList = ViewBindings.findChildViewById(rootView, id);
      if (weekItemList == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new WeekSignPopLayoutBinding((LinearLayout) rootView, signDayTip, weekItemList);
    }
    // id still holds the value that failed, so the message carries its resource name instead of
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
