/*
 * Wraps the store_v3_common_item_wrap_view resource, whose root is a FrameLayout. It binds no
 * child views, so only the root is exposed and no id can be reported missing.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import reader.changdu.com.reader.R;

public final class StoreV3CommonItemWrapViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StoreV3CommonItemWrapViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreV3CommonItemWrapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreV3CommonItemWrapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; a true flag adds it afterwards and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.store_v3_common_item_wrap_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreV3CommonItemWrapViewBinding bind(@NonNull View rootView) {
    // The only check is for a null root; a root that is not a FrameLayout fails at the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StoreV3CommonItemWrapViewBinding((FrameLayout) rootView);
  }
}
