/*
 * Binds the store_page_books_layout resource, whose root is a FrameLayout, to three children:
 * content, cover and shadow. inflate creates the layout and calls bind, which requires all three
 * ids and throws, naming the first one missing, before any binding is built.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class StorePageBooksLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RoundedImageView cover;

  /**
   * Typed as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View shadow;

  private StorePageBooksLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content, @NonNull RoundedImageView cover, @NonNull View shadow) {
    this.rootView = rootView;
    this.content = content;
    this.cover = cover;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorePageBooksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorePageBooksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attachToRoot is false; the parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.store_page_books_layout, parent, false);
    // parent is dereferenced when attachToParent is true, so it must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorePageBooksLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Order is content, cover, shadow; the first null result stops the lookups with id set to
      // that resource.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even with all three children
      // present.
      return new StorePageBooksLayoutBinding((FrameLayout) rootView, content, cover, shadow);
    }
    // Reached only by a break, never after a successful lookup of all three ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
