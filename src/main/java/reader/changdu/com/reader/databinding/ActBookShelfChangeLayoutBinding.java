/*
 * Gives typed access to the views of the act_book_shelf_change_layout resource, whose root is a
 * FrameLayout. Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated root to bind. Both paths end in bind, which finds every required child and
 * hands them to the private constructor. The binding only holds view references and keeps no other
 * state, so another one can be built from the same root.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import reader.changdu.com.reader.R;

public final class ActBookShelfChangeLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type matches the cast in bind, so a root of any
   * other class fails there instead of later.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final TextView delBook;

  @NonNull
  public final TextView delCancel;

  @NonNull
  public final TextView delConfirm;

  @NonNull
  public final LinearLayout delConfirmGroup;

  @NonNull
  public final LinearLayout delFrame;

  @NonNull
  public final TextView delTitle;

  @NonNull
  public final TextView editBook;

  @NonNull
  public final TextView goBack;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView selAll;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final LinearLayout updateFrame;

  @NonNull
  public final LinearLayout updateGroup;

  @NonNull
  public final MagicIndicator updateTab;

  @NonNull
  public final TextView updateTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor stores them without checking again.
   */
  private ActBookShelfChangeLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView bookList,
      @NonNull TextView delBook, @NonNull TextView delCancel, @NonNull TextView delConfirm,
      @NonNull LinearLayout delConfirmGroup, @NonNull LinearLayout delFrame,
      @NonNull TextView delTitle, @NonNull TextView editBook, @NonNull TextView goBack,
      @NonNull ViewPager pager, @NonNull TextView selAll, @NonNull RelativeLayout topView,
      @NonNull LinearLayout updateFrame, @NonNull LinearLayout updateGroup,
      @NonNull MagicIndicator updateTab, @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.delBook = delBook;
    this.delCancel = delCancel;
    this.delConfirm = delConfirm;
    this.delConfirmGroup = delConfirmGroup;
    this.delFrame = delFrame;
    this.delTitle = delTitle;
    this.editBook = editBook;
    this.goBack = goBack;
    this.pager = pager;
    this.selAll = selAll;
    this.topView = topView;
    this.updateFrame = updateFrame;
    this.updateGroup = updateGroup;
    this.updateTab = updateTab;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes produce no layout params and the
   * view is not attached; the caller has to add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActBookShelfChangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBookShelfChangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become layout params that suit
    // that parent; attachToRoot stays false and the view is added by hand below. With
    // attachToParent true the parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.act_book_shelf_change_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBookShelfChangeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each step stores the id before the lookup, so a break leaves id holding the view that was
    // not found. Lookups run in the order below and only the first miss is reported: if both
    // del_book and pager are absent, the message names del_book.
    missingId: {
      id = R.id.book_list;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.del_book;
      TextView delBook = ViewBindings.findChildViewById(rootView, id);
      if (delBook == null) {
        break missingId;
      }

      id = R.id.del_cancel;
      TextView delCancel = ViewBindings.findChildViewById(rootView, id);
      if (delCancel == null) {
        break missingId;
      }

      id = R.id.del_confirm;
      TextView delConfirm = ViewBindings.findChildViewById(rootView, id);
      if (delConfirm == null) {
        break missingId;
      }

      id = R.id.del_confirm_group;
      LinearLayout delConfirmGroup = ViewBindings.findChildViewById(rootView, id);
      if (delConfirmGroup == null) {
        break missingId;
      }

      id = R.id.del_frame;
      LinearLayout delFrame = ViewBindings.findChildViewById(rootView, id);
      if (delFrame == null) {
        break missingId;
      }

      id = R.id.del_title;
      TextView delTitle = ViewBindings.findChildViewById(rootView, id);
      if (delTitle == null) {
        break missingId;
      }

      id = R.id.edit_book;
      TextView editBook = ViewBindings.findChildViewById(rootView, id);
      if (editBook == null) {
        break missingId;
      }

      id = R.id.go_back;
      TextView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.sel_all;
      TextView selAll = ViewBindings.findChildViewById(rootView, id);
      if (selAll == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.update_frame;
      LinearLayout updateFrame = ViewBindings.findChildViewById(rootView, id);
      if (updateFrame == null) {
        break missingId;
      }

      id = R.id.update_group;
      LinearLayout updateGroup = ViewBindings.findChildViewById(rootView, id);
      if (updateGroup == null) {
        break missingId;
      }

      id = R.id.update_tab;
      MagicIndicator updateTab = ViewBindings.findChildViewById(rootView, id);
      if (updateTab == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; the cast requires the root itself
      // to be a FrameLayout, otherwise a ClassCastException is thrown here.
      return new ActBookShelfChangeLayoutBinding((FrameLayout) rootView, bookList, delBook,
          delCancel, delConfirm, delConfirmGroup, delFrame, delTitle, editBook, goBack, pager,
          selAll, topView, updateFrame, updateGroup, updateTab, updateTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable; the failure is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
