/*
 * Binds the activity_simple_browser layout, a LinearLayout root with a navigation bar and a
 * ProgressWebView, into typed fields. inflate inflates detached, optionally attaches the root to a
 * parent, then calls bind. bind fails with NullPointerException naming whichever of the two ids it
 * cannot find first.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.reader.view.ProgressWebView;

import reader.changdu.com.reader.R;

public final class ActivitySimpleBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ProgressWebView webview;

  private ActivitySimpleBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull ProgressWebView webview) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, ready for the cast in
    // bind.
    View root = inflater.inflate(R.layout.activity_simple_browser, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleBrowserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // navigationBar is checked before webview, so if both are absent the message names
      // navigationBar.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.webview;
      ProgressWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySimpleBrowserBinding((LinearLayout) rootView, navigationBar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
