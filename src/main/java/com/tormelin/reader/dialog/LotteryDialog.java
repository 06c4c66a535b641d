/*
 * Runs a six-slot prize draw in a dialog. The constructor fills the grid from the server's item
 * list and wires the start button, which starts an endless highlight loop and sends the draw
 * request at the same moment. When the response names an item in the grid, onItemWon turns the
 * loop into a slowing run that stops on that slot, and the update listener shows the result panel
 * one second after the last frame. With no matching item, the loop is reset and the result is
 * shown at once. The spinAnimator field is shared state: it is non-null while a spin is live,
 * which blocks a second start, and resetSpinner clears it on failure or dismissal.
 */
package com.tormelin.reader.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.credit.DateInfo;
import com.tormelin.beandata.credit.Response_40048_Items;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.BaseDialog;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.view.ExpandableHeightGridView;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.adapter.LotteryAdapter;
import com.tormelin.reader.livedata.CreditCenterLiveData;
import com.tormelin.reader.net.response.Response_3503;
import com.tormelin.reader.net.response.Response_3512;
import com.tormelin.reader.net.response.Response_40048;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.util.Iterator;
import java.util.List;

public class LotteryDialog extends BaseDialog<LotteryDialog.DialogViews> {

    /**
     * Time for the highlight to move one slot, so a full lap of six slots takes 1800 ms in the
     * endless loop.
     */
    public static final long STEP_DURATION = 300L;

    /**
     * Host activity, used to run server-supplied action links from the award-log and result
     * buttons.
     */
    private BaseActivity activity;

    final LotteryAdapter lotteryAdapter;

    /**
     * Grid item the draw landed on; its image is shown in the result panel.
     */
    private Response_40048_Items selectedItem;

    /**
     * Latest draw response, read by showLotteryResult for the reward text and its links.
     */
    private Response_3512 lotteryResult;

    /**
     * Credit center data, updated after a successful draw so observers see that the draw has been
     * used.
     */
    private final CreditCenterLiveData creditLiveData;

    /**
     * Order in which grid positions are lit: step i lights position RESULT_ORDER[i], so one lap
     * visits 0, 1, 2 and then 5, 4, 3. onItemWon searches it in reverse to turn a grid position
     * into a step, and spinToStep relies on its length of six for the lap arithmetic.
     */
    final int[] RESULT_ORDER = new int[]{0, 1, 2, 5, 4, 3};

