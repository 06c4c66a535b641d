/*
 * Gives typed, final references to the views of the search result layout, so callers need no id
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind resolves every required child by id in a fixed order, wraps the empty-state block and the
 * two tag rows in their own bindings, and only then calls the private constructor. A binding
 * therefore exists only with all eight fields set; a layout lacking any of the ids makes bind
 * throw instead.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reader.changdu.com.reader.R;

public final class SearchResultLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, typed as LinearLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoDataLayoutBinding noDataLayout;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final LinearLayout searchResultLl;

  @NonNull
  public final TextView searchWorkTv;

  /**
   * tagSearchList and tagTopBook share one binding class but are separate instances, one per
   * included copy of that row, each referring to its own views.
   */
  @NonNull
  public final LayoutSearchBookTagBinding tagSearchList;

  @NonNull
  public final LayoutSearchBookTagBinding tagTopBook;

  @NonNull
  public final RecyclerView topBook;

  private SearchResultLayoutBinding(@NonNull LinearLayout rootView, @NonNull NoDataLayoutBinding noDataLayout, @NonNull SmartRefreshLayout refreshGroup, @NonNull RecyclerView searchList, @NonNull LinearLayout searchResultLl, @NonNull TextView searchWorkTv, @NonNull LayoutSearchBookTagBinding tagSearchList, @NonNull LayoutSearchBookTagBinding tagTopBook, @NonNull RecyclerView topBook) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.refreshGroup = refreshGroup;
    this.searchList = searchList;
    this.searchResultLl = searchResultLl;
    this.searchWorkTv = searchWorkTv;
    this.tagSearchList = tagSearchList;
    this.tagTopBook = tagTopBook;
    this.topBook = topBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attach stays
    // false so the call returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.search_result_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break out of this labelled block
    // leaves id holding the first required view that was not found; with both search_list and
    // top_book absent, the message names search_list.
    missingId: {
      id = R.id.no_data_layout;
      // Searches the views under rootView; an included layout is found by the id of its include
      // root and then bound through its own binding class.
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      NoDataLayoutBinding binding_noDataLayout = NoDataLayoutBinding.bind(noDataLayout);

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.search_list;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.search_result_ll;
      LinearLayout searchResultLl = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLl == null) {
        break missingId;
      }

      id = R.id.search_work_tv;
      TextView searchWorkTv = ViewBindings.findChildViewById(rootView, id);
      if (searchWorkTv == null) {
        break missingId;
      }

      id = R.id.tag_search_list;
      View tagSearchList = ViewBindings.findChildViewById(rootView, id);
      if (tagSearchList == null) {
        break missingId;
      }
      LayoutSearchBookTagBinding binding_tagSearchList = LayoutSearchBookTagBinding.bind(tagSearchList);

      id = R.id.tag_top_book;
      View tagTopBook = ViewBindings.findChildViewById(rootView, id);
      if (tagTopBook == null) {
        break missingId;
      }
      LayoutSearchBookTagBinding binding_tagTopBook = LayoutSearchBookTagBinding.bind(tagTopBook);

      id = R.id.top_book;
      RecyclerView topBook = ViewBindings.findChildViewById(rootView, id);
      if (topBook == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast needs the layout root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new SearchResultLayoutBinding((LinearLayout) rootView, binding_noDataLayout, refreshGroup, searchList, searchResultLl, searchWorkTv, binding_tagSearchList, binding_tagTopBook, topBook);
    }
    // Turns the numeric id into its resource name, in the form <package>:id/top_book, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
