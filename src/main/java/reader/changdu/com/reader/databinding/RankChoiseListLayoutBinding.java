/*
 * Binds rank_choise_list_layout, a LinearLayout root, to a holder exposing a single
 * MaxHeightRecyclerView, rankList. inflate delegates to bind, which looks up rank_list and either
 * returns the holder or throws with that id's resource name.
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

import com.tormelin.commonlib.view.MaxHeightRecyclerView;

import reader.changdu.com.reader.R;

public final class RankChoiseListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView rankList;

  private RankChoiseListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightRecyclerView rankList) {
    this.rootView = rootView;
    this.rankList = rankList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankChoiseListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankChoiseListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind. Attaching is manual
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rank_choise_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankChoiseListLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.rank_list;
      // The generic lookup casts to the variable's type, so a view with this id that is not a
      // MaxHeightRecyclerView throws ClassCastException here.
      MaxHeightRecyclerView rankList = ViewBindings.findChildViewById(rootView, id);
      if (rankList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root class fails here.
      return new RankChoiseListLayoutBinding((LinearLayout) rootView, rankList);
    }
    // Only rank_list can be missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
