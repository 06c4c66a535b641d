/*
 * Binds book_detail_similar_group_layout, a LinearLayout root with two text views, an inner
 * LinearLayout and four included sub-layouts. bind finds each child by id. For the four includes,
 * it binds the found view again with BookDetailSimilarBookLayoutBinding, so callers get nested
 * typed holders instead of raw views. The first missing id ends binding with a
 * NullPointerException.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class BookDetailSimilarGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView refreshTv;

  /**
   * similar1 to similar4 are child bindings, reached as similar1.getRoot() or through their own
   * fields.
   */
  @NonNull
  public final BookDetailSimilarBookLayoutBinding similar1;

  @NonNull
  public final BookDetailSimilarBookLayoutBinding similar2;

  @NonNull
  public final BookDetailSimilarBookLayoutBinding similar3;

  @NonNull
  public final BookDetailSimilarBookLayoutBinding similar4;

  /**
   * similarGroup is a LinearLayout found below the root, so it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout similarGroup;

  @NonNull
  public final TextView similarTitle;

  private BookDetailSimilarGroupLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView refreshTv, @NonNull BookDetailSimilarBookLayoutBinding similar1, @NonNull BookDetailSimilarBookLayoutBinding similar2, @NonNull BookDetailSimilarBookLayoutBinding similar3, @NonNull BookDetailSimilarBookLayoutBinding similar4, @NonNull LinearLayout similarGroup, @NonNull TextView similarTitle) {
    this.rootView = rootView;
    this.refreshTv = refreshTv;
    this.similar1 = similar1;
    this.similar2 = similar2;
    this.similar3 = similar3;
    this.similar4 = similar4;
    this.similarGroup = similarGroup;
    this.similarTitle = similarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailSimilarGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailSimilarGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_detail_similar_group_layout, parent, false);
    // The view is added only when asked; a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailSimilarGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      id = R.id.similar1;
      // Found as a plain View, since its concrete type belongs to the included layout.
      View similar1 = ViewBindings.findChildViewById(rootView, id);
      if (similar1 == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so an exception it throws leaves this method
      // before similar2 is even checked.
      BookDetailSimilarBookLayoutBinding binding_similar1 = BookDetailSimilarBookLayoutBinding.bind(similar1);

      id = R.id.similar2;
      View similar2 = ViewBindings.findChildViewById(rootView, id);
      if (similar2 == null) {
        break missingId;
      }
      BookDetailSimilarBookLayoutBinding binding_similar2 = BookDetailSimilarBookLayoutBinding.bind(similar2);

      id = R.id.similar3;
      View similar3 = ViewBindings.findChildViewById(rootView, id);
      if (similar3 == null) {
        break missingId;
      }
      BookDetailSimilarBookLayoutBinding binding_similar3 = BookDetailSimilarBookLayoutBinding.bind(similar3);

      id = R.id.similar4;
      View similar4 = ViewBindings.findChildViewById(rootView, id);
      if (similar4 == null) {
        break missingId;
      }
      BookDetailSimilarBookLayoutBinding binding_similar4 = BookDetailSimilarBookLayoutBinding.bind(similar4);

      // Checked after all four includes, so a missing similar_group is reported only when every
      // include is present and bound.
      id = R.id.similar_group;
      LinearLayout similarGroup = ViewBindings.findChildViewById(rootView, id);
      if (similarGroup == null) {
        break missingId;
      }

      id = R.id.similar_title;
      TextView similarTitle = ViewBindings.findChildViewById(rootView, id);
      if (similarTitle == null) {
        break missingId;
      }

      // The nested bindings, not the raw include views, go into the fields.
      return new BookDetailSimilarGroupLayoutBinding((LinearLayout) rootView, refreshTv, binding_similar1, binding_similar2, binding_similar3, binding_similar4, similarGroup, similarTitle);
    }
    // Only reached via break, with id holding the failing lookup; a layout lacking similar3 yields
    // a message ending in id/similar3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
