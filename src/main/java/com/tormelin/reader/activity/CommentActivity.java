/*
 * Hosts a comment editor that either posts a new book review with a star score or replies to an
 * existing comment, depending on which intent extras started it. The two static start methods
 * require login and launch it for a result. initView reads the extras into fields that pick the
 * mode, wires the editor, counter, smiley panel and rating, and then restores a saved draft.
 * Sending builds a request with ServerRequestParams and HttpHelper; status 10000 clears the text,
 * sets RESULT_OK and closes. finish() stores unsent text in shared preferences so restoreDraft can
 * refill it the next time the same target is opened.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.comment.CommentLastData;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.smiley.Smileyhelper;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.KeyboardUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.analytics.Analytics;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.common.LoginHelper;
import com.tormelin.reader.utils.ErrorLogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import reader.changdu.com.reader.databinding.ActCommentWtiterLayoutBinding;

import com.tormelin.bookread.lib.util.MenuPrefs;

public class CommentActivity extends BaseViewModelActivity<ActCommentWtiterLayoutBinding> implements View.OnClickListener {
    /**
     * Both start methods pass this to startActivityForResult; it equals
     * BookCommentActivity.REQUEST_CODE, so callers can match the result against either constant.
     */
    public static int requestCode = BookCommentActivity.REQUEST_CODE;

    /**
     * Intent extra keys; the book key and the comment and reply keys are never set together by the
     * start methods.
     */
    private static String KEY_BOOK_ID = "book_id";
    private static String KEY_COMMENT_ID = "comment_id";
    private static String KEY_REPLY_ID = "reply_id";
    private static String KEY_REPLY_NAME = "reply_name";
    /**
     * Preferences file name and the key under which finish() stores the draft as JSON.
     */
    private static String PREF_COMMENT = "comment_sp";
    private static String KEY_COMMENT_LAST = "comment_last";
    private String bookId;
    private String commentId;
    private String replyId;
    private String replyName;
    private HttpHelper dataRequest;

    /**
     * Set in initView only when the matching extra is non-empty. They decide which send method
     * runs, and when both are false the activity closes at the end of initView.
     */
    private boolean hasBookId = false;
    private boolean hasCommentId = false;

    /**
     * Action codes passed to buildActionUrl: the first for book reviews, the second for replies.
     */
    private int bookCommentCode = 30001;
    private int commentReplyCode = 30004;

    /**
     * Posts the reply. ReplyId and toName are added only when replyId is non-empty, so a reply to
     * the comment itself sends just commentId and content. A null response shows the network
     * toast. A status other than 10000 does nothing and leaves the screen open. Clearing the
     * editor before finish() matters because finish() saves any non-empty text as a draft.
     */
    private void sendComment() {
        ServerRequestParams params = new ServerRequestParams();
        String content = binding.smsEdit.getText().toString();
        if (!TextUtils.isEmpty(replyId)) {
            params.putParam("ReplyId", replyId);
            params.putParam("toName", replyName);
        }
        params.putParam("commentId", commentId);
        params.putParam("content", content);

        String url = params.buildActionUrl(commentReplyCode);

        dataRequest.newBuilder().setDataClass(Void.class).setUrl(url).setForcePull(true).setCallback(new HttpCallback<BaseData<Void>>() {
            @Override
            public void onPulled(@Nullable BaseData<Void> ndData) {
                if (ndData == null) {
                    ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    return;
                }
                if (ndData.StatusCode == 10000) {
                    binding.smsEdit.setText("");
                    ToastHelper.enqueueShortResource(R.string.comment_success);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
            }
        }).get();
    }

    /**
     * Character limit shared by the counter, the smiley panel and the truncation in
     * afterTextChanged.
     */
    private int maxLength = 300;

    // Puts back the unsent text saved by finish() when it belongs to the same book or reply target.
    private void restoreDraft() {
        // Book mode restores when bookId matches case-insensitively. Reply mode needs commentId to
        // match and either equal reply ids or both reply ids empty, so a draft for a reply to one
        // person is not shown when replying to the comment itself.
        SharedPreferences preferences = MenuPrefs.instance.getSharedPreferences(PREF_COMMENT, Context.MODE_PRIVATE);
        String draftJson = preferences.getString(KEY_COMMENT_LAST, "");
        if (!TextUtils.isEmpty(draftJson)) {
            try {
                CommentLastData lastCommentData = JSON.parseObject(draftJson, CommentLastData.class);
                if (hasBookId && bookId.equalsIgnoreCase(lastCommentData.bookId)) {
                    binding.smsEdit.setText(Smileyhelper.getInstance().parseSmiley(lastCommentData.content));
                    binding.smsEdit.setSelection(lastCommentData.content.length());
                }
                if (hasCommentId&&commentId.equalsIgnoreCase(lastCommentData.commentId)) {
                    if (!TextUtils.isEmpty(replyId)) {
                        if (replyId.equalsIgnoreCase(lastCommentData.replyId)) {
                            binding.smsEdit.setText(Smileyhelper.getInstance().parseSmiley(lastCommentData.content));
                            binding.smsEdit.setSelection(lastCommentData.content.length());
                        }
                    } else if(TextUtils.isEmpty(replyId)&&TextUtils.isEmpty(lastCommentData.replyId)){
                        binding.smsEdit.setText(Smileyhelper.getInstance().parseSmiley(lastCommentData.content));
                        binding.smsEdit.setSelection(lastCommentData.content.length());
                    }
                }
            } catch (Throwable e) {
                LogUtils.error(e);
            }
        }
        // Runs whether or not the draft matched, so a draft survives one reopening only, and a
        // draft for another target is discarded.
        preferences.edit().putString(KEY_COMMENT_LAST, "").apply();
    }

    /**
     * Ties the panel to the editor, starts it hidden and gives it the same length limit as the
     * editor.
     */
    private void initSmileyView() {
        binding.smileyView.setParam(binding.smsEdit);
        binding.smileyView.setType(1);
        binding.smileyView.setShow(false);
        binding.smileyView.setIsShowSmileyFunc(false);
        binding.smileyView.setMaxLength(maxLength);
    }

    /**
     * When logged out, the activity is started only from onLoginSuccess; a cancelled login opens
     * nothing.
     */
    public static void startBookComment(final FragmentActivity activity, final String bookId) {
        if (!LoginHelper.isLoggedIn(activity)) {
            LoginHelper.login(activity, new LoginHelper.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra(KEY_BOOK_ID, bookId);
                    activity.startActivityForResult(intent, requestCode);
                }

                @Override
                public void onCancel() {
                }
            });
            return;
        }
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * replyId and replyName may be empty, which makes it a reply to the comment itself: the hint
     * falls back to the generic text and sendComment leaves out the reply fields.
     */
    public static void startReply(final FragmentActivity activity, final String commentId, final String replyId, final String replyName) {
        if (!LoginHelper.isLoggedIn(activity)) {
            LoginHelper.login(activity, new LoginHelper.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra(KEY_COMMENT_ID, commentId);
                    intent.putExtra(KEY_REPLY_ID, replyId);
                    intent.putExtra(KEY_REPLY_NAME, replyName);
                    activity.startActivityForResult(intent, requestCode);
                }

                @Override
                public void onCancel() {
                }
            });
            return;
        }
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(KEY_COMMENT_ID, commentId);
        intent.putExtra(KEY_REPLY_ID, replyId);
        intent.putExtra(KEY_REPLY_NAME, replyName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the keyboard at once, then after 32 ms swaps the icon back and hides the panel, but
     * only if the panel is still showing by then.
     */
    public void hideSmiley() {
        KeyboardUtil.showKeyboard(binding.smsEdit);
        binding.smileyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding != null&&binding.smileyView.isShow()) {
                    binding.imgSmiley.setImageResource(com.jr.cdxs.ptreader.R.drawable.icon_smiley_catch);
                    binding.smileyView.setShow(false);
                }
            }
        }, 32);
    }

    /**
     * For example, count 120 gives "120/300". At or above the limit it shows "300/300", with the
     * first three characters (the length of "300") coloured. Counts above 300 arrive here from
     * afterTextChanged before truncation, and this display clamps them.
     */
    void updateWordCount(int count) {
        String txt = count + "/" + maxLength;
        if (count >= maxLength) {
            String maxStr= maxLength + "/" + maxLength;
            SpannableString spannableString = new SpannableString(maxStr);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2122")), 0, String.valueOf(maxLength).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.wordCount.setText(spannableString);
        } else {
            binding.wordCount.setText(txt);
        }

    }

    /**
     * Hides the keyboard first, then after 100 ms shows the panel and swaps the icon; failures are
     * only logged.
     */
    public void showSmiley() {
        KeyboardUtil.hideKeyboard(binding.smsEdit);
        binding.smsEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    binding.imgSmiley.setImageResource(R.drawable.icon_key_catch);
                    binding.smileyView.setShow(true);
                } catch (Exception e) {
                    LogUtils.error(e);
                }
            }
        }, 100);
    }

    /**
     * Reached from the close button, a tap on the root view, a finished book send, a successful
     * reply, or initView when there is no target. Whatever is left in the editor is saved as a
     * draft for the current bookId, commentId and replyId. Errors are reported, and super.finish()
     * still runs.
     */
    @Override
    public void finish() {
        try {
            // The ARGB value has zero alpha, so the root background becomes transparent before
            // closing.
            binding.commentMain.setBackgroundColor(Color.parseColor("#00000000"));
            KeyboardUtil.hideKeyboard(binding.smsEdit);
            if (!TextUtils.isEmpty(binding.smsEdit.getText().toString())) {
                SharedPreferences preferences = MenuPrefs.instance.getSharedPreferences(PREF_COMMENT, Context.MODE_PRIVATE);
                CommentLastData commentLastData = new CommentLastData();
                commentLastData.bookId = bookId;
                commentLastData.commentId = commentId;
                commentLastData.replyId = replyId;
                commentLastData.content = binding.smsEdit.getText().toString();
                preferences.edit().putString(KEY_COMMENT_LAST, JSON.toJSONString(commentLastData)).apply();
            }
        } catch (Throwable ed) {
            ErrorLogUtil.report(ed);
        }
        super.finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When ClickUtils.isValidClick rejects the click for this id with a 1000 ms window, the
        // method returns early but still records the click for tracking.
        if (!ClickUtils.isValidClick(view.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.close:
            case com.jr.cdxs.ptreader.R.id.comment_main:
                finish();
                break;
            case com.jr.cdxs.ptreader.R.id.send_btn:
                Analytics.trackEvent(60030100L);
                KeyboardUtil.hideKeyboard(binding.smsEdit);
                // When logged out, sending is deferred to the login callback; a cancelled login
                // drops the send, and the text stays in the editor.
                if (!LoginHelper.isLoggedIn(this)) {
                    LoginHelper.login(this, new LoginHelper.LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            // The two flags are checked separately, so an intent carrying both ids
                            // would send both requests.
                            if (hasBookId)
                                sendBookComment();
                            if (hasCommentId)
                                sendComment();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (hasBookId)
                    sendBookComment();
                if (hasCommentId)
                    sendComment();
                break;
            case com.jr.cdxs.ptreader.R.id.img_smiley:
                if (binding != null) {
                    if (binding.smileyView.isShow()) {
                        hideSmiley();
                    } else {
                        showSmiley();
                    }
                }
                break;
            // Tapping the editor hides the smiley panel and brings the keyboard back.
            case com.jr.cdxs.ptreader.R.id.sms_edit:
                hideSmiley();
            default:
                break;
        }
        // Every path that reaches the end of the method records the click once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onDestroy() {
        // Cancels requests still held by the helper before the activity is torn down.
        if (dataRequest != null) {
            dataRequest.cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Created first because both send methods use dataRequest.
        dataRequest = HttpHelper.Companion.createHelper();
        ImmersionBar.with(this).keyboardEnable(true).init();
        bookId = getIntent().getStringExtra(KEY_BOOK_ID);
        if (!TextUtils.isEmpty(bookId)) {
            hasBookId = true;
        }
        commentId = getIntent().getStringExtra(KEY_COMMENT_ID);
        if (!TextUtils.isEmpty(commentId)) {
            hasCommentId = true;
        }
        replyId = getIntent().getStringExtra(KEY_REPLY_ID);

        replyName = getIntent().getStringExtra(KEY_REPLY_NAME);
        if (!TextUtils.isEmpty(replyName)) {
            // The reply hint is the localized prefix with replyName added; otherwise the generic
            // comment hint is used.
            binding.smsEdit.setHint(getString(R.string.replay_comment) + replyName);
        } else {
            binding.smsEdit.setHint(ResourceUtils.getString(R.string.comment_hint));
        }

        initSmileyView();

        // Only the top corners are rounded.
        GradientDrawable gd = DrawableUtil.createShape(this, Color.WHITE,
                new float[]{DensityUtils.dp2px(15), DensityUtils.dp2px(15), DensityUtils.dp2px(15), DensityUtils.dp2px(15), 0, 0, 0, 0});
        ViewHelper.setBackgroundDrawableKeepPadding(binding.mainGroup, gd);
        // The send button starts disabled and is enabled by the text watcher below, so the colour
        // list gives it two looks.
        ColorStateList colorStateList = ColorUtil.getColorStateList(Color.parseColor("#80999999"), ResourceUtils.getColor(R.color.main_color));
        binding.sendBtn.setTextColor(colorStateList);
        binding.sendBtn.setEnabled(false);
        // Focus and the keyboard are requested 200 ms later, and any failure is only logged.
        binding.smsEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    binding.smsEdit.requestFocus();
                    KeyboardUtil.showKeyboard(binding.smsEdit);
                } catch (Exception e) {
                    LogUtils.error(e);
                }
            }
        }, 200);
        // The rating and score are shown only in book mode, the only mode whose request reads the
        // rating.
        binding.rating.setVisibility(hasBookId?View.VISIBLE:View.GONE);
        binding.scoreTv.setVisibility(hasBookId?View.VISIBLE:View.GONE);
        binding.rating.setProgressDrawableTiled(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_star));


        binding.rating.setOnRatingChangeListener((ratingBar, rating) -> updateScore(ratingBar, rating));
        binding.smsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text keeps the send button disabled.
                if (s.toString().trim().length() > 0) {
                    binding.sendBtn.setEnabled(true);
                } else {
                    binding.sendBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // A paste that makes 320 characters is cut back to the first 300. setText fires
                // the watcher again with 300, while this call still passes 320, which
                // updateWordCount clamps.
                if (length > maxLength) {
                    binding.smsEdit.setText(s.subSequence(0, maxLength));
                }
                updateWordCount(length);
            }
        });
        // Shows "0/300" before restoreDraft; restoring calls setText, which fires the watcher and
        // updates the count and the send button.
        updateWordCount(0);
        restoreDraft();
        binding.close.setOnClickListener(this);
        binding.sendBtn.setOnClickListener(this);
        binding.imgSmiley.setOnClickListener(this);
        binding.rating.setOnClickListener(this);
        binding.wordCount.setOnClickListener(this);
        binding.smsEdit.setOnClickListener(this);
        binding.commentMain.setOnClickListener(this);

        // Without a book id or a comment id there is nothing to post to, so the screen closes at
        // once.
        if (!hasCommentId && !hasBookId) {
            finish();
        }
    }

    /**
     * Sends a review of bookId with the editor text and a score. Unlike the reply path, a response
     * with an error status also closes the screen, after showing the server Description, or the
     * network message when the response is null. onError only shows a toast and keeps the editor
     * open.
     */
    private void sendBookComment() {
        final ServerRequestParams params = new ServerRequestParams();
        params.putParam("bookId", bookId);
        params.putParam("content", binding.smsEdit.getText().toString());
        try {
            // The rating is truncated to a whole number, for example 3.5 becomes 3. If reading it
            // throws, the request goes out without a score.
            params.putParam("score", Float.valueOf(binding.rating.getRating()).intValue());
        } catch (Throwable e) {

        }
        String url = params.buildActionUrl(bookCommentCode);

        dataRequest.newBuilder().setDataClass(Void.class).setUrl(url).setForcePull(true).setCallback(new HttpCallback<BaseData<Void>>() {

            @Override
            public void onPulled(@Nullable BaseData<Void> ndData) {
                // Stops when the activity is already gone, so the views are not touched after it
                // closes.
                if (AppCommonUtils.isActivityGone(CommentActivity.this)) {
                    return;
                }
                if (ndData != null && ndData.StatusCode == 10000) {
                    binding.smsEdit.setText("");
                    ToastHelper.enqueueShortResource(R.string.comment_success);
                    setResult(Activity.RESULT_OK);
                } else {
                    ToastHelper.enqueueShortText(ndData != null ? ndData.Description : ResourceUtils.getString(R.string.no_net_toast));
                }
                finish();
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
            }
        }).get();
    }

    @Override
    public int getLayoutId() {
        // The binding type and this layout must match, since BaseViewModelActivity inflates
        // binding from this id.
        return com.jr.cdxs.ptreader.R.layout.act_comment_wtiter_layout;
    }

    /**
     * Shows the raw float, for example "4.0"; the rating bar is not read again until
     * sendBookComment.
     */
    private void updateScore(MaterialRatingBar ratingBar, float rating) {
        binding.scoreTv.setText(String.valueOf(rating));
    }

}
