// Stand-in for the ping library's result record (not served by any registry).
package e.c.a;

public class PingResult {
    private final float timeTakenMs;

    PingResult(float timeTakenMs) {
        this.timeTakenMs = timeTakenMs;
    }

    /** Time the ping took, in ms. */
    public float a() {
        return timeTakenMs;
    }
}
