/*
 * Binds panel_task_play_game: a LinearLayout root with a ViewPager2 and two RecyclerViews. inflate
 * inflates without attaching so that bind receives the layout root, and adds the root to the
 * parent on request. bind fetches game_list, game_top and indicator in that order and throws a
 * NullPointerException that names the first absent one.
 */
package com.tormelin.welfare.databinding;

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

import com.tormelin.welfare.R;

public final class PanelTaskPlayGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 gameList;

  @NonNull
  public final RecyclerView gameTop;

  @NonNull
  public final RecyclerView indicator;

  private PanelTaskPlayGameBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 gameList, @NonNull RecyclerView gameTop, @NonNull RecyclerView indicator) {
    this.rootView = rootView;
    this.gameList = gameList;
    this.gameTop = gameTop;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelTaskPlayGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelTaskPlayGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root even when the caller asks for
    // attachment.
    View root = inflater.inflate(R.layout.panel_task_play_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelTaskPlayGameBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that comes back null exits this block early, leaving id on the view that was
    // missing.
    missingId: {
      id = R.id.game_list;
      ViewPager2 gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.game_top;
      RecyclerView gameTop = ViewBindings.findChildViewById(rootView, id);
      if (gameTop == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // This is reached only when all three views exist, and the root cast requires a
      // LinearLayout.
      return new PanelTaskPlayGameBinding((LinearLayout) rootView, gameList, gameTop, indicator);
    }
    // The message carries the full resource name of the missing id, for example one ending in
    // id/indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
