/*
 * Binds the bundle_record_list_layout layout: a ConstraintLayout root and a single
 * MaxHeightRecyclerView, bundleList. inflate inflates the resource and returns bind's result. bind
 * can also wrap a root inflated elsewhere, and fails if bundle_list is not found under it.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.MaxHeightRecyclerView;

import reader.changdu.com.reader.R;

public final class BundleRecordListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView bundleList;

  private BundleRecordListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaxHeightRecyclerView bundleList) {
    this.rootView = rootView;
    this.bundleList = bundleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleRecordListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleRecordListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; the view is attached by the
    // addView call below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.bundle_record_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleRecordListLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.bundle_list;
      MaxHeightRecyclerView bundleList = ViewBindings.findChildViewById(rootView, id);
      if (bundleList == null) {
        break missingId;
      }

      return new BundleRecordListLayoutBinding((ConstraintLayout) rootView, bundleList);
    }
    // There is only one lookup, so reaching this line always means bundle_list was missing; the
    // message carries the resource name, not the int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
