/*
 * Binds the paragraph-mark layout: inflate loads act_paragraph_mark_layout and hands its root to
 * bind, which finds nine required child views by id and keeps them, with the root, in public final
 * fields. If any of the nine is absent, bind throws a NullPointerException naming that id, so a
 * layout edit that drops or renames a view fails at bind time rather than at first use.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.smiley.SmileyView;

import com.tormelin.bookread.R;

public final class ActParagraphMarkLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so a root of any other
   * type fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView chatImgTypeSelected;

  @NonNull
  public final EditText editTextContent;

  @NonNull
  public final LinearLayout mainRoot;

  @NonNull
  public final TextView markType;

  @NonNull
  public final TextView numCount;

  @NonNull
  public final TextView paraSend;

  @NonNull
  public final TextView paraStr;

  @NonNull
  public final SmileyView smileyView;

  /**
   * Only bind calls this, and only after all nine lookups returned a view, which is what makes
   * every field non-null.
   */
  private ActParagraphMarkLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull ImageView chatImgTypeSelected, @NonNull EditText editTextContent, @NonNull LinearLayout mainRoot, @NonNull TextView markType, @NonNull TextView numCount, @NonNull TextView paraSend, @NonNull TextView paraStr, @NonNull SmileyView smileyView) {
    this.rootView = rootView;
    this.back = back;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.editTextContent = editTextContent;
    this.mainRoot = mainRoot;
    this.markType = markType;
    this.numCount = numCount;
    this.paraSend = paraSend;
    this.paraStr = paraStr;
    this.smileyView = smileyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActParagraphMarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied and the view is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActParagraphMarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are read for it, but attaching is left
    // to addView below; attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.act_paragraph_mark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActParagraphMarkLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break id holds the first missing one;
    // the order is fixed, so if back and smileyView are both absent the error names back.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.chat_img_type_selected;
      ImageView chatImgTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatImgTypeSelected == null) {
        break missingId;
      }

      id = R.id.edit_text_content;
      EditText editTextContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.main_root;
      LinearLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.mark_type;
      TextView markType = ViewBindings.findChildViewById(rootView, id);
      if (markType == null) {
        break missingId;
      }

      id = R.id.num_count;
      TextView numCount = ViewBindings.findChildViewById(rootView, id);
      if (numCount == null) {
        break missingId;
      }

      id = R.id.para_send;
      TextView paraSend = ViewBindings.findChildViewById(rootView, id);
      if (paraSend == null) {
        break missingId;
      }

      id = R.id.para_str;
      TextView paraStr = ViewBindings.findChildViewById(rootView, id);
      if (paraStr == null) {
        break missingId;
      }

      id = R.id.smiley_view;
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      return new ActParagraphMarkLayoutBinding((LinearLayout) rootView, back, chatImgTypeSelected, editTextContent, mainRoot, markType, numCount, paraSend, paraStr, smileyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
