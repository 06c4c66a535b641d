/*
 * Binds the book_shelf_recommend_layout layout: a LinearLayout root holding one TextBannerView
 * named recommendTv. Both inflate overloads end in bind, which is also the entry point for a root
 * inflated elsewhere. The only failure points are a missing recommend_tv child or a root that is
 * not a LinearLayout.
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

import com.tormelin.reader.view.TextBannerView;

import reader.changdu.com.reader.R;

public final class BookShelfRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextBannerView recommendTv;

  private BookShelfRecommendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextBannerView recommendTv) {
    this.rootView = rootView;
    this.recommendTv = recommendTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root carries no container layout params and
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_shelf_recommend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfRecommendLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.recommend_tv;
      TextBannerView recommendTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendTv == null) {
        break missingId;
      }

      return new BookShelfRecommendLayoutBinding((LinearLayout) rootView, recommendTv);
    }
    // Reached only through the break, so id is R.id.recommend_tv here; getResourceName renders it
    // as its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