    public LotteryDialog(BaseActivity hostActivity, CreditCenterLiveData liveData, final Response_40048 ndData) {
        super(hostActivity);
        lotteryAdapter = new LotteryAdapter(hostActivity);

        this.activity = hostActivity;
        this.creditLiveData = liveData;

        DialogViews viewHolder = getViewHolder();

        viewHolder.lotteryGrid.setAdapter(lotteryAdapter);
        viewHolder.lotteryGrid.setExpanded(true);

        viewHolder.lotteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Start is only acted on when the draw is allowed, matching the enabled or
                // disabled button drawable set in bindItems, and no spin is already under way.
                if (null != ndData && ndData.canLottery && null == spinAnimator) {
                    // Both begin together: the loop runs while the request is in flight, and the
                    // response callback later steers it to a slot or resets it.
                    startSpinning();
                    requestLottery();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.resultAction1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the award log link from the initial data; bindItems only shows this button
                // when that link is non-empty.
                LotteryDialog.this.activity.executeNdAction(ndData.awardLog);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bindItems(ndData);
    }

    private void bindItems(Response_40048 ndData) {
        List<Response_40048_Items> items = ndData.items;

        // 6宫格，n>6的只取6个
        if (items.size() > 6) {
            items = items.subList(0, 6);
        }
        // Capping at six keeps adapter positions within 0..5, which are exactly the values
        // RESULT_ORDER covers.
        lotteryAdapter.setData(items);
        DialogViews viewHolder = getViewHolder();
        // 重置所有状态
        viewHolder.resultPanel.setVisibility(View.GONE);
        viewHolder.lotteryPanel.setVisibility(View.VISIBLE);
        // The drawable only signals state; the click listener checks canLottery on its own.
        viewHolder.lotteryButton.setBackgroundResource(ndData.canLottery ? R.drawable.btn_start_lottery
                : R.drawable.btn_start_lottery_disable);
        viewHolder.resultAction1.setVisibility(TextUtils.isEmpty(ndData.awardLog) ? View.GONE : View.VISIBLE);
    }


    /**
     * Turns the endless loop into one decelerating run that lands on the given step after three
     * extra laps. For example, with currentStep 4 and step 2, longerSteps is 2 + 18 - 4 = 16.
     * Values then run 4..20 over 16 * 300 = 4800 ms, and 20 % 6 = 2 lands on RESULT_ORDER[2]. The
     * end value is always step + 18, so the last frame is correct for any currentStep.
     */
    private void spinToStep(int step) {
        // Reads where the loop is now, so the final run continues from the same slot instead of
        // jumping back.
        int currentStep = (int) spinAnimator.getAnimatedValue();
        // Stops the endless loop; the update listener stays attached and also drives the new run.
        spinAnimator.cancel();
        int longerSteps = step + (RESULT_ORDER.length * 3) - currentStep;
        spinAnimator.setIntValues(currentStep, currentStep + longerSteps);
        spinAnimator.setDuration(longerSteps * STEP_DURATION);
        // Repeat count 0 is what the update listener checks before scheduling the result panel, so
        // without it the dialog never reaches the result.
        spinAnimator.setRepeatCount(0);
        spinAnimator.setInterpolator(new DecelerateInterpolator(1));
        spinAnimator.start();
    }

    /**
     * Records the prize and maps its grid position back to a step index. For example, position 3
     * sits at RESULT_ORDER[5], so step is 5 and the spin stops on position 3. An item that is not
     * found in the adapter resets the spinner instead.
     */
    private void onItemWon(Response_40048_Items wonItem) {
        selectedItem = wonItem;
        int wonIndex = lotteryAdapter.indexOfData(wonItem);
        if (wonIndex != -1) {
            int step = -1;
            for (int i = 0; i < 6; ++i) {
                if (RESULT_ORDER[i] == wonIndex) {
                    step = i;
                    break;
                }
            }
            spinToStep(step);
        } else {
            resetSpinner();
        }
    }

    /**
     * Swaps the grid panel for the result panel and hides the start button, so no further draw can
     * be started from this dialog.
     */
    private void showLotteryResult() {
        DialogViews viewHolder = getViewHolder();
        viewHolder.lotteryPanel.setVisibility(View.GONE);
        viewHolder.resultPanel.setVisibility(View.VISIBLE);
        viewHolder.resultButtonPanel.setVisibility(View.VISIBLE);
        viewHolder.lotteryButton.setVisibility(View.GONE);
        // Reward text and the listeners for the result, dismiss and watch buttons are only set up
        // when a response exists.
        if (null != lotteryResult) {
            viewHolder.lotteryNameText.setText(lotteryResult.rewardString);
            boolean b = !TextUtils.isEmpty(lotteryResult.awardLogLink);
            viewHolder.resultAction.setVisibility(b ? View.VISIBLE : View.GONE);
            if (b) {
                // Opening the award log from the result also closes the dialog, unlike the watch
                // button below.
                viewHolder.resultAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        LotteryDialog.this.activity.executeNdAction(lotteryResult.awardLogLink);
                        LotteryDialog.this.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            viewHolder.dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    LotteryDialog.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.watchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Runs the go-to link but leaves the dialog open.
                    LotteryDialog.this.activity.executeNdAction(lotteryResult.gotoLink);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.watchButton.setVisibility(TextUtils.isEmpty(lotteryResult.gotoLink) ? View.GONE : View.VISIBLE);
        }
        if (null != selectedItem) {
            // selectedItem is only assigned in onItemWon, so the image appears only for a prize
            // that matched a grid item.
            GlideLoader.getInstance().pullForImageView(selectedItem.imgSrc, viewHolder.lotteryImage);
        }
    }

    /**
     * Non-null from startSpinning until resetSpinner; the start button ignores clicks while it is
     * set.
     */
    ValueAnimator spinAnimator;

    private void startSpinning() {
        // set the shiny item to animator update listener
        spinAnimator = ValueAnimator.ofInt(0, 6);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (int) animation.getAnimatedValue();
                // frame % 6 picks the step and RESULT_ORDER turns it into a grid position; for
                // example, frame 20 gives step 2 and position 2, and frame 9 gives step 3 and
                // position 5.
                int resultFrame = RESULT_ORDER[frame % 6];
                GridView gridView = getViewHolder().lotteryGrid;
                int childCount = gridView.getChildCount();
                // Lights only the child whose index equals the chosen position and unlights all
                // others.
                for (int i = 0; i < childCount; ++i) {
                    View view = gridView.getChildAt(i);
                    LotteryAdapter.LotteryItemHolder holder = (LotteryAdapter.LotteryItemHolder) view.getTag();
                    holder.indicator.setSelected(i == resultFrame);
                }
                // While the loop repeats forever, nothing more happens; only the single run set up
                // by spinToStep has repeat count 0.
                if (animation.getRepeatCount() != 0) {
                    return;
                }
                // Fraction 1 is the last frame of that run; the result panel follows one second
                // later, so the landed slot stays visible.
                if (animation.getAnimatedFraction() == 1) {
                    getViewHolder().rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLotteryResult();
                        }
                    }, 1000L);
                }
            }
        });
        // One lap of six steps at 300 ms each, repeated without end at constant speed until
        // spinToStep or resetSpinner stops it.
        spinAnimator.setDuration(RESULT_ORDER.length * STEP_DURATION);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.start();
    }

    /**
     * Stops any spin, clears the start guard, unlights every indicator and then calls
     * lotteryAdapter.clear(). It is used on request failure, on a response with no matching item
     * and on dismissal.
     */
    private void resetSpinner() {
        if (null != spinAnimator) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
        // Exceptions while unlighting are swallowed, for example a child without a
        // LotteryItemHolder tag, so the adapter clear below still runs.
        try {
            GridView gridView = getViewHolder().lotteryGrid;
            int childCount = gridView.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View view = gridView.getChildAt(i);
                LotteryAdapter.LotteryItemHolder holder = (LotteryAdapter.LotteryItemHolder) view.getTag();
                holder.indicator.setSelected(false);
            }
        } catch (Exception ignore) {
        }
        lotteryAdapter.clear();
    }

    @Override
    protected void onPopupDismissed() {
        // Stops the animator before the dialog goes away, so update callbacks no longer touch the
        // grid.
        resetSpinner();
        super.onPopupDismissed();
    }

    /**
     * Sends action 3512 as a forced pull tagged 3512, and steers or resets the spin from the
     * callback.
     */
    public void requestLottery() {
        String url = new ServerRequestParams().buildActionUrl(3512);

        HttpHelper.Companion.createHelper()
                .newBuilder()
                .setDataClass(Response_3512.class)
                .setUrl(url)
                .setTag(3512)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Response_3512>>() {

                    @Override
                    public void onPulled(@Nullable BaseData<Response_3512> ndData) {
                        // The server description is toasted for every reply, success or not.
                        ToastHelper.enqueueShortText(ndData.Description);

                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // On success every date entry is marked as having had its draw, and
                            // setValue republishes the same object so observers refresh.
                            Response_3503 value = creditLiveData.getValue();
                            if (null != value) {
                                Iterator<DateInfo> iterator = value.dateInfos.iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().hasLottery = true;
                                }
                                creditLiveData.setValue(value);
                            }

                            final Response_3512 lotteryRet = ndData.get();
                            lotteryResult = lotteryRet;
                            boolean won = false;
                            for (int i = 0; i < lotteryAdapter.getCount(); ++i) {
                                Response_40048_Items lotteryItem = lotteryAdapter.getItem(i);
                                // Compares the response id with each grid item's lotteryId and
                                // calls onItemWon for each match.
                                if (lotteryItem.lotteryId == lotteryRet.id) {
                                    onItemWon(lotteryItem);
                                    won = true;
                                }
                            }
                            // No grid item matched: the landing animation is skipped and the
                            // result panel is shown at once.
                            if (!won) {
                                resetSpinner();
                                showLotteryResult();
                            }
                        } else {
                            // Non-success status: the loop stops and the start guard is cleared.
                            resetSpinner();
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        // Network failure shows two toasts, the no-network text and then the raw
                        // error code, and then resets.
                        ToastHelper.enqueueShortText(ResourceUtils.getString(com.fenberen.pay.base.R.string.no_net_toast));
                        ToastHelper.enqueueLongText("errorcode:" + errorCode);
                        resetSpinner();
                    }
                }).get();
    }

    @Override
    protected DialogViews createViewHolder() {
        return new DialogViews();
    }

    @Override
    protected View createContentView(Context context) {
        // The layout must contain every id looked up in DialogViews.bindView.
        return View.inflate(context, R.layout.dialog_sign_lottery, null);
    }

    /**
     * Holds the dialog's views, found once in bindView; rootView is kept for posting the delayed
     * result display.
     */
    public static class DialogViews implements AbsPopupWindow.ViewHolder {
        private View rootView;
        View lotteryButton;
        ExpandableHeightGridView lotteryGrid;
        private View resultPanel;
        private View resultButtonPanel;
        private View lotteryPanel;

        TextView lotteryNameText;
        ImageView lotteryImage;
        View resultAction;
        View resultAction1;
        private View dismissButton;
        private View watchButton;

        @Override
        public void bindView(View view) {
            lotteryButton = view.findViewById(R.id.lottery_btn);
            lotteryGrid = view.findViewById(R.id.grid_lottery_item);
            resultPanel = view.findViewById(R.id.panel_lottery_result);
            resultButtonPanel = view.findViewById(R.id.panel_result_btn);
            lotteryPanel = view.findViewById(R.id.panel_lotteries);
            lotteryNameText = view.findViewById(R.id.lottery_name);
            lotteryImage = view.findViewById(R.id.img_lottery_item);
            resultAction = view.findViewById(R.id.result_action);
            resultAction1 = view.findViewById(R.id.result_action_1);
            dismissButton = view.findViewById(R.id.action_dismiss);
            watchButton = view.findViewById(R.id.action_watch);
            rootView = view;
        }
    }
}
