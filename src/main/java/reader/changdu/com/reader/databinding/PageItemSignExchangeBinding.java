/*
 * Binds the page_item_sign_exchange layout, a LinearLayout root holding three rows, to a holder in
 * which each row is wrapped in its own ItemSignExchangeBinding. bind finds each row by id and
 * passes that row view to ItemSignExchangeBinding.bind before looking for the next. The nested
 * holders are therefore built in the order item_0, item_1, item_2, and the outer holder is created
 * only after all three.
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

import reader.changdu.com.reader.R;

public final class PageItemSignExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested holder for the row with id item_0, not a View; widgets inside that row are reached
   * through its fields.
   */
  @NonNull
  public final ItemSignExchangeBinding item0;

  @NonNull
  public final ItemSignExchangeBinding item1;

  @NonNull
  public final ItemSignExchangeBinding item2;

  private PageItemSignExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSignExchangeBinding item0, @NonNull ItemSignExchangeBinding item1,
      @NonNull ItemSignExchangeBinding item2) {
    this.rootView = rootView;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemSignExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemSignExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's own root. Manual attaching follows and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.page_item_sign_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemSignExchangeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.item_0;
      // Looked up as a plain View because only the row's presence is checked here; the row's inner
      // children are handled by ItemSignExchangeBinding.bind on the next step.
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      // Runs before item_1 is looked up, so if item_0 exists but item_1 does not, the nested bind
      // for item_0 has already run when the exception is thrown.
      ItemSignExchangeBinding binding_item0 = ItemSignExchangeBinding.bind(item0);

      id = R.id.item_1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      ItemSignExchangeBinding binding_item1 = ItemSignExchangeBinding.bind(item1);

      id = R.id.item_2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ItemSignExchangeBinding binding_item2 = ItemSignExchangeBinding.bind(item2);

      return new PageItemSignExchangeBinding((LinearLayout) rootView, binding_item0, binding_item1,
          binding_item2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
