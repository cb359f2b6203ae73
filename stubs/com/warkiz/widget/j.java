// Stand-in for the indicator-seek-bar library's seek parameters (not served by any registry).
package com.warkiz.widget;

public class j {
    /** The progress. */
    public int b;

    public j(int progress) {
        this.b = progress;
    }
}
