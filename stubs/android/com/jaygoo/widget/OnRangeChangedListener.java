// Stand-in for RangeSeekBar's com.jaygoo.widget.OnRangeChangedListener (not served by Maven
// Central).
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    /** isFromUser: the change comes from a drag, not from setProgress. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
