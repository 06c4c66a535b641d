/*
 * Wraps the view tree inflated from R.layout.textbrowser in an object whose final fields hold
 * direct references to its views, so callers reach them without repeated id lookups. inflate
 * builds the tree and hands the root to bind. bind looks up each required id beneath the root and
 * builds the two nested bindings for the menu bars. It then either returns a fully populated
 * instance or throws, naming the first id it could not find. The root itself is cast rather than
 * looked up and also fills the main field. Every reference is captured once, at bind time, and
 * never reassigned.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.tormelin.bookread.text.textpanel.TextDraw;

/**
 * Instances exist only through bind or inflate, so the null checks in bind, not the constructor,
 * are what back every NonNull annotation on these fields.
 */
public final class TextbrowserBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as main, since bind passes the cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout advertContainer;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout bannerAdPanel;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRealVoice;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final ImageView defaultAdvertise;

  @NonNull
  public final View diEnd1;

  @NonNull
  public final View diEnd2;

  @NonNull
  public final View diHead;

  @NonNull
  public final RelativeLayout hintbarContent;

  @NonNull
  public final LinearLayout hintbarEnd;

  @NonNull
  public final RelativeLayout hintbarHead;

  @NonNull
  public final TextView jumpgoalEnd;

  @NonNull
  public final TextView jumpgoalHead;

  @NonNull
  public final LinearLayout jumpiEnd;

  @NonNull
  public final LinearLayout jumpiHead;

  @NonNull
  public final TextView jumplabelEnd;

  @NonNull
  public final TextView jumplabelHead;

  @NonNull
  public final TextView jumpotherEnd;

  @NonNull
  public final TextView jumpotherHead;

  @NonNull
  public final EditText keywordText;

  @NonNull
  public final LinearLayout layoutBlack;

  @NonNull
  public final LinearLayout llBtnLeft;

  /**
   * Not a child lookup: bind fills it with the root view itself, so it aliases rootView and any
   * change made through it affects the whole tree.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout panelEditBg;

  /**
   * These fields point at the ViewStub objects themselves; once a stub is inflated the platform
   * removes it from its parent, so the field keeps referring to the detached stub, not the
   * inflated content.
   */
  @NonNull
  public final ViewStub panelReadSpecialTaskStub;

  @NonNull
  public final ViewStub panelReadTaskStub;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final Button searchStartButton;

  @NonNull
  public final ViewStub stubListenSetting;

  /**
   * Typed as the app's own TextDraw view, so the layout must declare this id with that class or
   * the generic lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextDraw textDraw;

  @NonNull
  public final RelativeLayout textbrowseview;

  /**
   * A nested binding rather than a view: bind finds the included layout's root under id tool and
   * passes it to TextbrowserMenuBottomBinding.bind, and toolTop is built the same way with
   * MenuTopBinding.
   */
  @NonNull
  public final TextbrowserMenuBottomBinding tool;

  @NonNull
  public final MenuTopBinding toolTop;

  @NonNull
  public final TextView topTitleBack;

  @NonNull
  public final TextView topTitleLabel;

  @NonNull
  public final RelativeLayout topTitlePanel;

  @NonNull
  public final LinearLayout viewFocus;

  /**
   * Private, so bind is the only caller; it stores the arguments unchanged and performs no checks
   * of its own.
   */
  private TextbrowserBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout advertContainer,
      @NonNull FrameLayout bannerAd, @NonNull FrameLayout bannerAdPanel, @NonNull TextView btnLeft,
      @NonNull TextView btnRealVoice, @NonNull ImageButton btnRight,
      @NonNull ImageView defaultAdvertise, @NonNull View diEnd1, @NonNull View diEnd2,
      @NonNull View diHead, @NonNull RelativeLayout hintbarContent, @NonNull LinearLayout hintbarEnd,
      @NonNull RelativeLayout hintbarHead, @NonNull TextView jumpgoalEnd,
      @NonNull TextView jumpgoalHead, @NonNull LinearLayout jumpiEnd,
      @NonNull LinearLayout jumpiHead, @NonNull TextView jumplabelEnd,
      @NonNull TextView jumplabelHead, @NonNull TextView jumpotherEnd,
      @NonNull TextView jumpotherHead, @NonNull EditText keywordText,
      @NonNull LinearLayout layoutBlack, @NonNull LinearLayout llBtnLeft, @NonNull FrameLayout main,
      @NonNull LinearLayout panelEditBg, @NonNull ViewStub panelReadSpecialTaskStub,
      @NonNull ViewStub panelReadTaskStub, @NonNull LinearLayout searchPanel,
      @NonNull Button searchStartButton, @NonNull ViewStub stubListenSetting,
      @NonNull TextDraw textDraw, @NonNull RelativeLayout textbrowseview,
      @NonNull TextbrowserMenuBottomBinding tool, @NonNull MenuTopBinding toolTop,
      @NonNull TextView topTitleBack, @NonNull TextView topTitleLabel,
      @NonNull RelativeLayout topTitlePanel, @NonNull LinearLayout viewFocus) {
    this.rootView = rootView;
    this.advertContainer = advertContainer;
    this.bannerAd = bannerAd;
    this.bannerAdPanel = bannerAdPanel;
    this.btnLeft = btnLeft;
    this.btnRealVoice = btnRealVoice;
    this.btnRight = btnRight;
    this.defaultAdvertise = defaultAdvertise;
    this.diEnd1 = diEnd1;
    this.diEnd2 = diEnd2;
    this.diHead = diHead;
    this.hintbarContent = hintbarContent;
    this.hintbarEnd = hintbarEnd;
    this.hintbarHead = hintbarHead;
    this.jumpgoalEnd = jumpgoalEnd;
    this.jumpgoalHead = jumpgoalHead;
    this.jumpiEnd = jumpiEnd;
    this.jumpiHead = jumpiHead;
    this.jumplabelEnd = jumplabelEnd;
    this.jumplabelHead = jumplabelHead;
    this.jumpotherEnd = jumpotherEnd;
    this.jumpotherHead = jumpotherHead;
    this.keywordText = keywordText;
    this.layoutBlack = layoutBlack;
    this.llBtnLeft = llBtnLeft;
    this.main = main;
    this.panelEditBg = panelEditBg;
    this.panelReadSpecialTaskStub = panelReadSpecialTaskStub;
    this.panelReadTaskStub = panelReadTaskStub;
    this.searchPanel = searchPanel;
    this.searchStartButton = searchStartButton;
    this.stubListenSetting = stubListenSetting;
    this.textDraw = textDraw;
    this.textbrowseview = textbrowseview;
    this.tool = tool;
    this.toolTop = toolTop;
    this.topTitleBack = topTitleBack;
    this.topTitleLabel = topTitleLabel;
    this.topTitlePanel = topTitlePanel;
    this.viewFocus = viewFocus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root bind received, the same instance held in main; attach this to the screen
    // after inflating without a parent.
    return rootView;
  }

  @NonNull
  public static TextbrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot generate layout params for the root, so layout
    // attributes on the layout's root element are dropped and the view gets default params when it
    // is later added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attachToRoot is always
    // false here and attaching is done separately below, so bind always sees the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.textbrowser, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the root is appended as the
      // parent's last child.
      parent.addView(root);
    }
    // If any required id is missing, bind throws here, after the root may already have been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static TextbrowserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and falls through to the exception below,
    // with id still holding the lookup that failed.
    missingId: {
      // Example: if advert_container is found but banner_ad is not, the break at the banner_ad
      // check leaves id equal to R.id.banner_ad, and the exception names that resource.
      id = R.id.advert_container;
      FrameLayout advertContainer = ViewBindings.findChildViewById(rootView, id);
      if (advertContainer == null) {
        break missingId;
      }

      id = R.id.banner_ad;
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.banner_ad_panel;
      FrameLayout bannerAdPanel = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdPanel == null) {
        break missingId;
      }

      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_real_voice;
      TextView btnRealVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnRealVoice == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.default_advertise;
      ImageView defaultAdvertise = ViewBindings.findChildViewById(rootView, id);
      if (defaultAdvertise == null) {
        break missingId;
      }

      id = R.id.di_end1;
      View diEnd1 = ViewBindings.findChildViewById(rootView, id);
      if (diEnd1 == null) {
        break missingId;
      }

      id = R.id.di_end2;
      View diEnd2 = ViewBindings.findChildViewById(rootView, id);
      if (diEnd2 == null) {
        break missingId;
      }

      id = R.id.di_head;
      View diHead = ViewBindings.findChildViewById(rootView, id);
      if (diHead == null) {
        break missingId;
      }

      id = R.id.hintbar_content;
      RelativeLayout hintbarContent = ViewBindings.findChildViewById(rootView, id);
      if (hintbarContent == null) {
        break missingId;
      }

      id = R.id.hintbar_end;
      LinearLayout hintbarEnd = ViewBindings.findChildViewById(rootView, id);
      if (hintbarEnd == null) {
        break missingId;
      }

      id = R.id.hintbar_head;
      RelativeLayout hintbarHead = ViewBindings.findChildViewById(rootView, id);
      if (hintbarHead == null) {
        break missingId;
      }

      id = R.id.jumpgoal_end;
      TextView jumpgoalEnd = ViewBindings.findChildViewById(rootView, id);
      if (jumpgoalEnd == null) {
        break missingId;
      }

      id = R.id.jumpgoal_head;
      TextView jumpgoalHead = ViewBindings.findChildViewById(rootView, id);
      if (jumpgoalHead == null) {
        break missingId;
      }

      id = R.id.jumpi_end;
      LinearLayout jumpiEnd = ViewBindings.findChildViewById(rootView, id);
      if (jumpiEnd == null) {
        break missingId;
      }

      id = R.id.jumpi_head;
      LinearLayout jumpiHead = ViewBindings.findChildViewById(rootView, id);
      if (jumpiHead == null) {
        break missingId;
      }

      id = R.id.jumplabel_end;
      TextView jumplabelEnd = ViewBindings.findChildViewById(rootView, id);
      if (jumplabelEnd == null) {
        break missingId;
      }

      id = R.id.jumplabel_head;
      TextView jumplabelHead = ViewBindings.findChildViewById(rootView, id);
      if (jumplabelHead == null) {
        break missingId;
      }

      id = R.id.jumpother_end;
      TextView jumpotherEnd = ViewBindings.findChildViewById(rootView, id);
      if (jumpotherEnd == null) {
        break missingId;
      }

      id = R.id.jumpother_head;
      TextView jumpotherHead = ViewBindings.findChildViewById(rootView, id);
      if (jumpotherHead == null) {
        break missingId;
      }

      id = R.id.keyword_text;
      EditText keywordText = ViewBindings.findChildViewById(rootView, id);
      if (keywordText == null) {
        break missingId;
      }

      id = R.id.layout_black;
      LinearLayout layoutBlack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlack == null) {
        break missingId;
      }

      id = R.id.ll_btn_left;
      LinearLayout llBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (llBtnLeft == null) {
        break missingId;
      }

      // The root is taken by cast, not searched for, because findChildViewById searches only
      // beneath the root; a root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.panel_edit_bg;
      LinearLayout panelEditBg = ViewBindings.findChildViewById(rootView, id);
      if (panelEditBg == null) {
        break missingId;
      }

      id = R.id.panel_read_special_task_stub;
      ViewStub panelReadSpecialTaskStub = ViewBindings.findChildViewById(rootView, id);
      if (panelReadSpecialTaskStub == null) {
        break missingId;
      }

      id = R.id.panel_read_task_stub;
      ViewStub panelReadTaskStub = ViewBindings.findChildViewById(rootView, id);
      if (panelReadTaskStub == null) {
        break missingId;
      }

      id = R.id.search_panel;
      LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.search_start_button;
      Button searchStartButton = ViewBindings.findChildViewById(rootView, id);
      if (searchStartButton == null) {
        break missingId;
      }

      id = R.id.stub_listen_setting;
      ViewStub stubListenSetting = ViewBindings.findChildViewById(rootView, id);
      if (stubListenSetting == null) {
        break missingId;
      }

      id = R.id.text_draw;
      TextDraw textDraw = ViewBindings.findChildViewById(rootView, id);
      if (textDraw == null) {
        break missingId;
      }

      id = R.id.textbrowseview;
      RelativeLayout textbrowseview = ViewBindings.findChildViewById(rootView, id);
      if (textbrowseview == null) {
        break missingId;
      }

      id = R.id.tool;
      // Looked up as a plain View because only its existence is checked here; its concrete type is
      // left to the nested binding.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // Runs in the middle of the lookups, so whatever it throws surfaces before top_title_back
      // and the views after it are checked.
      TextbrowserMenuBottomBinding binding_tool = TextbrowserMenuBottomBinding.bind(tool);

      id = R.id.tool_top;
      View toolTop = ViewBindings.findChildViewById(rootView, id);
      if (toolTop == null) {
        break missingId;
      }
      // Same pattern as the bottom menu: the included view is located, then wrapped by
      // MenuTopBinding.
      MenuTopBinding binding_toolTop = MenuTopBinding.bind(toolTop);

      id = R.id.top_title_back;
      TextView topTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBack == null) {
        break missingId;
      }

      id = R.id.top_title_label;
      TextView topTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (topTitleLabel == null) {
        break missingId;
      }

      id = R.id.top_title_panel;
      RelativeLayout topTitlePanel = ViewBindings.findChildViewById(rootView, id);
      if (topTitlePanel == null) {
        break missingId;
      }

      id = R.id.view_focus;
      LinearLayout viewFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewFocus == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the same cast root is passed twice, as
      // rootView and as main.
      return new TextbrowserBinding((FrameLayout) rootView, advertContainer, bannerAd,
          bannerAdPanel, btnLeft, btnRealVoice, btnRight, defaultAdvertise, diEnd1, diEnd2, diHead,
          hintbarContent, hintbarEnd, hintbarHead, jumpgoalEnd, jumpgoalHead, jumpiEnd, jumpiHead,
          jumplabelEnd, jumplabelHead, jumpotherEnd, jumpotherHead, keywordText, layoutBlack,
          llBtnLeft, main, panelEditBg, panelReadSpecialTaskStub, panelReadTaskStub, searchPanel,
          searchStartButton, stubListenSetting, textDraw, textbrowseview, binding_tool,
          binding_toolTop, topTitleBack, topTitleLabel, topTitlePanel, viewFocus);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // exact id from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a checked exception, so nothing forces them to
    // handle a mismatch between layout and binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
