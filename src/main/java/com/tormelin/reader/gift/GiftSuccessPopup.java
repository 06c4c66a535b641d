/*
 * Runs the overlay shown after a gift is sent; the overlay is inflated once from a ViewStub. show
 * fills the thank-you card from a Response400102, fades the card in and keeps a background graphic
 * spinning. playSvgaAnim instead hides the card and plays an SVGA animation scaled to the screen
 * width; when that animation finishes, it calls show with the same data. Tapping the overlay or
 * its close button hides everything and stops the spin, and so does dismissIfShowing.
 */
package com.tormelin.reader.gift;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;

import com.tormelin.beandata.gift.Response400102;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.taghandler.DrawableSpan;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.jr.cdxs.ptreader.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;
import com.opensource.svgaplayer.utils.SVGARect;
import reader.changdu.com.reader.databinding.GiftSendSuccessLayoutBinding;

public class GiftSuccessPopup {

    GiftSendSuccessLayoutBinding binding;
    Response400102 data;
    private ViewStub viewStub;
    private ObjectAnimator rotateAnimator;

    public GiftSuccessPopup(ViewStub viewStub) {
        this.viewStub = viewStub;
        initView();
    }

    private void initView() {
        // This guard prevents a second inflate; a ViewStub can be inflated only once, because it
        // removes itself from its parent the first time.
        if (binding != null)
            return;
        binding = GiftSendSuccessLayoutBinding.bind(viewStub.inflate());
        GradientDrawable bg = DrawableUtil.createRoundDrawable(binding.getRoot().getContext(),Color.parseColor("#353535"),DensityUtils.dp2px(10));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.authorBg,bg);
        // Spins while shown, one linear turn every 3s. Ending at 359 rather than 360 avoids drawing
        // the same angle twice at each restart.
        rotateAnimator = ObjectAnimator.ofFloat(binding.successAnim, "rotation", new float[]{0.0F, 359.0F});
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(3000L);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
        binding.successAnim.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The spin restarts only while the overlay is visible, so reattaching a hidden
                // overlay leaves it stopped.
                if (binding.getRoot().getVisibility() == View.VISIBLE && !rotateAnimator.isStarted()) {
                    rotateAnimator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling on detach stops an infinite animator from running for a view that is
                // no longer in a window.
                rotateAnimator.cancel();
            }
        });
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                rotateAnimator.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.successClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                binding.getRoot().setVisibility(View.GONE);
                rotateAnimator.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The card stays hidden until show fades it in.
        binding.successMainGroup.setVisibility(View.GONE);
    }

    public boolean dismissIfShowing() {
        // false means nothing was showing. true means the request was consumed, whether or not the
        // overlay was actually hidden.
        if (binding == null || (binding.getRoot().getVisibility() == View.GONE)) {
            return false;
        }
        if(binding.svgaAnimImg.getVisibility() == View.VISIBLE){
            //正在展示svga动画，暂时无法退出
            return true;
        }
        binding.getRoot().setVisibility(View.GONE);
        rotateAnimator.cancel();
        return true;
    }

    public void stopSvgaAnim() {
        // This assumes the binding exists. A drawable that is not an SVGADrawable is left alone,
        // and any exception thrown by stop is logged instead of propagated.
        Drawable drawable = binding.svgaAnimImg.getDrawable();
        try {
            if (drawable instanceof SVGADrawable) {
                ((SVGADrawable) drawable).stop();
            }
        }catch (Exception e){
            LogUtils.printException(e);
        }
    }


    public void show(Response400102 data) {
        this.data = data;
        // Hiding the SVGA view here also lets dismissIfShowing close the overlay again after an
        // animation has finished.
        binding.svgaAnimImg.setVisibility(View.GONE);
        binding.getRoot().setVisibility(View.VISIBLE);
        // The isStarted check avoids calling start on a spin that is already running, because
        // start would jump it back to 0 degrees.
        if (!rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
        ImageLoader imageLoader = GlideLoader.getInstance();
        imageLoader.pullForImageView(data.giftIcon, binding.giftIcon);
        imageLoader.pullForImageView(data.authorImg, R.drawable.my_default_header, binding.authorHeader);
        if(AppEnv.initDone && TextUtils.isEmpty(data.authorNick)){
            data.authorNick = "test test";
        }
        binding.authorName.setText(data.authorNick);
        binding.authorName.setVisibility(TextUtils.isEmpty(data.authorNick) ? View.GONE : View.VISIBLE);
        Drawable word = ResourceUtils.getDrawable(R.drawable.gift_author_word_left_icon);
        // The icon is drawn at 10x8dp.
        word.setBounds(0, 0, DensityUtils.dp2px(10), DensityUtils.dp2px(8));
        String msg = data.authorThankRemark;
        // The code covers the 10 characters of "<left_img>" with the icon span, indices 0 to 10,
        // so on screen the icon replaces the placeholder. The flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and two spaces separate the icon from the message.
        SpannableString spannableString = new SpannableString("<left_img>"+"  "+msg);
        spannableString.setSpan(new DrawableSpan(word), 0, 10, 33);
        binding.authorWord.setText(spannableString);
        binding.gainPointNum.setText(data.fanValueStr);
        // Alpha is set to 0 before the group becomes visible, so the group does not flash fully
        // opaque before the first frame of the fade.
        binding.successMainGroup.setAlpha(0f);
        binding.successMainGroup.setVisibility(View.VISIBLE);
        // The fade runs once, from transparent to opaque, over 500ms.
        ObjectAnimator fadeInOutAnimator = ObjectAnimator.ofFloat(binding.successMainGroup, "alpha", new float[]{0.0F, 1.0F});
        fadeInOutAnimator.setRepeatCount(0);
        fadeInOutAnimator.setDuration(500L);
        fadeInOutAnimator.setInterpolator(new LinearInterpolator());
        fadeInOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                valueAnimator.getAnimatedValue();
            }
        });
        fadeInOutAnimator.start();
    }

    public void playSvgaAnim(Drawable drawable, Response400102 data) {
        if(binding==null)
            return;
        binding.successMainGroup.setVisibility(View.GONE);
        binding.getRoot().setVisibility(View.VISIBLE);
        if (drawable instanceof SVGADrawable) {
            // For example, a 750x1334 video on a 1080px-wide screen gets a height of 1334 / 750 *
            // 1080 ≈ 1920px. A drawable that is not an SVGADrawable keeps the height set in the
            // layout.
            SVGARect videoSize = ((SVGADrawable) drawable).getVideoItem().getVideoSize();
            double width = videoSize.getWidth();
            // scale the animation to the screen width, keeping its aspect ratio
            int videoH = (int) (videoSize.getHeight() / width * AppEnv.getAppContext().getResources().getDisplayMetrics().widthPixels);
            binding.svgaAnimImg.getLayoutParams().height = videoH;
        }
        binding.svgaAnimImg.setImageDrawable(drawable);
        binding.svgaAnimImg.startAnimation();
        binding.svgaAnimImg.setVisibility(View.VISIBLE);
        // The callback captures this call's data, so replay shows the card for the gift that
        // started the animation.
        binding.svgaAnimImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // When the animation ends, the overlay switches to the thank-you card, which also
                // hides the SVGA view.
                replay(data);
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }
        });
    }

    public void replay(Response400102 data) {
        show(data);

    }
}
