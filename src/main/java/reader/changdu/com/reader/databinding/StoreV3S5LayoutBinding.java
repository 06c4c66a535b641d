/*
 * Binds a LinearLayout holding a ViewPager2 named book_list and a RecyclerView named indicator.
 * bind resolves book_list, then indicator, and builds the binding only when both exist; otherwise
 * it throws a NullPointerException naming the missing id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import reader.changdu.com.reader.R;

public final class StoreV3S5LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 bookList;

  /**
   * A RecyclerView, so whatever fills it needs its own adapter and layout manager; nothing here
   * links it to bookList.
   */
  @NonNull
  public final RecyclerView indicator;

  private StoreV3S5LayoutBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 bookList, @NonNull RecyclerView indicator) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreV3S5LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreV3S5LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the new root is returned; with attachToParent true the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.store_v3_s5_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreV3S5LayoutBinding bind(@NonNull View rootView) {
    int id;
    // With both ids absent, id still holds book_list when the break happens, so that is the name
    // reported.
    missingId: {
      id = R.id.book_list;
      ViewPager2 bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new StoreV3S5LayoutBinding((LinearLayout) rootView, bookList, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
