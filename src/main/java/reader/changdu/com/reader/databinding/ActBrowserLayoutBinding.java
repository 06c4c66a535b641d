/*
 * Wraps the act_browser_layout resource, whose root FrameLayout is itself the container exposed as
 * fragmentGroup, so no child lookup is needed.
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

public final class ActBrowserLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentGroup;

  private ActBrowserLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentGroup) {
    this.rootView = rootView;
    this.fragmentGroup = fragmentGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_browser_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBrowserLayoutBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException named after the argument, since the @NonNull marking is not
    // enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referring to the same FrameLayout, so getRoot() and fragmentGroup are
    // interchangeable; a root of another class fails this cast.
    FrameLayout fragmentGroup = (FrameLayout) rootView;

    return new ActBrowserLayoutBinding((FrameLayout) rootView, fragmentGroup);
  }
}
