/*
 * Checks the apps table rules through AppDao. Inserting an existing package replaces its row, and
 * updateGameTraySelected changes only that column and only for a stored package.
 * findSelectedByPackage returns a row only while its selection is true; false and null both hide
 * it.
 */
package soltezo.boost;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AppsTableTest extends AppTest {

    @Test
    public void insertReplacesTheRowOfTheSameApp() {
        appDao().insertAll(Arrays.asList(entry("com.a", "A", true), entry("com.b", "B", null)));
        // Same package as the first row, so this replaces that row instead of adding a second one.
        appDao().insert(entry("com.a", "A", false));

        assertFalse(appDao().findByPackage("com.a").isGameTraySelected());
        assertNull(appDao().findSelectedByPackage("com.a"));
        assertNull(appDao().findByPackage("com.b").isGameTraySelected());
    }

    @Test
    public void updateChangesOnlyTheSelectionOfAKnownApp() {
        AppEntry stored = entry("com.a", "A", false);
        stored.setNumberOfUsage(7);
        appDao().insert(stored);

        appDao().updateGameTraySelected("com.a", true);
        AppEntry selected = appDao().findSelectedByPackage("com.a");
        assertEquals("A", selected.getAppName());
        // The usage count set before the insert survives the update, which shows that only the
        // selection column changed.
        assertEquals(Integer.valueOf(7), selected.getNumberOfUsage());

        appDao().updateGameTraySelected("com.a", null);
        assertNull(appDao().findByPackage("com.a").isGameTraySelected());
        assertNull(appDao().findSelectedByPackage("com.a"));

        // An update for a package with no row inserts nothing and leaves the other rows alone.
        appDao().updateGameTraySelected("com.unknown", true);
        assertNull(appDao().findByPackage("com.unknown"));
        assertTrue(appDao().findByPackage("com.a") != null);
    }
}
