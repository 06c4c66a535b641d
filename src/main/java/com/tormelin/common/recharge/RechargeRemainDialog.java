/*
 * Shows a recharge-retention dialog filled from a Response_3709 that callers pass in with setData
 * before the view is created, because initView binds the data only once. initView binds the
 * layout, styles the content box, starts looping star pulse, star tilt and box shake animations,
 * and then fills the views through bindData. The loops run on a main-looper Handler whose messages
 * repost themselves. The buy button dismisses the dialog and forwards its click to the listener
 * from setBuyClickListener. Dismissing stops the countdown and, through cancelAnimations, drops
 * the pending messages and cancels the animator sets, which ends the loops.
 */
package com.tormelin.common.recharge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.tormelin.beandata.pay.Response_3709;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.RechargeRemainLayoutBinding;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.dialog.BaseDialogFragment;
import com.tormelin.commonlib.taghandler.FontTagHandler;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.ViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RechargeRemainDialog extends BaseDialogFragment {

	private Response_3709 rechargeData;
	private RechargeRemainLayoutBinding binding;
	private View.OnClickListener buyClickListener;

	/**
	 * Does nothing unless both the data and the view binding exist, so data set after initView is
	 * never shown. The title and subtitle are hidden when empty.
	 */
	private void bindData(Response_3709 data) {
		if (data == null || binding == null) {
			return;
		}
		binding.title.setText(data.title);
		binding.title.setVisibility(TextUtils.isEmpty(data.title) ? View.GONE : View.VISIBLE);
		binding.subTitle.setText(data.subTitle);
		binding.subTitle.setVisibility(TextUtils.isEmpty(data.subTitle) ? View.GONE : View.VISIBLE);


		// Only type 2 shows the countdown. The L suffix makes seconds * 1000 a long millisecond
		// count, so 90 seconds starts the timer at 90000 ms. When the timer runs out, the dialog
		// dismisses itself with state loss allowed.
		boolean timeTypeCountDown = data.type == 2;
		binding.timeDown.setVisibility(timeTypeCountDown ? View.VISIBLE : View.GONE);
		if (timeTypeCountDown) {
			binding.timeDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener<CountdownView>() {
				@Override
				public void onEnd(CountdownView countdownView) {
					dismissAllowingStateLoss();
				}
			});
			binding.timeDown.start(data.seconds * 1000L);
		}

		// A missing ticket leaves that side's views with their layout text.
		if (data.rightTicketReturn != null) {
			Response_3709.TicketReturn rightTicketReturn = data.rightTicketReturn;
			binding.rightTitle.setText(rightTicketReturn.title);
			binding.rightBaseNum.setText(rightTicketReturn.baseNum);

			binding.rightExtTitle.setText(rightTicketReturn.extTitle);
			binding.rightExtNum.setText(rightTicketReturn.extNum);

		}

		if (data.leftTicketReturn != null) {
			Response_3709.TicketReturn leftTicketReturn = data.leftTicketReturn;
			binding.leftTitle.setText(leftTicketReturn.title);
			binding.leftBaseNum.setText(leftTicketReturn.baseNum);

			binding.leftExtTitle.setText(leftTicketReturn.extTitle);
			binding.leftExtNum.setText(leftTicketReturn.extNum);
		}

        try {
            // The remark is parsed as HTML with FontTagHandler as the tag handler. If parsing
            // throws, the raw remark is shown instead.
            Spanned spanned = Html.fromHtml(data.remark, null, new FontTagHandler());
            binding.tip.setText(spanned);
        } catch (Throwable throwable) {
            binding.tip.setText(data.remark);
        }
		binding.tip.setVisibility(TextUtils.isEmpty(data.remark) ? View.GONE : View.VISIBLE);

		// Only type 2 and type 3 recolor the tip. Other types keep the layout's color.
		if (data.type == 2) {
			binding.tip.setTextColor(Color.parseColor("#bc6d5c"));
		}
		if (data.type == 3) {
			binding.tip.setTextColor(Color.parseColor("#ff0000"));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.recharge_remain_layout;
	}

	AnimatorSet boxShakeSet;
	private AnimatorSet starRotateSet;
	private AnimatorSet starScaleSet;
	private AnimatorSet starSmallRotateSet;
	private AnimatorSet starSmallScaleSet;
	/**
	 * animDuration is the length of one shake or tilt pass and also the extra gap added to the
	 * pulse and tilt loops. pauseDuration is the wait added between box shakes.
	 */
	private long animDuration = 200;
	private long pauseDuration = 2000;

	/**
	 * Swings the view 7 degrees each way over 200 ms and repeats once, so one shake lasts 400 ms.
	 */
	private AnimatorSet createShakeAnimator(View view) {
		ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 7f, 0f, -7f);
		rotationAnimator.setDuration(animDuration);
		rotationAnimator.setRepeatCount(1);
		AnimatorSet set = new AnimatorSet();
		set.play(rotationAnimator);
		return set;
	}

	/**
	 * Picks a random length in [1000, 2000) ms and sets it on both axes and on the set. The view
	 * scales from 1.0 to 1.1 and back through the reverse repeat, so one pulse lasts twice that
	 * length. Each call draws its own length, so the two stars pulse out of step.
	 */
	private AnimatorSet createPulseAnimator(View rootView) {
		float minScale = 1.0f;
		float maxScale = 1.1f;

		long randomTime = Double.valueOf((Math.random() * 1000) + 1000).longValue();

		ObjectAnimator animatorX = ObjectAnimator.ofFloat(rootView, "scaleX", minScale, maxScale);
		animatorX.setDuration(randomTime);
		animatorX.setRepeatMode(ObjectAnimator.REVERSE);
		animatorX.setRepeatCount(1);

		ObjectAnimator animatorY = ObjectAnimator.ofFloat(rootView, "scaleY", minScale, maxScale);
		animatorY.setDuration(randomTime);
		animatorY.setRepeatMode(ObjectAnimator.REVERSE);
		animatorY.setRepeatCount(1);

		AnimatorSet pulseAnimator = new AnimatorSet();
		pulseAnimator.play(animatorX).with(animatorY);
		pulseAnimator.setDuration(randomTime);
		return pulseAnimator;
	}

	/**
	 * Rocks the view to 5 degrees, back and to -5 within 200 ms, then repeats once, for 400 ms in
	 * all.
	 */
	private AnimatorSet createTiltAnimator(View rootView) {
		float startAngle = 0f;
		float endAngle = 5f;
		ObjectAnimator tiltAnimator = ObjectAnimator.ofFloat(rootView, "rotation", startAngle, endAngle, 0f, -5f);
		tiltAnimator.setDuration(animDuration);
		tiltAnimator.setRepeatCount(1);
		AnimatorSet tiltSet = new AnimatorSet();
		tiltSet.play(tiltAnimator);
		tiltSet.setDuration(animDuration);
		return tiltSet;
	}

	private AnimatorSet createSpinAnimator(View view) {
		ObjectAnimator spinAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
		spinAnimator.setDuration(20000);
		spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		spinAnimator.setInterpolator(new LinearInterpolator());
		AnimatorSet spinSet = new AnimatorSet();
		spinSet.play(spinAnimator);
		return spinSet;
	}

	/**
	 * Each loop exists only as a pending message that reposts itself, so removing messages 1 to 3
	 * ends the loops, and cancelling the sets halts animations already running. The null check
	 * covers a dismiss that happens before initView creates the handler.
	 */
	public void cancelAnimations() {
		if (animHandler != null) {
			animHandler.removeMessages(1);
			animHandler.removeMessages(2);
			animHandler.removeMessages(3);

		}
		cancelAnimator(starScaleSet);
		cancelAnimator(starRotateSet);
		cancelAnimator(starSmallScaleSet);
		cancelAnimator(starSmallRotateSet);
		cancelAnimator(boxShakeSet);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The countdown and the animations are stopped here whichever path dismissed the dialog:
		// close, buy or the countdown's own end.
		if (binding != null && binding.timeDown != null) {
			binding.timeDown.stop();
		}
		cancelAnimations();
	}

	@Override
	public void initView(View view) {
		// If binding the layout fails, the dialog closes at once instead of running with no views.
		try {
			binding = RechargeRemainLayoutBinding.bind(view);
		} catch (Exception ignore) {
		}
		if (binding == null) {
			dismiss();
			return;
		}
		// Only the last four of the eight radius values are 15 dp; the first four are 0.
		float pix15 = DensityUtils.dpToPx(15f);
		GradientDrawable drawable = DrawableUtil.createDrawable(getActivity(), Color.WHITE, new float[]{
				0f, 0f,
				0f, 0f,
				pix15, pix15,
				pix15, pix15
		});
		ViewHelper.setBackground(binding.contentGroup, drawable);
		// The left extra number is drawn struck through.
		binding.leftExtNum.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		binding.close.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// what 1: tilt after the pulse, 2: repeating pulse, 3: repeating box shake with a pause
		animHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(@NonNull Message msg) {
				super.handleMessage(msg);
				// Tilt step: the tilt starts only once the matching pulse set exists, and the
				// message reposts itself with a delay derived from that pulse's length.
				if (msg.what == 1) {
					if (msg.obj instanceof AnimatorSet) {
						long timespan = 0;

						if (msg.obj == starRotateSet) {
							if (starScaleSet != null) {
								starRotateSet.start();
								timespan = starScaleSet.getDuration();
							}
						}
						if (msg.obj == starSmallRotateSet) {
							if (starSmallScaleSet != null) {
								starSmallRotateSet.start();
								timespan = starSmallScaleSet.getDuration();
							}
						}
						// The tilt repeats every full pulse (forward and reverse) plus 200 ms, the
						// same period as the pulse loop. With a 1500 ms pulse, pulses run at 0,
						// 3200 and 6400 ms, and tilts at 1500 and 4700 ms.
						animHandler.sendMessageDelayed(animHandler.obtainMessage(msg.what, msg.obj), timespan * 2 + animDuration);
					}
				}
				// Pulse step: with a 1500 ms pulse, the next one starts 1500 * 2 + 200 = 3200 ms
				// later, which leaves a 200 ms rest after the 3000 ms pulse.
				if (msg.what == 2) {
					if (msg.obj instanceof AnimatorSet) {
						AnimatorSet animatorSet = (AnimatorSet) msg.obj;
						animatorSet.start();
						long timespan = animatorSet.getDuration();
						animHandler.sendMessageDelayed(animHandler.obtainMessage(msg.what, msg.obj), timespan * 2 + animDuration);
					}
				}
				// Box shake step: no duration is set on the shake set itself, so getDuration()
				// returns -1. The next shake is therefore posted 1999 ms after this one starts,
				// about 1.6 s after its 400 ms shake ends.
				if (msg.what == 3) {
					if (msg.obj instanceof AnimatorSet) {
						AnimatorSet animatorSet = (AnimatorSet) msg.obj;
						animatorSet.start();
						long timespan = animatorSet.getDuration();
						animHandler.sendMessageDelayed(animHandler.obtainMessage(msg.what, msg.obj), timespan + pauseDuration);
					}
				}
			}
		};

		// Each star's pulse starts at once. Its first tilt is posted one pulse length later, when
		// the pulse reaches full size and begins to shrink.
		starScaleSet = createPulseAnimator(binding.star);
		starRotateSet = createTiltAnimator(binding.star);
		animHandler.sendMessage(animHandler.obtainMessage(2, starScaleSet));
		animHandler.sendMessageDelayed(animHandler.obtainMessage(1, starRotateSet), starScaleSet.getDuration());

		starSmallScaleSet = createPulseAnimator(binding.starSmall);
		starSmallRotateSet = createTiltAnimator(binding.starSmall);
		animHandler.sendMessage(animHandler.obtainMessage(2, starSmallScaleSet));
		animHandler.sendMessageDelayed(animHandler.obtainMessage(1, starSmallRotateSet), starSmallScaleSet.getDuration());

		// The box shake starts at once and loops on its own.
		boxShakeSet = createShakeAnimator(binding.box);
		animHandler.sendMessage(animHandler.obtainMessage(3, boxShakeSet));

		bindData(rechargeData);


		// Dismisses first, then runs the buy listener if one was set.
		binding.doIt.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				RechargeRemainDialog.this.dismiss();
				if (buyClickListener != null) {
					buyClickListener.onClick(v);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});
	}

	/**
	 * Created in initView and null before that.
	 */
	Handler animHandler;

	public void cancelAnimator(AnimatorSet set) {
		if (set != null) {
			set.cancel();
		}
	}

	/**
	 * The listener is read when the buy button is clicked, so it can be set before or after the
	 * view is built.
	 */
	public void setBuyClickListener(View.OnClickListener buyClick) {
		this.buyClickListener = buyClick;
	}

	/**
	 * The data is only stored here; the views show it when initView calls bindData.
	 */
	public void setData(Response_3709 data) {
		this.rechargeData = data;
	}
}
