/*
 * Installs two apps and stores one as selected, then launches SplashActivity. Once the stored app
 * name list reaches three entries, the earlier selection must be kept, the new app must be
 * unselected, and the package=label pairs must be present. After 7000 ms of advanced time the
 * splash must have started GameTrayActivity and be finishing.
 */
package soltezo.boost;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTest {

    @Test
    public void launchStoresInstalledAppsKeepingTheSelectionThenOpensTheTray() throws Exception {
        installApp("com.game.one", "Game One");
        installApp("com.game.two", "Game Two");
        // Stored before launch, so the splash's refresh must keep this row's selection rather than
        // overwrite it.
        appDao().insert(entry("com.game.one", "Game One", true));

        SplashActivity splash = start(SplashActivity.class);
        // The app itself is a user app too.
        runUntil(() -> prefs().getAppNameList().size() == 3);

        assertTrue(appDao().findByPackage("com.game.one").isGameTraySelected());
        assertFalse(appDao().findByPackage("com.game.two").isGameTraySelected());
        List<String> labels = new ArrayList<>();
        for (ScanItem item : prefs().getAppNameList()) {
            labels.add(item.getPackageName() + "=" + item.getLabel());
        }
        // containsAll, because the app's own entry is in the list but its label is not pinned.
        assertTrue(labels.containsAll(Arrays.asList("com.game.one=Game One", "com.game.two=Game Two")));

        advance(7000);
        startNext(splash, GameTrayActivity.class);
        assertTrue(splash.isFinishing());
    }
}
