/*
 * Wraps the store_v3_a7_layout resource, whose binding exposes only its ConstraintLayout root. No
 * child views are looked up, so bind cannot fail on a missing id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import reader.changdu.com.reader.R;

public final class StoreV3A7LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private StoreV3A7LayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreV3A7LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreV3A7LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_v3_a7_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreV3A7LayoutBinding bind(@NonNull View rootView) {
    // With no ids to resolve, the only check is on the root itself, which throws
    // NullPointerException naming rootView. A non-ConstraintLayout root then fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StoreV3A7LayoutBinding((ConstraintLayout) rootView);
  }
}
