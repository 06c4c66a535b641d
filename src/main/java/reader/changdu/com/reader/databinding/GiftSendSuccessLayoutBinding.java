/*
 * Binds the gift_send_success_layout layout: a ConstraintLayout root holding fourteen child views,
 * including six author_ views, the gain_point_num and piont_gain_text text views, the gift_icon,
 * success_anim and success_close images, the success_main_group ConstraintLayout, the
 * svga_anim_img view and top_space. inflate builds the tree, and bind looks up all fourteen IDs in
 * order before calling the private constructor, so every public field is non-null. A single absent
 * view makes the whole bind fail with a NullPointerException.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.TextViewAdapterItalic;
import com.changu.imageviewlib.roundimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

import reader.changdu.com.reader.R;

public final class GiftSendSuccessLayoutBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind casts its argument to ConstraintLayout before storing
   * it, so only a view of that class can back this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View authorBg;

  /**
   * authorStartLine and authorEndLine are Space views that draw nothing, yet bind still requires
   * both, so removing either from the layout breaks bind.
   */
  @NonNull
  public final Space authorEndLine;

  @NonNull
  public final RoundedImageView authorHeader;

  @NonNull
  public final TextViewAdapterItalic authorName;

  @NonNull
  public final Space authorStartLine;

  @NonNull
  public final TextView authorWord;

  @NonNull
  public final TextView gainPointNum;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView piontGainText;

  @NonNull
  public final ImageView successAnim;

  @NonNull
  public final ImageView successClose;

  @NonNull
  public final ConstraintLayout successMainGroup;

  /**
   * Typed as SVGAImageView rather than ImageView, so callers can use that class's own methods. The
   * layout element with this ID must be that class or a subclass, or the assignment in bind throws
   * a ClassCastException.
   */
  @NonNull
  public final SVGAImageView svgaAnimImg;

  @NonNull
  public final View topSpace;

  /**
   * Private, so instances come only from bind, which supplies each view after its null check.
   */
  private GiftSendSuccessLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View authorBg, @NonNull Space authorEndLine,
      @NonNull RoundedImageView authorHeader, @NonNull TextViewAdapterItalic authorName,
      @NonNull Space authorStartLine, @NonNull TextView authorWord,
      @NonNull TextView gainPointNum, @NonNull ImageView giftIcon,
      @NonNull TextView piontGainText, @NonNull ImageView successAnim,
      @NonNull ImageView successClose, @NonNull ConstraintLayout successMainGroup,
      @NonNull SVGAImageView svgaAnimImg, @NonNull View topSpace) {
    this.rootView = rootView;
    this.authorBg = authorBg;
    this.authorEndLine = authorEndLine;
    this.authorHeader = authorHeader;
    this.authorName = authorName;
    this.authorStartLine = authorStartLine;
    this.authorWord = authorWord;
    this.gainPointNum = gainPointNum;
    this.giftIcon = giftIcon;
    this.piontGainText = piontGainText;
    this.successAnim = successAnim;
    this.successClose = successClose;
    this.successMainGroup = successMainGroup;
    this.svgaAnimImg = svgaAnimImg;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftSendSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftSendSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToParent is false here. Attaching
    // is done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gift_send_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftSendSuccessLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Fourteen lookups run inside this block in the order the fields are declared, and the first
    // null breaks out with id still set to that view's ID. For example, if author_bg through
    // gift_icon are found but piont_gain_text is not, the eight earlier lookups succeed and the
    // ninth breaks with id equal to R.id.piont_gain_text.
    missingId: {
      id = R.id.author_bg;
      View authorBg = ViewBindings.findChildViewById(rootView, id);
      if (authorBg == null) {
        break missingId;
      }

      id = R.id.author_end_line;
      Space authorEndLine = ViewBindings.findChildViewById(rootView, id);
      if (authorEndLine == null) {
        break missingId;
      }

      id = R.id.author_header;
      RoundedImageView authorHeader = ViewBindings.findChildViewById(rootView, id);
      if (authorHeader == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextViewAdapterItalic authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.author_start_line;
      Space authorStartLine = ViewBindings.findChildViewById(rootView, id);
      if (authorStartLine == null) {
        break missingId;
      }

      id = R.id.author_word;
      TextView authorWord = ViewBindings.findChildViewById(rootView, id);
      if (authorWord == null) {
        break missingId;
      }

      id = R.id.gain_point_num;
      TextView gainPointNum = ViewBindings.findChildViewById(rootView, id);
      if (gainPointNum == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.piont_gain_text;
      TextView piontGainText = ViewBindings.findChildViewById(rootView, id);
      if (piontGainText == null) {
        break missingId;
      }

      id = R.id.success_anim;
      ImageView successAnim = ViewBindings.findChildViewById(rootView, id);
      if (successAnim == null) {
        break missingId;
      }

      id = R.id.success_close;
      ImageView successClose = ViewBindings.findChildViewById(rootView, id);
      if (successClose == null) {
        break missingId;
      }

      id = R.id.success_main_group;
      ConstraintLayout successMainGroup = ViewBindings.findChildViewById(rootView, id);
      if (successMainGroup == null) {
        break missingId;
      }

      id = R.id.svga_anim_img;
      SVGAImageView svgaAnimImg = ViewBindings.findChildViewById(rootView, id);
      if (svgaAnimImg == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      return new GiftSendSuccessLayoutBinding((ConstraintLayout) rootView, authorBg,
          authorEndLine, authorHeader, authorName, authorStartLine, authorWord, gainPointNum,
          giftIcon, piontGainText, successAnim, successClose, successMainGroup, svgaAnimImg,
          topSpace);
    }
    // The message is the fixed prefix plus the full resource name. For example, it ends in
    // id/top_space when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
