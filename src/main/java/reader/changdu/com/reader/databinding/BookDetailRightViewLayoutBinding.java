/*
 * Binds the book_detail_right_view_layout tree, a LinearLayout root holding a TextView, a
 * RelativeLayout and an ImageView, into typed final fields. Inflation through either overload ends
 * in bind, which looks each child up by id once. Afterwards the fields are the only handles
 * needed, and getRoot gives back the same root view that was bound.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class BookDetailRightViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView batchDis;

  @NonNull
  public final RelativeLayout batchRl;

  @NonNull
  public final ImageView btnShare;

  private BookDetailRightViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView batchDis, @NonNull RelativeLayout batchRl, @NonNull ImageView btnShare) {
    this.rootView = rootView;
    this.batchDis = batchDis;
    this.batchRl = batchRl;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailRightViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes from the XML are not turned into
    // layout params; callers that know the container should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailRightViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_detail_right_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailRightViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared exit for every failed lookup, so the error message is
    // built in a single place from whichever id was being checked last.
    missingId: {
      id = R.id.batch_dis;
      TextView batchDis = ViewBindings.findChildViewById(rootView, id);
      if (batchDis == null) {
        break missingId;
      }

      id = R.id.batch_rl;
      RelativeLayout batchRl = ViewBindings.findChildViewById(rootView, id);
      if (batchRl == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      return new BookDetailRightViewLayoutBinding((LinearLayout) rootView, batchDis, batchRl,
          btnShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
