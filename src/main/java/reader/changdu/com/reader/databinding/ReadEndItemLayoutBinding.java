/*
 * Holds typed references to a LinearLayout root from read_end_item_layout and its three children:
 * two TextViews and a RoundedImageView. Both inflate overloads inflate the resource and call bind.
 * bind looks up the children by id and throws NullPointerException naming the first one missing,
 * so a returned instance never carries a null field.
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

import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class ReadEndItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final TextView readed;

  private ReadEndItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView bookName,
      @NonNull RoundedImageView img, @NonNull TextView readed) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.img = img;
    this.readed = readed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadEndItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadEndItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attachment is a separate step so that bind always
    // receives the inflated root; inflating with attach true would return parent instead.
    View root = inflater.inflate(R.layout.read_end_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadEndItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first view that is missing.
    int id;
    missingId: {
      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.img;
      // The lookup is generic, so a view with this id whose type is not RoundedImageView passes
      // the null check and then fails with ClassCastException at this assignment.
      RoundedImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.readed;
      TextView readed = ViewBindings.findChildViewById(rootView, id);
      if (readed == null) {
        break missingId;
      }

      return new ReadEndItemLayoutBinding((LinearLayout) rootView, bookName, img, readed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
