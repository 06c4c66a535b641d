// Stand-in for SVGAPlayer's SVGAImageView (not served by Maven Central): an ImageView that plays
// the SVGADrawable set on it once, frame by frame at the animation's frame rate, reporting each
// step and the end to its SVGACallback. Nothing is drawn for the frames.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private ValueAnimator animator;
    private boolean isAnimating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    /**
     * Plays the frames exactly once, then calls onFinished; the library's view repeats by its loop
     * count, where zero means forever, and reports each repeat through onRepeat, which this stub
     * never calls.
     */
    public void startAnimation() {
        stopRunning();
        Drawable d = getDrawable();
        if (!(d instanceof SVGADrawable)) {
            return;
        }
        final SVGADrawable drawable = (SVGADrawable) d;
        drawable.setCleared(false);
        final int frames = Math.max(1, drawable.getVideoItem().getFrames());
        int fps = drawable.getVideoItem().getFPS() > 0 ? drawable.getVideoItem().getFPS() : 20;
        final ValueAnimator a = ValueAnimator.ofInt(0, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(frames * 1000L / fps);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                drawable.setCurrentFrame(frame);
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) frames);
                }
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == a) {
                    animator = null;
                }
                isAnimating = false;
                if (!canceled) {
                    drawable.stop();
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            }
        });
        animator = a;
        isAnimating = true;
        a.start();
    }

    public void pauseAnimation() {
        stopRunning();
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopRunning();
        Drawable d = getDrawable();
        if (d instanceof SVGADrawable) {
            ((SVGADrawable) d).stop();
        }
    }

    private void stopRunning() {
        ValueAnimator a = animator;
        animator = null;
        isAnimating = false;
        if (a != null) {
            a.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRunning();
    }
}
