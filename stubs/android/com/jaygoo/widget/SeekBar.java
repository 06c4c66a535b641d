// Stand-in for RangeSeekBar's com.jaygoo.widget.SeekBar (not served by Maven Central): one thumb of
// a RangeSeekBar and the value it stands at.
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar rangeSeekBar;
    private final boolean isLeft;

    SeekBar(RangeSeekBar rangeSeekBar, boolean isLeft) {
        this.rangeSeekBar = rangeSeekBar;
        this.isLeft = isLeft;
    }

    /** The value this thumb stands at, between the bar's minimum and maximum. */
    public float getProgress() {
        return isLeft ? rangeSeekBar.getLeftValue() : rangeSeekBar.getRightValue();
    }

    public RangeSeekBar getRangeSeekBar() {
        return rangeSeekBar;
    }
}
