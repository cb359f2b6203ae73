// Stand-in for a helper that a packaging tool injected into the app (not served by any registry).
// Does nothing.
package np;

import android.app.Activity;

public class NPSecureUtils {
    private NPSecureUtils() {
    }

    /** Does nothing. */
    public static void s(Activity activity) {
    }
}
