/*
 * Holds four unrelated checks. The first: sortSelectedFirst moves entries selected as true to the
 * front, keeping their order. The second: BoostCategory keeps its name, packages and labels
 * through a Parcel, and a missing app list stays null. The third: the stored app name list is
 * empty until set. The fourth: InterstitialAdManager runs the close callback at once when no ad is
 * loaded.
 */
package soltezo.boost;

import android.os.Parcel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTest {

    @Test
    public void selectedAppsComeFirstInTheirOrder() {
        List<AppEntry> apps = new ArrayList<>(Arrays.asList(entry("a", "a", null), entry("b", "b", true),
                entry("c", "c", false), entry("d", "d", true), entry("e", "e", false)));

        // Worked example: a(null), b(true), c(false), d(true), e(false) gives b, d first in input
        // order, then a, c, e, also in input order, so null and false count alike.
        AppUtils.sortSelectedFirst(apps);

        StringBuilder order = new StringBuilder();
        for (AppEntry app : apps) {
            order.append(app.getPackageName());
        }
        assertEquals("bdace", order.toString());
    }

    @Test
    public void boostCategoryTravelsThroughAParcel() {
        BoostCategory category = new BoostCategory();
        category.setName("Game boost");
        // The second item has an empty package name, so its label is what proves it survived.
        category.setApps(Arrays.asList(new ScanItem("com.a", "A"), new ScanItem("", "Freeing memory")));

        BoostCategory copy = throughParcel(category);
        assertEquals("Game boost", copy.getName());
        assertEquals("com.a", copy.getApps().get(0).getPackageName());
        assertEquals("Freeing memory", copy.getApps().get(1).getLabel());

        // No apps set gives null after the round trip, not an empty list.
        assertNull(throughParcel(new BoostCategory()).getApps());
    }

    private static BoostCategory throughParcel(BoostCategory category) {
        Parcel parcel = Parcel.obtain();
        category.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without the rewind the read would start past the
        // data.
        parcel.setDataPosition(0);
        BoostCategory copy = BoostCategory.CREATOR.createFromParcel(parcel);
        // Recycled only after the copy is built, since the copy is read from it.
        parcel.recycle();
        return copy;
    }

    @Test
    public void appNameListIsEmptyUntilStored() {
        assertTrue(prefs().getAppNameList().isEmpty());

        prefs().setAppNameList(Arrays.asList(new ScanItem("com.a", "A")));
        assertEquals("A", prefs().getAppNameList().get(0).getLabel());
    }

    @Test
    public void interstitialCallsBackAtOnceWhenNoAdIsReady() {
        GameTrayActivity tray = start(GameTrayActivity.class);
        final int[] closed = {0};

        // tray.onCreate started a load that has not arrived yet
        InterstitialAdManager.getInstance().showInterstitialAd(tray, () -> closed[0]++);
        // Exactly 1: the callback ran once, synchronously inside showInterstitialAd.
        assertEquals(1, closed[0]);
    }
}
