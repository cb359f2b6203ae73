// Stand-in for the view-animation library's step listeners (not served by any registry).
package com.github.florent37.viewanimator;

public interface AnimationListener {
    /** Run when a step starts. */
    interface Start {
        void onStart();
    }

    /** Run when a step stops. */
    interface Stop {
        void onStop();
    }
}
