// Stand-in for the indicator-seek-bar library's change listener (not served by any registry).
package com.warkiz.widget;

public interface OnSeekChangeListener {
    /** The user started touching the bar. */
    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    /** The user stopped touching the bar. */
    void onStopTrackingTouch(IndicatorSeekBar seekBar);

    /** The progress changed. */
    void onSeeking(SeekParams seekParams);
}
