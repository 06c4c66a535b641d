/*
 * Binds the page_item_newer_task layout, a FrameLayout root, to a holder exposing eleven child
 * views: TextViews, two LinearLayouts, an ExpandableHeightGridView and an ImageView. inflate
 * builds the view tree and hands it to bind. bind resolves each child by id in a fixed order and
 * constructs the holder only once all eleven are found. A holder therefore never carries a null
 * field; a missing child surfaces as a NullPointerException naming its id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.ExpandableHeightGridView;

import reader.changdu.com.reader.R;

public final class PageItemNewerTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final LinearLayout bgDayTaskItem;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final TextView daySubTitle;

  @NonNull
  public final ExpandableHeightGridView dayTaskItems;

  @NonNull
  public final TextView dayTaskTitle;

  @NonNull
  public final TextView dayTitle;

  @NonNull
  public final TextView endTip;

  @NonNull
  public final LinearLayout panelTask;

  @NonNull
  public final ImageView showTypeImg;

  @NonNull
  public final TextView txtTaskState;

  /**
   * Private, so instances come only from bind, and every argument has already been found in the
   * same view tree.
   */
  private PageItemNewerTaskBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
      @NonNull LinearLayout bgDayTaskItem, @NonNull TextView dayLabel,
      @NonNull TextView daySubTitle, @NonNull ExpandableHeightGridView dayTaskItems,
      @NonNull TextView dayTaskTitle, @NonNull TextView dayTitle, @NonNull TextView endTip,
      @NonNull LinearLayout panelTask, @NonNull ImageView showTypeImg,
      @NonNull TextView txtTaskState) {
    this.rootView = rootView;
    this.action = action;
    this.bgDayTaskItem = bgDayTaskItem;
    this.dayLabel = dayLabel;
    this.daySubTitle = daySubTitle;
    this.dayTaskItems = dayTaskItems;
    this.dayTaskTitle = dayTaskTitle;
    this.dayTitle = dayTitle;
    this.endTip = endTip;
    this.panelTask = panelTask;
    this.showTypeImg = showTypeImg;
    this.txtTaskState = txtTaskState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemNewerTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemNewerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind and
    // its FrameLayout cast rely on. When attachToParent is true the root is added by hand, so
    // parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.page_item_newer_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemNewerTaskBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets any failed lookup break straight to the error path while id still
    // holds the id just tried. Example: if day_label is absent, action and bg_day_task_item have
    // already resolved, the break leaves id as R.id.day_label, and the message ends with that
    // resource name.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg_day_task_item;
      LinearLayout bgDayTaskItem = ViewBindings.findChildViewById(rootView, id);
      if (bgDayTaskItem == null) {
        break missingId;
      }

      id = R.id.day_label;
      TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.day_sub_title;
      TextView daySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (daySubTitle == null) {
        break missingId;
      }

      id = R.id.day_task_items;
      // The generic lookup takes its type from the variable, so a view with this id but of another
      // class throws ClassCastException here rather than reaching the missing-view message.
      ExpandableHeightGridView dayTaskItems = ViewBindings.findChildViewById(rootView, id);
      if (dayTaskItems == null) {
        break missingId;
      }

      id = R.id.day_task_title;
      TextView dayTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTaskTitle == null) {
        break missingId;
      }

      id = R.id.day_title;
      TextView dayTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      id = R.id.end_tip;
      TextView endTip = ViewBindings.findChildViewById(rootView, id);
      if (endTip == null) {
        break missingId;
      }

      id = R.id.panel_task;
      LinearLayout panelTask = ViewBindings.findChildViewById(rootView, id);
      if (panelTask == null) {
        break missingId;
      }

      id = R.id.show_type_img;
      ImageView showTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (showTypeImg == null) {
        break missingId;
      }

      id = R.id.txt_task_state;
      TextView txtTaskState = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskState == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the inflated root to be a
      // FrameLayout.
      return new PageItemNewerTaskBinding((FrameLayout) rootView, action, bgDayTaskItem, dayLabel,
          daySubTitle, dayTaskItems, dayTaskTitle, dayTitle, endTip, panelTask, showTypeImg,
          txtTaskState);
    }
    // getResourceName returns the package:type/name form, so the message tells which layout id was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
