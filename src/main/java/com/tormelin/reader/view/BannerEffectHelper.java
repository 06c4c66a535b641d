package com.tormelin.reader.view;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.commonlib.utils.DensityUtils;

/**
 * The look of a banner carousel: a gap between the banners, and the banners beside the current
 * one drawn a little lower, growing to full height as they come to the middle.
 */
public class BannerEffectHelper {

    public static void apply(ViewPager2 pager) {
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(DensityUtils.dp2px(8f)));
        transformer.addTransformer((page, position) -> page.setScaleY(1f - 0.1f * Math.min(1f, Math.abs(position))));
        pager.setOffscreenPageLimit(1);
        pager.setPageTransformer(transformer);
    }
}
