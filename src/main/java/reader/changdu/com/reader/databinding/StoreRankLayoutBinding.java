/*
 * Binds the store_rank_layout resource, whose root is a LinearLayout, to two text views, a
 * SmartRefreshLayout and a RecyclerView. inflate creates the layout and forwards it to bind, which
 * looks up the four ids in order and builds the binding only if all are present, otherwise
 * throwing with the first missing id. The resulting fields are final, so one binding always refers
 * to the same view instances.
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

public final class StoreRankLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rankTypeChoice;

  @NonNull
  public final TextView rankTypeName;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  /**
   * Typed as the plain RecyclerView class, so a view with this id of any RecyclerView subclass
   * also satisfies the lookup.
   */
  @NonNull
  public final RecyclerView storeRankList;

  private StoreRankLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView rankTypeChoice,
      @NonNull TextView rankTypeName, @NonNull SmartRefreshLayout refreshGroup,
      @NonNull RecyclerView storeRankList) {
    this.rootView = rootView;
    this.rankTypeChoice = rankTypeChoice;
    this.rankTypeName = rankTypeName;
    this.refreshGroup = refreshGroup;
    this.storeRankList = storeRankList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back, not parent; parent is still passed so
    // the root gets matching layout params.
    View root = inflater.inflate(R.layout.store_rank_layout, parent, false);
    // When attaching, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreRankLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run rank_type_choice, rank_type_name, refresh_group, store_rank_list; the error
      // names whichever of these fails first.
      id = R.id.rank_type_choice;
      TextView rankTypeChoice = ViewBindings.findChildViewById(rootView, id);
      if (rankTypeChoice == null) {
        break missingId;
      }

      id = R.id.rank_type_name;
      TextView rankTypeName = ViewBindings.findChildViewById(rootView, id);
      if (rankTypeName == null) {
        break missingId;
      }

      // Only the id and the SmartRefreshLayout field type are required here.
      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.store_rank_list;
      RecyclerView storeRankList = ViewBindings.findChildViewById(rootView, id);
      if (storeRankList == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast then requires a
      // LinearLayout root.
      return new StoreRankLayoutBinding((LinearLayout) rootView, rankTypeChoice, rankTypeName,
          refreshGroup, storeRankList);
    }
    // id still holds the failed lookup, which getResourceName turns into a full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
