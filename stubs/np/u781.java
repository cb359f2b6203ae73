// Stand-in for a helper that a packaging tool injected into the app (not served by any registry).
// Does nothing.
package np;

public class u781 {
    private u781() {
    }

    /** Does nothing. */
    public static void show() {
    }
}
