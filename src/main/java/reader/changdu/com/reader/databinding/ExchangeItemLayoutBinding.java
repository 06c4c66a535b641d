/*
 * Binds exchange_item_layout, whose LinearLayout root holds nine required children: two
 * LinearLayouts, six TextViews and a RoundedImageView. inflate builds the tree from the resource
 * and passes its root to bind. bind fetches the children by id in field order. It either returns a
 * binding with every field set or throws a NullPointerException naming the first id that was not
 * found.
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

public final class ExchangeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout corner;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView exchangeCount;

  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final TextView moneyFlag;

  @NonNull
  public final TextView needCount;

  @NonNull
  public final TextView needType;

  @NonNull
  public final TextView title;

  private ExchangeItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull LinearLayout corner, @NonNull TextView discount, @NonNull TextView exchangeCount,
      @NonNull RoundedImageView img, @NonNull TextView moneyFlag, @NonNull TextView needCount,
      @NonNull TextView needType, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.corner = corner;
    this.discount = discount;
    this.exchangeCount = exchangeCount;
    this.img = img;
    this.moneyFlag = moneyFlag;
    this.needCount = needCount;
    this.needType = needType;
    this.title = title;
  }

  /**
   * Returns the LinearLayout root; the nine public fields are views inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflater returns the layout root
    // itself, which bind needs, instead of parent.
    View root = inflater.inflate(R.layout.exchange_item_layout, parent, false);
    if (attachToParent) {
      // A null parent combined with a true attachToParent throws NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // Checks start with bottom; if bottom and title are both absent, the reported id is bottom,
      // because the block is left at the first failure.
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.corner;
      LinearLayout corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.exchange_count;
      TextView exchangeCount = ViewBindings.findChildViewById(rootView, id);
      if (exchangeCount == null) {
        break missingId;
      }

      // The view found at img is cast to RoundedImageView on assignment; a view of another type
      // under that id throws ClassCastException rather than being treated as missing.
      id = R.id.img;
      RoundedImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.money_flag;
      TextView moneyFlag = ViewBindings.findChildViewById(rootView, id);
      if (moneyFlag == null) {
        break missingId;
      }

      id = R.id.need_count;
      TextView needCount = ViewBindings.findChildViewById(rootView, id);
      if (needCount == null) {
        break missingId;
      }

      id = R.id.need_type;
      TextView needType = ViewBindings.findChildViewById(rootView, id);
      if (needType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all nine lookups returned non-null; the cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new ExchangeItemLayoutBinding((LinearLayout) rootView, bottom, corner, discount,
          exchangeCount, img, moneyFlag, needCount, needType, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
