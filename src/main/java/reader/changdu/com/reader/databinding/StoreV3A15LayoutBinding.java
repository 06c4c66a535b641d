/*
 * Binds a store layout whose FrameLayout root holds a background view, a book RecyclerView and two
 * included groups for buttons and a title. inflate builds the tree and calls bind. bind looks up
 * the four ids in order and wraps each included group's view in that layout's own binding, so
 * callers reach the button and title views through btnGroup and titleGroup. A missing id stops the
 * lookups and throws a NullPointerException naming the resource.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class StoreV3A15LayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final RecyclerView bookList;

  /**
   * The bottom buttons are reached through their own binding instead of through separate fields on
   * this class.
   */
  @NonNull
  public final StoreV3BottomBtnLayoutBinding btnGroup;

  @NonNull
  public final LayoutBookStoreTitleBinding titleGroup;

  private StoreV3A15LayoutBinding(@NonNull FrameLayout rootView, @NonNull View bgView, @NonNull RecyclerView bookList, @NonNull StoreV3BottomBtnLayoutBinding btnGroup, @NonNull LayoutBookStoreTitleBinding titleGroup) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bookList = bookList;
    this.btnGroup = btnGroup;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreV3A15LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreV3A15LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the new root; attaching happens next and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.store_v3_a15_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreV3A15LayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.book_list;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.btn_group;
      // Found as a plain View because only the include root is needed here; its children are
      // resolved by the nested bind two lines below.
      View btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }
      StoreV3BottomBtnLayoutBinding binding_btnGroup = StoreV3BottomBtnLayoutBinding.bind(btnGroup);

      id = R.id.title_group;
      View titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }
      LayoutBookStoreTitleBinding binding_titleGroup = LayoutBookStoreTitleBinding.bind(titleGroup);

      // Built only after every lookup and both nested binds have returned; the cast needs a
      // FrameLayout root.
      return new StoreV3A15LayoutBinding((FrameLayout) rootView, bgView, bookList, binding_btnGroup, binding_titleGroup);
    }
    // id still holds the id whose lookup broke out of the block, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
