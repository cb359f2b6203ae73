// Stand-in for the indicator-seek-bar library's seek parameters (not served by any registry).
package com.warkiz.widget;

public class SeekParams {
    /** The progress. */
    public int progress;

    public SeekParams(int progress) {
        this.progress = progress;
    }
}
