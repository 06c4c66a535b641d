/*
 * Holds typed references to the three required children of the vip_task_book_item_layout resource,
 * with the book_info child wrapped in its own IndexBookLayoutBinding. Inflating always goes
 * through bind, which checks author, book_info and do_exchange in that order and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class VipTaskBookItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * A binding built from the included book_info view, so its inner views are reached through it
   * rather than by further lookups.
   */
  @NonNull
  public final IndexBookLayoutBinding bookInfo;

  @NonNull
  public final TextView doExchange;

  private VipTaskBookItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull IndexBookLayoutBinding bookInfo, @NonNull TextView doExchange) {
    this.rootView = rootView;
    this.author = author;
    this.bookInfo = bookInfo;
    this.doExchange = doExchange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipTaskBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipTaskBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.vip_task_book_item_layout, parent, false);
    // A true flag with a null parent throws NullPointerException on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipTaskBookItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_info;
      View bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }
      // Wrapped before do_exchange is checked, so the nested bind runs even if that later lookup
      // then fails.
      IndexBookLayoutBinding binding_bookInfo = IndexBookLayoutBinding.bind(bookInfo);

      id = R.id.do_exchange;
      TextView doExchange = ViewBindings.findChildViewById(rootView, id);
      if (doExchange == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; the cast throws ClassCastException otherwise.
      return new VipTaskBookItemLayoutBinding((LinearLayout) rootView, author, binding_bookInfo,
          doExchange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
