/*
 * Lets the reader write a comment on one paragraph of a chapter and post it as public or private.
 * startWithCheck builds a launch runnable and passes it through CommonInterfaceManager, and opens
 * the page itself when that call returns non-zero. startPage puts the paragraph text, book,
 * chapter and paragraph index into the intent. initView reads those extras, finishing when any is
 * missing, then wires the input box, smiley panel and buttons and colors them for day or night
 * mode. Sending calls CommentApi.postComment, and on success the activity returns RESULT_OK with
 * the book, chapter and paragraph identifiers.
 */
package com.tormelin.bookread.note;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.StateSet;
import android.view.View;

import com.tormelin.bookread.R;
import com.tormelin.bookread.common.ChapterLoader;
import com.tormelin.bookread.databinding.ActParagraphMarkLayoutBinding;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.commonInterface.CommonInterfaceManager;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.KeyboardUtil;
import com.tormelin.commonlib.view.ViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.tormelin.commonlib.commonInterface.CommonInterfaceParams;

public class ParagraphMarkActivity extends
        BaseViewModelActivity<ActParagraphMarkLayoutBinding> implements
        View.OnClickListener {

    public static String EXTRA_CONTENT = "content_key";
    public static String EXTRA_BOOK_ID = "book_id";
    public static String EXTRA_CHAPTER_ID = "chapter_id";
    public static String EXTRA_PARA_INDEX = "para_index";
    public static final int MAX_CONTENT_LENGTH = 500;
    public static final int MARK_TYPE_PUBLIC = 0;
    public static final int MARK_TYPE_PRIVATE = 1;

    /**
     * Input limit of 400 characters (500 minus 100). The text watcher, the counter and the smiley
     * panel all use it.
     */
    private int maxLength = MAX_CONTENT_LENGTH - 100;
    /**
     * Used here only for keyboard show and hide callbacks; created in initView and released in
     * onDestroy.
     */
    private ChapterLoader keyboardHelper;

    /**
     * Labels and colors are indexed by MARK_TYPE_PUBLIC (0) and MARK_TYPE_PRIVATE (1), and both
     * are filled in readExtras.
     */
    private String[] markTexts;
    private int[] markColors = new int[2];

    private String bookId;
    private String chapterId;
    /**
     * Set to -1 when the extra is absent, which checkArguments treats as missing.
     */
    private int paraIndex;
    private String content;

    /**
     * Returns true in every case, so onBackPressed always goes on to super.onBackPressed.
     */
    private boolean canExit() {
        if (binding != null) {
            TextUtils.isEmpty(binding.editTextContent.getText().toString());
        }
        return true;
    }

    /**
     * finish only schedules closing, so initView keeps building the views after this returns.
     */
    private void checkArguments() {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)
                || TextUtils.isEmpty(content) || paraIndex == -1) {
            finish();
        }
    }

    /**
     * A true point selects the private entry. While markTexts is still null, a fixed resource
     * color is used instead.
     */
    private int getMarkColor(boolean point) {
        if (markTexts != null) {
            return markColors[point ? MARK_TYPE_PRIVATE : MARK_TYPE_PUBLIC];
        } else {
            return getResources().getColor(R.color.uniform_text_21);
        }
    }

    private String getMarkText(boolean point) {
        return markTexts != null ? markTexts[point ? MARK_TYPE_PRIVATE
                : MARK_TYPE_PUBLIC] : "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_paragraph_mark_layout;
    }

    private void readExtras() {
        // Must run before updateMarkType, which reads these labels and colors.
        markTexts = getResources().getStringArray(R.array.para_switch);

        markColors[MARK_TYPE_PUBLIC] = getResources().getColor(R.color.uniform_text_2);
        markColors[MARK_TYPE_PRIVATE] = getResources().getColor(R.color.main_color);

        Bundle extras = getIntent().getExtras();
        bookId = extras.getString(EXTRA_BOOK_ID);
        chapterId = extras.getString(EXTRA_CHAPTER_ID);
        content = extras.getString(EXTRA_CONTENT);
        paraIndex = extras.getInt(EXTRA_PARA_INDEX, -1);

        checkArguments();
    }

    @Override
    public void initView() {

        initScreenOrientation();
        readExtras();

        keyboardHelper = new ChapterLoader(this);
        // Showing the keyboard closes the smiley panel, so the two are never open together.
        keyboardHelper.setListener(new ChapterLoader.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                if (binding.smileyView.isShow()) {
                    binding.smileyView.setShow(false);
                }
            }

            @Override
            public void onKeyboardHidden() {
            }
        });

        binding.editTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int inputLen = s.toString().length();
                // Cutting the text back with setText fires this watcher again with exactly
                // maxLength characters. The outer call then passes the longer original length to
                // updateCount, which still shows the capped count.
                if (inputLen > maxLength) {
                    binding.editTextContent.setText(s.subSequence(0, maxLength));
                }

                updateCount(inputLen);

                // The send button is enabled only when the text has something other than
                // whitespace.
                binding.paraSend.setEnabled(!TextUtils
                        .isEmpty(s.toString().trim()));
            }
        });

        binding.smileyView.setParam(binding.editTextContent);
        binding.smileyView.setViewType(1);
        binding.smileyView.setShow(false);
        binding.smileyView.setMaxLength(maxLength);
        binding.smileyView.setIsShowSmileyFunc(false);
        binding.chatImgTypeSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles the smiley panel; the keyboard is hidden only when the panel is about to
                // open.
                int vis = binding.smileyView.getVisibility();
                if (vis == View.GONE) {
                    KeyboardUtil.hideKeyboard(binding.editTextContent);
                }
                binding.smileyView.setVisibility(vis == View.GONE ? View.VISIBLE : View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.markType.setOnClickListener(this);
        binding.paraSend.setOnClickListener(this);
        binding.back.setOnClickListener(this);

        binding.paraStr.setText(content);

        // 默认为公共段评
        updateMarkType(false);

        updateCount(0);

        // Day or night mode drives every color choice below: page background, paragraph box, send
        // button and input text.
        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        //初始化
        binding.mainRoot.setBackgroundColor(isDayMode ? ResourceUtils.getColor(R.color.common_background) : Color.parseColor("#1a1a1a"));

        GradientDrawable bgDrawable = DrawableUtil.createRoundRectDrawable(this, Color.parseColor(isDayMode ? "#e6e6e6" : "#66333333"), DensityUtils.dp2px(5));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.paraStr,bgDrawable);
        binding.paraStr.setTextColor(Color.parseColor(isDayMode ? "#66333333" : "#595959"));

        Drawable publicType = ResourceUtils.getDrawable(R.drawable.para_public_type);
        Drawable privateType = ResourceUtils.getDrawable(R.drawable.para_private_type);
        Drawable stateListDrawable = DrawableUtil.createSelectedStateDrawable(publicType, privateType);
        //设置长宽和图片一致
        stateListDrawable.setBounds(0, 0, publicType.getIntrinsicWidth(), publicType.getIntrinsicHeight());
        // setCompoundDrawables draws with the bounds exactly as set, which is why they were copied
        // from the public icon's size. The icon follows the view's selected state.
        binding.markType.setCompoundDrawables(stateListDrawable, null, null, null);

        GradientDrawable br = DrawableUtil.createRoundRectDrawable(this, ResourceUtils.getColor(R.color.main_color), DensityUtils.dp2px(13));
        GradientDrawable sendStateDrawable = DrawableUtil.createRoundRectDrawable(this, Color.parseColor(isDayMode ? "#f2f2f2" : "#535353"), DensityUtils.dp2px(13));
        // The background follows the enabled state: main color when enabled, grey otherwise. The
        // text watcher sets that state.
        Drawable sendDrawable = DrawableUtil.createEnabledStateDrawable(sendStateDrawable, br);
        ViewHelper.setBackgroundDrawableKeepPadding(binding.paraSend,sendDrawable);
        if (isDayMode) {
            // Enabled text is white; every other state, matched by the wildcard, gets a dimmer
            // color.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled},
                    StateSet.WILD_CARD
            };
            int[] colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#c8c8c8")};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            binding.paraSend.setTextColor(colorStateList);
        } else {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled},
                    StateSet.WILD_CARD
            };
            int[] colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#66ffffff")};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            binding.paraSend.setTextColor(colorStateList);
        }

        binding.editTextContent.setTextColor(ResourceUtils.getColor(isDayMode ? R.color.uniform_text_1 : R.color.uniform_text_21));
        binding.editTextContent.setHintTextColor(Color.parseColor(isDayMode ? "#4d333333" : "#4d999999"));

        // Posting delays focus and the keyboard until the queued message runs after initView
        // returns, and binding is checked again at that time.
        binding.editTextContent.post(new Runnable() {
            @Override
            public void run() {
                if (binding != null) {
                    binding.editTextContent.requestFocus();
                    KeyboardUtil.showKeyboard(binding.editTextContent);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Actions run only when ClickUtils.canClick(id, 2000) returns true, while click tracking
        // runs on every path.
        if (ClickUtils.canClick(id, 2000)) {
            if (id == R.id.mark_type) {
                // Selected means private: updateMarkType(true) shows the private label, and submit
                // sends type "1" while the view is selected.
                boolean selected = !v.isSelected();
                updateMarkType(selected);
                v.setSelected(selected);
            } else if (id == R.id.para_send) {
                // 发送
                KeyboardUtil.hideKeyboard(binding.editTextContent);
                String markContent = binding.editTextContent.getText().toString();
                // Empty text returns early after tracking the click, without posting.
                if (!TextUtils.isEmpty(markContent)) {
                    submit(markContent);
                }else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            } else if (id == R.id.back) {
                finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submit(String markContent) {
        // The paragraph index is sent as a string, and the mark type as "1" for private or "0" for
        // public.
        CommentApi.postComment(markContent, bookId,
                paraIndex + "",
                chapterId,
                binding.markType.isSelected() ? "1" : "0",
                new CommentApi.SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // On success the input is cleared, and the identifiers are returned under
                        // the same extra keys to the caller's onActivityResult for its request
                        // code.
                        binding.editTextContent.setText("");
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt(EXTRA_PARA_INDEX, paraIndex);
                        bundle.putString(EXTRA_CHAPTER_ID, chapterId);
                        bundle.putString(EXTRA_BOOK_ID, bookId);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    void updateCount(int length) {
        // Shows typed length over the limit, such as "120/400". At or above the limit it shows
        // "400/400", with the leading count drawn in red.
        String leaveMessage = length + "/" + maxLength;
        if (length >= maxLength) {
            leaveMessage = maxLength + "/" + maxLength;
            SpannableString span = new SpannableString(leaveMessage);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    Color.parseColor("#fa5952"));
            span.setSpan(colorSpan, 0, String.valueOf(maxLength).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.numCount.setText(span);
        } else {
            binding.numCount.setText(leaveMessage);
        }
    }

    void updateMarkType(boolean point) {
        String markText = getMarkText(point);
        binding.markType.setTextColor(getMarkColor(point));
        binding.markType.setText(markText);
    }

    @Override
    public void onBackPressed() {

        if (binding != null) {
            KeyboardUtil.hideKeyboard(binding.editTextContent);
        }

        if (canExit()) {
            super.onBackPressed();
        }
    }

    protected void initScreenOrientation() {
        // Portrait is locked on every API level except 26 (Android 8.0).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard each time the page leaves the foreground.
        KeyboardUtil.hideKeyboard(binding.editTextContent);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        super.onDestroy();
    }

    /**
     * @param activity
     * @param content 段落内容
     * @param bookId  书本id
     * @param chapterId 章节id
     * @param paraId  段落ID
     */
    private static void startPage(Activity activity, String content, String bookId, String chapterId, int paraId, int requestCode) {
        // chapterId is stored under EXTRA_CHAPTER_ID and paraId under EXTRA_PARA_INDEX.
        Intent intent = new Intent(activity,
                ParagraphMarkActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_CHAPTER_ID, chapterId);
        intent.putExtra(EXTRA_PARA_INDEX, paraId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转段评页面
     */
    public static void startWithCheck(Activity activity, String content, String bookId, String chapterId, int paraId, int requestCode) {
        CommonInterfaceParams params = new CommonInterfaceParams();
        Runnable runnable = () -> {
            startPage(activity, content, bookId, chapterId, paraId, requestCode);
        };
        params.extra = runnable;
        params.arg = activity;
        // On a 0 result this method does not open the page itself; the runnable stays in
        // params.extra and the activity in params.arg for the receiver of this call.
        int ret = CommonInterfaceManager.INSTANCE.CommonInterfaceID(1, 10009, params);
        // 通用接口返回非 0 时直接打开页面
        if (ret != 0) {
            runnable.run();
        }
    }
}
