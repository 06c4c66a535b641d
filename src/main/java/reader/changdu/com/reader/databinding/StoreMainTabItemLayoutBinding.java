/*
 * Binds the store_main_tab_item_layout resource, whose root is a ConstraintLayout, to two typed
 * children, sel_flag and title_tv. inflate creates the layout and passes it to bind, which builds
 * the binding only if both ids are found and otherwise throws, naming the missing one.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class StoreMainTabItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selFlag;

  @NonNull
  public final TextView titleTv;

  private StoreMainTabItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selFlag, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.selFlag = selFlag;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMainTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMainTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root params of the parent's type while
    // still returning the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.store_main_tab_item_layout, parent, false);
    // A null parent here with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMainTabItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // sel_flag is checked first, so if both views are absent the error names sel_flag.
      id = R.id.sel_flag;
      ImageView selFlag = ViewBindings.findChildViewById(rootView, id);
      if (selFlag == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though both children
      // were found.
      return new StoreMainTabItemLayoutBinding((ConstraintLayout) rootView, selFlag, titleTv);
    }
    // Only reached through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
