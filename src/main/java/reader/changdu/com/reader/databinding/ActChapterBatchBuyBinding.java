/*
 * Wraps the root LinearLayout of R.layout.act_chapter_batch_buy and looks up no child views, so
 * getRoot is all this binding exposes.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import reader.changdu.com.reader.R;

public final class ActChapterBatchBuyBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ActChapterBatchBuyBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActChapterBatchBuyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActChapterBatchBuyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_chapter_batch_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActChapterBatchBuyBinding bind(View rootView) {
    // This explicit check is what rejects a null view, because casting null below would succeed
    // and produce a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new ActChapterBatchBuyBinding((LinearLayout) rootView);
  }
}
