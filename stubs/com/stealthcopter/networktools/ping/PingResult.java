// Stand-in for the ping library's result record (not served by any registry).
package com.stealthcopter.networktools.ping;

public class PingResult {
    private final float timeTakenMs;

    public PingResult(float timeTakenMs) {
        this.timeTakenMs = timeTakenMs;
    }

    /** Time the ping took, in ms. */
    public float getTimeTaken() {
        return timeTakenMs;
    }
}
