/*
 * Wraps the book_shelf_native_ad_layout layout in a typed holder whose FrameLayout root exposes
 * the adGroup container and the closeAd image. Callers either inflate the layout, which hands the
 * new root to bind, or call bind on a root inflated elsewhere. bind resolves each child once, and
 * the holder keeps those references for its lifetime.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class BookShelfNativeAdLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adGroup;

  @NonNull
  public final ImageView closeAd;

  private BookShelfNativeAdLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adGroup, @NonNull ImageView closeAd) {
    this.rootView = rootView;
    this.adGroup = adGroup;
    this.closeAd = closeAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand below. So attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.book_shelf_native_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfNativeAdLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup that finds nothing breaks out of this block to the error path, with id still
    // naming the view that failed. For example, a missing close_ad leaves id equal to
    // R.id.close_ad.
    missingId: {
      id = R.id.ad_group;
      FrameLayout adGroup = ViewBindings.findChildViewById(rootView, id);
      if (adGroup == null) {
        break missingId;
      }

      id = R.id.close_ad;
      ImageView closeAd = ViewBindings.findChildViewById(rootView, id);
      if (closeAd == null) {
        break missingId;
      }

      return new BookShelfNativeAdLayoutBinding((FrameLayout) rootView, adGroup, closeAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
