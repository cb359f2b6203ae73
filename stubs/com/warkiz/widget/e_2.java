// Stand-in for the indicator-seek-bar library's change listener (not served by any registry).
package com.warkiz.widget;

public interface e_2 {
    /** The user started touching the bar. */
    void a(IndicatorSeekBar seekBar);

    /** The user stopped touching the bar. */
    void b(IndicatorSeekBar seekBar);

    /** The progress changed. */
    void c(j seekParams);
}
