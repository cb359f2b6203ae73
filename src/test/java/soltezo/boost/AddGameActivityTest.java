/*
 * Runs the round trip between the game tray and the add-game list on Robolectric. It seeds three
 * installed apps, two of them with stored rows, opens the tray and taps its add cell. It then
 * changes selections in the list and checks that both the table and the resumed tray reflect them.
 * Selections change through two paths, a click on the row and a touch on its switch, and both must
 * end up stored.
 */
package soltezo.boost;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.*;

public class AddGameActivityTest extends AppTest {

    @Test
    public void addCellListsAppsSelectedFirstAndStoresSelectionShownOnTray() throws Exception {
        installApp("com.game.one", "Game One");
        installApp("com.game.two", "Game Two");
        installApp("com.game.new", "Game New");
        appDao().insert(entry("com.game.one", "Game One", false));
        appDao().insert(entry("com.game.two", "Game Two", true));
        ActivityController<GameTrayActivity> controller = Robolectric.buildActivity(GameTrayActivity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.gameTrayRecyclerView);
        // Two cells: the one selected app plus the add cell.
        runUntil(() -> grid.getChildCount() == 2);
        // Index 1 is the add cell, so this tap starts AddGameActivity.
        grid.getChildAt(1).performClick();

        AddGameActivity add = startNext(controller.get(), AddGameActivity.class);
        RecyclerView list = add.findViewById(R.id.appRecyclerView);
        runUntil(() -> list.getChildCount() == 4);
        assertEquals("Game Two", label(list, 0));
        assertTrue(((SwitchButton) list.getChildAt(0).findViewById(R.id.switchButton)).isChecked());
        // Listing alone writes nothing: the app that was never stored still has no row.
        assertNull(appDao().findByPackage("com.game.new"));

        // Clicking the row body turns on the selection of an app stored as unselected.
        row(list, "Game One").findViewById(R.id.appItem).performClick();
        View sw = row(list, "Game New").findViewById(R.id.switchButton);
        // A raw down and up pair at (5,5) taps the switch itself, separately from the row click
        // above.
        sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // The switch reports the change when its animation ends.
        advance(1000);
        assertTrue(appDao().findByPackage("com.game.one").isGameTraySelected());
        assertTrue(appDao().findByPackage("com.game.new").isGameTraySelected());

        add.findViewById(R.id.backBtn).performClick();
        assertTrue(add.isFinishing());
        // Pausing and resuming the tray stands in for the user coming back to it after pressing
        // back.
        controller.pause().resume();
        runUntil(() -> grid.getChildCount() == 4);
        // Compared as a set because the order of the selected cells isn't fixed by this check;
        // only the add cell's place at the end is.
        assertEquals(new HashSet<>(Arrays.asList("Game One", "Game Two", "Game New")),
                new HashSet<>(Arrays.asList(label(grid, 0), label(grid, 1), label(grid, 2))));
        assertEquals(add.getString(R.string.add_game), label(grid, 3));
    }

    private static View row(RecyclerView list, String label) {
        // There is no upper bound: a label that isn't present makes getChildAt return null, and
        // the following call throws, which fails the check.
        for (int i = 0; ; i++) {
            if (label(list, i).equals(label)) {
                return list.getChildAt(i);
            }
        }
    }
}
