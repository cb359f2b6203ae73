// Stand-in for a startup notice that a packaging tool injected into the app (not served by any
// registry). Does nothing.
package np;

public class StartupNotice {
    private StartupNotice() {
    }

    /** Does nothing. */
    public static void show() {
    }
}
