/*
 * Shows a swipe-dismissable bottom sheet where the user binds an email address in two steps and
 * may then claim a reward. Typing in the email field schedules a 500 ms debounced update that
 * fills the suggestion list from a fixed set of domain endings. The send-code tap stores the
 * address in pendingEmail and asks EmailBindManager for a code. The bind tap verifies that code
 * against the same pendingEmail, and a rewarding reply swaps the form for a gift panel whose claim
 * button makes a further manager request. Every request passes the agreement checkbox first, and
 * onDestroy cancels pending requests and the queued suggestion update.
 */
package com.tormelin.reader.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.Response_50058;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.taghandler.FontTagHandler;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.KeyboardUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.view.SwipeBackLayout;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.email.EmailBindManager;
import com.tormelin.reader.email.EmailBindTipAdapter;
import com.tormelin.reader.viewmodel.BookListCallback;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.tormelin.reader.webview.WebViewLauncher;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import reader.changdu.com.reader.databinding.ActSwipeBindEmailLayoutBinding;

public class SwiperBindEmailActivity extends BaseViewModelActivity<ActSwipeBindEmailLayoutBinding> implements
        SwipeBackLayout.SwipeBackListener, View.OnClickListener {
    private EmailBindManager emailBindManager;
    private TextWatcher mailTextWatcher;
    private FontTagHandler linkTagHandler;
    /**
     * Each ending has its only '@' at index 0, so the contains() match in updateEmailTip behaves
     * like a prefix match on the typed domain.
     */
    private final String[] emailSuffixes = new String[]{"@gmail.com", "@yahoo.com", "@hotmail.com", "@icloud.com", "@outlook.com", "@live.com"};//邮箱推荐项
    private EmailBindTipAdapter emailTipAdapter;//邮箱联想项的adapter

    /**
     * Empty until the user taps send code. It is assigned before the request runs, so it keeps the
     * address even if sending fails, and to_bind refuses to verify while it is empty.
     */
    private String pendingEmail = "";//邮箱验证用的邮箱
    /**
     * Posted on the shared ApplicationReader.initHandler by the text watcher, so it can run after
     * the screen is gone unless onDestroy removes it.
     */
    private Runnable checkEmailRunnable = () -> updateEmailTip();

    @Override
    public int getLayoutId() {
        return R.layout.act_swipe_bind_email_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updateEmailTip() {
        // The update runs up to 500 ms after the last keystroke. It does nothing if the binding is
        // gone or the field is hidden, as it is behind the gift panel.
        if (binding == null || binding.mailEd == null||!binding.mailEd.isShown()) {
            return;
        }
        String input = binding.mailEd.getText().toString();
        ArrayList<String> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(input)) {
            if (input.contains("@") && input.lastIndexOf("@") < input.length()) {
                String sub = input.substring(input.lastIndexOf("@"));
                for (String emailEnding : emailSuffixes) {
                    if (emailEnding.contains(sub)) {
                        arrayList.add(input.substring(0, input.lastIndexOf("@")).concat(emailEnding));
                    }
                }
            } else {
                for (String emailEnding : emailSuffixes) {
                    arrayList.add(input.concat(emailEnding));
                }
            }
        }
        // Empty input leaves the list empty, which hides the suggestion view below.
        emailTipAdapter.setDataList(arrayList);

        if (arrayList.isEmpty()) {
            binding.emailTip.setVisibility(View.GONE);
        } else {
            binding.emailTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initial state, with the email group and send button visible and the code-sent tip and gift
     * group hidden.
     */
    private void showEmailInput() {
        binding.emailGroup.setVisibility(View.VISIBLE);
        binding.groupGift.setVisibility(View.GONE);
        binding.codeSendedTip.setVisibility(View.GONE);
        binding.sendCode.setVisibility(View.VISIBLE);
    }

    /**
     * Logs an exposure with position "3", the same position to_claim later reports as a click. It
     * then hides every email-step view and pushes the sheet down with a 280dp top margin when the
     * layout params support margins.
     */
    private void showGiftView() {
        String pos = TrackPositionHelper.buildTypedPositionJson(60030200L, 1, "3");
        ArrayList<String> list = new ArrayList<>();
        list.add(pos);
        Analytics.trackExposure(60030200L, list);

        binding.emailGroup.setVisibility(View.GONE);
        binding.groupGift.setVisibility(View.VISIBLE);
        binding.codeSendedTip.setVisibility(View.GONE);
        binding.sendCode.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = binding.swipe.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtils.dp2px(280.0f);
            binding.swipe.requestLayout();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps the request callbacks from touching views while the activity is
        // being torn down.
        if (emailBindManager != null) {
            emailBindManager.cancelPending();
        }
        binding.mailEd.removeTextChangedListener(mailTextWatcher);
        // The runnable must be removed before the field is nulled, because removeCallbacks with
        // null would leave the queued update in place.
        ApplicationReader.initHandler.removeCallbacks(checkEmailRunnable);
        checkEmailRunnable = null;

        if (binding.privacy != null) {
            binding.privacy.setText("");
        }
        // The handler is kept in a field so it can be released here after the privacy text that
        // holds its spans is cleared.
        if (linkTagHandler != null) {
            linkTagHandler.release();
        }
        linkTagHandler = null;
        super.onDestroy();
    }

    /**
     * 晃动
     *
     * @param animView         晃动控件
     * @param scaleStart       晃动时缩小的比例
     * @param scaleEnd         晃动时放大的比例
     * @param startAngle       晃动角度
     * @param animatorDuration 晃动持续时间
     */
    private void shakeView(View animView, float scaleStart, float scaleEnd, float startAngle, long animatorDuration) {
        if (animView == null) {
            return;
        }
        float start = startAngle;
        // Scale dips to scaleStart at a quarter of the run, rises to scaleEnd by half, holds until
        // three quarters and returns to 1. Rotation alternates between minus and plus startAngle
        // at every tenth and ends at 0. With the callers' values (.8f, 1.1f, 20, 1000), the view
        // shrinks to 80%, swells to 110% and swings ±20° every 100 ms for one second.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, scaleStart),
                Keyframe.ofFloat(.5f, scaleEnd),
                Keyframe.ofFloat(.75f, scaleEnd),
                Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, scaleStart),
                Keyframe.ofFloat(.5f, scaleEnd),
                Keyframe.ofFloat(.75f, scaleEnd),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -start),
                Keyframe.ofFloat(.2f, start),
                Keyframe.ofFloat(.3f, -start),
                Keyframe.ofFloat(.4f, start),
                Keyframe.ofFloat(.5f, -start),
                Keyframe.ofFloat(.6f, start),
                Keyframe.ofFloat(.7f, -start),
                Keyframe.ofFloat(.8f, start),
                Keyframe.ofFloat(.9f, -start),
                Keyframe.ofFloat(1f, 0));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(animView, pvhX, pvhY, pvhRotate);
        objectAnimator.setDuration(animatorDuration);

        objectAnimator.start();
    }

    @Override
    public void initView() {
        // Exposure for position "1", matching the click position the email field reports.
        String pos = TrackPositionHelper.buildTypedPositionJson(60030200L, 1, "1");
        ArrayList<String> list = new ArrayList<>();
        list.add(pos);
        Analytics.trackExposure(60030200L, list);

        emailBindManager = new EmailBindManager();
        emailTipAdapter = new EmailBindTipAdapter(this);
        binding.emailTip.setAdapter(emailTipAdapter);
        // Suggestion rows carry the full address as a String tag under style_click_wrap_data. Rows
        // without such a tag only record the click.
        emailTipAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Object tag = v.getTag(com.fenberen.pay.base.R.id.style_click_wrap_data);
                if (tag instanceof String) {
                    binding.emailTip.setVisibility(View.GONE);
                    // The watcher is detached while the chosen address is written. Otherwise
                    // setText would queue another suggestion update and reopen the list just
                    // closed.
                    binding.mailEd.removeTextChangedListener(mailTextWatcher);
                    binding.mailEd.setText((String) tag);
                    binding.mailEd.addTextChangedListener(mailTextWatcher);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.shadow.setOnClickListener(this);
        binding.swipe.setOnSwipeBackListener(this);

        // The first four radius values are 12dp and the last four are 0, so only part of the
        // sheet's corners are rounded.
        GradientDrawable sheetBg = DrawableUtil.createCornerDrawable(getActivity(), Color.WHITE,
                new float[]{DensityUtils.dp2px(12f), DensityUtils.dp2px(12f), DensityUtils.dp2px(12f), DensityUtils.dp2px(12f), 0, 0, 0, 0});
        ViewCompat.setBackground(binding.mainView, sheetBg);
        int[] colors = new int[]{Color.parseColor("#F52E69"), Color.parseColor("#FF2120")};
        GradientDrawable bindBg = DrawableUtil.createGradientDrawable(getActivity(), colors, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, DensityUtils.dp2px(24f));
        ViewCompat.setBackground(binding.toBind, bindBg);


        int[] colors2 = new int[]{Color.parseColor("#F52E69"), Color.parseColor("#FF2120")};
        GradientDrawable claimBg = DrawableUtil.createGradientDrawable(getActivity(), colors2, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, DensityUtils.dp2px(24f));
        ViewCompat.setBackground(binding.toClaim, claimBg);

        Drawable uncheckedIcon = getResources().getDrawable(R.drawable.swipe_bind_email_icon_choose_nor);
        Drawable checkedIcon = getResources().getDrawable(R.drawable.swipe_bind_email_icon_choose_sel);
        // The agree view's selected flag, toggled in onClick, picks between the two icons. It is
        // also the flag send_code and to_bind check before any request.
        Drawable agreeIcon = DrawableUtil.createSelectorDrawable(uncheckedIcon, checkedIcon);
        binding.agree.setImageDrawable(agreeIcon);

        mailTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit removes the queued update and reposts it, so typing "abc" quickly
                // gives one update 500 ms after the last letter.
                ApplicationReader.initHandler.removeCallbacks(checkEmailRunnable);
                ApplicationReader.initHandler.postDelayed(checkEmailRunnable, 500);
            }
        };
        binding.mailEd.addTextChangedListener(mailTextWatcher);
        binding.mailEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field closes the suggestion list. Focus gained changes nothing.
                if (!hasFocus) {//失去焦点
                    if (binding != null && binding.emailTip != null) {
                        binding.emailTip.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The two fontc tags carry ids 1 and 2. FontTagHandler passes these back as tagId, which
        // decides which page opens.
        String privacy = StringUtil.format("<fontc id='1' color='#FF2122'  clickable='true'>%s</fontc>",
                getResources().getString(com.fenberen.pay.base.R.string.vip2_policy1));
        String userAgreement = StringUtil.format("<fontc id='2' color='#FF2122'  clickable='true'>%s</fontc>",
                getResources().getString(com.fenberen.pay.base.R.string.vip2_policy2));

        String content = StringUtil.formatResString(com.fenberen.pay.base.R.string.comment_bind_content, privacy, userAgreement);

        binding.privacy.setText(Html.fromHtml(content, null, linkTagHandler = new FontTagHandler(new FontTagHandler.OnTagClickListener() {
            @Override
            public void onTagClick(View v, int tagId) {
                // Taps on the same view within 1000 ms are ignored, so a double tap opens one
                // page.
                if (!ClickUtils.isClickAllowed(v.hashCode(), 1000)) {
                    return;
                }
                // Id 2 opens the privacy_url resource and id 1 opens AppConfig.userProtocolUrl.
                // Both get the product id and mt=4 as query parameters.
                if (tagId == 2) {
                    WebViewLauncher.openUrl(v.getContext(), ResourceUtils.getString(com.fenberen.pay.base.R.string.privacy_url) + "?client_proid=" + AppConfig.productId + "&mt=4");
                } else if (tagId == 1) {
                    WebViewLauncher.openUrl(v.getContext(), AppConfig.userProtocolUrl + "?client_proid=" + AppConfig.productId + "&mt=4");
                }
            }
        })));
        // Without a movement method the clickable spans in the text would not receive taps.
        binding.privacy.setMovementMethod(LinkMovementMethod.getInstance());

        binding.codeSendedTip.setVisibility(View.GONE);
        binding.sendCode.setOnClickListener(this);
        binding.close.setOnClickListener(this);
        binding.agree.setOnClickListener(this);
        binding.mainView.setOnClickListener(this);
        binding.toBind.setOnClickListener(this);
        binding.toClaim.setOnClickListener(this);
        binding.mailEd.setOnClickListener(this);
        binding.codeEd.setOnClickListener(this);
        // Called last, after every listener is in place, so the screen opens on the email step.
        showEmailInput();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish to turn off the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSwipeChanged(float fractionAnchor, float fractionScreen) {
        // The shadow fades as the sheet moves: a fractionScreen of 0.25 gives alpha 0.75. Any
        // swipe movement also hides the keyboard, and failures are only logged.
        binding.shadow.setAlpha(1 - fractionScreen);
        try {
            KeyboardUtil.hideSoftInput(this);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the dimmed area or the close button hides the keyboard first, then closes
            // the screen.
            case R.id.shadow:
                try {
                    KeyboardUtil.hideSoftInput(this);
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
                finish();
                break;
            case com.fenberen.pay.base.R.id.close:
                try {
                    KeyboardUtil.hideSoftInput(this);
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
                finish();
                break;
            case R.id.agree:
                // Only flips the selected flag. The agreement is read at request time, not stored
                // elsewhere.
                v.setSelected(!v.isSelected());
                break;
            //发送验证码
            case R.id.send_code:
                String email = binding.mailEd.getText().toString();
                // Checks run in order: an empty address gives a toast, then a missing agreement
                // shakes the checkbox and returns early. That path records the click itself
                // because the shared tracking call at the end is skipped.
                if (!TextUtils.isEmpty(email)) {
                    if (!binding.agree.isSelected()) {
                        shakeView(binding.agree, .8f, 1.1f, 20, 1000);
                        ToastHelper.enqueueShortResource(com.fenberen.pay.base.R.string.read_tip);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    pendingEmail = email;
                    showWait();
                    emailBindManager.bindEmail(pendingEmail, new ViewModelCallback() {
                        @Override
                        public void onSuccess() {
                            hideWait();
                            // The agreement flag is saved only when MMKV is available and only
                            // after the code was sent. The tip then shows the stored address and
                            // the send button hides.
                            if (MmkvSpFactory.mmkvAvailable) {
                                MmkvSpFactory.getDefaultMmkv().putBoolean("hasAgreeCommentOnDialog", true);
                            }
                            binding.codeSendedTip.setText(getString(com.fenberen.pay.base.R.string.mailbox_verificationcode_sendout, pendingEmail));
                            binding.codeSendedTip.setVisibility(View.VISIBLE);
                            binding.sendCode.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(String msg) {
                            hideWait();
                        }
                    });
                } else {
                    ToastHelper.enqueueShortResource(com.fenberen.pay.base.R.string.bind_email_empty);
                }
                break;
            //绑定
            case R.id.to_bind:
                String code = binding.codeEd.getText().toString();
                // Checks code, then pendingEmail, then the agreement. Each failure shows its own
                // toast and records the click before returning.
                if (TextUtils.isEmpty(code)) {
                    ToastHelper.enqueueShortResource(com.fenberen.pay.base.R.string.bind_code_empty);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(pendingEmail)) {
                    ToastHelper.enqueueShortResource(com.fenberen.pay.base.R.string.bind_email_empty);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!binding.agree.isSelected()) {
                    shakeView(binding.agree, .8f, 1.1f, 20, 1000);
                    ToastHelper.enqueueShortResource(com.fenberen.pay.base.R.string.read_tip);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showWait();
                emailBindManager.verifyBindCode(pendingEmail, code, new BookListCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        hideWait();
                        // A reply of any other type just clears the wait and leaves the form open.
                        // For a Response_50058, RESULT_OK is set before branching, so the caller
                        // sees success whether or not a reward follows.
                        if (object instanceof Response_50058) {
                            setResult(Activity.RESULT_OK);
                            Response_50058 data = (Response_50058) object;
                            // With a reward, the gift panel replaces the form and shows the reward
                            // text. Without one, the screen closes.
                            if (data.canGetRewards) {//领取奖励
                                showGiftView();
                                binding.giftText.setText(data.rewardString);
                            } else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        hideWait();
                    }
                });
                break;
            //领取
            case R.id.to_claim:
                showWait();
                // Records the claim click before the request, so it is logged even when the claim
                // fails.
                String claimPos = TrackPositionHelper.buildTypedPositionJson(60030200L, 1, "3");
                Analytics.trackClick(claimPos);

                // On success the screen closes. On error the gift panel stays so the user can
                // retry.
                emailBindManager.bindCommentWithoutEmail(new ViewModelCallback() {
                    @Override
                    public void onSuccess() {
                        hideWait();
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        hideWait();
                    }
                });
                break;
            // Logs position "1" for the email field and position "2" for the code field, then
            // makes the tapped field focusable.
            case R.id.mail_ed://邮箱输入框点击埋点
                String mailEdPos = TrackPositionHelper.buildTypedPositionJson(60030200L, 1, "1");
                Analytics.trackClick(mailEdPos);
                v.setFocusable(true);
                break;
            case R.id.code_ed://验证码输入框点击埋点
                String codeEdPos = TrackPositionHelper.buildTypedPositionJson(60030200L, 1, "2");
                Analytics.trackClick(codeEdPos);
                v.setFocusable(true);
                break;
            case R.id.main_view:
                // A tap inside the sheet closes the suggestion list. Because the sheet handles the
                // tap itself, it does not reach the shadow behind it, which would close the
                // screen.
                binding.emailTip.setVisibility(View.GONE);
                break;
        }
        // Reached by every case that does not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
