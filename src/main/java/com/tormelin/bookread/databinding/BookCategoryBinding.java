/*
 * Binds the book category layout: inflate loads book_category, and bind collects its seven
 * required child views, among them the chapter list and the SmartRefreshLayout, into public final
 * fields beside the LinearLayout root. bind is the one place a missing view shows up, as a
 * NullPointerException naming its id.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.tormelin.bookread.R;

public final class BookCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView bookImg;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ListView chapterList;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final TextView sort;

  @NonNull
  public final TextView type;

  private BookCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView author, @NonNull ImageView bookImg, @NonNull TextView bookName, @NonNull ListView chapterList, @NonNull SmartRefreshLayout refreshGroup, @NonNull TextView sort, @NonNull TextView type) {
    this.rootView = rootView;
    this.author = author;
    this.bookImg = bookImg;
    this.bookName = bookName;
    this.chapterList = chapterList;
    this.refreshGroup = refreshGroup;
    this.sort = sort;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching, then calling addView, gives the root layout
    // params of the parent's type; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.book_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor and falls through to the throw below, with id
    // left at the lookup that found nothing, author first and type last.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_img;
      ImageView bookImg = ViewBindings.findChildViewById(rootView, id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.chapter_list;
      ListView chapterList = ViewBindings.findChildViewById(rootView, id);
      if (chapterList == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.sort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast needs rootView to be a
      // LinearLayout.
      return new BookCategoryBinding((LinearLayout) rootView, author, bookImg, bookName, chapterList, refreshGroup, sort, type);
    }
    // The message carries the resource name of the failing id, for example the chapter_list entry
    // if that list were removed from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
