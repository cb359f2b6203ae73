/*
 * Helpers for package and store tasks: they open an app's store listing, load an app's icon, check
 * whether a package is installed, and reorder app entries so game-tray-selected ones come first.
 * The methods share no state, and each works only on the arguments passed to it.
 */
package soltezo.boost;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.List;

import timber.log.Timber;

public class AppUtils {

    /**
     * Shows this app's own listing by passing its package name to the two-argument overload.
     */
    public static void openPlayStore(Context context) {
        openPlayStore(context, context.getPackageName());
    }

    /**
     * Opens the store page of the given app, the same way.
     */
    public static void openPlayStore(Context context, String appPackageName) {
        // The market scheme is handled by an installed store app; if no activity can take it, the
        // catch opens the same listing over http instead, which a browser can handle.
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags keep the store page out of the back stack and open it in its own document
        // task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Returns null when the package is not found, so callers must cope with a missing
            // icon.
            Drawable icon = packageManager.getApplicationIcon(packageName);
            return icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Timber.d("getAppIcon: err = " + e.getLocalizedMessage());
            return null;
        }
    }

    public static boolean isPackageInstalled(String packagename, PackageManager pm) {
        try {
            // A flags value of 0 asks for no extra package details; only whether the lookup throws
            // decides the result.
            pm.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    // Bubble sort that moves game-tray-selected entries to the front
    public static List<AppEntry> sortSelectedFirst(List<AppEntry> appEntries) {
        // Each pass moves selected entries one step toward the front and stops after a pass with
        // no swap, keeping the relative order within each group. A null selection counts as not
        // selected. The list is changed in place and also returned. Example: [no, yes, no, yes]
        // becomes [yes, no, yes, no] after pass one, then [yes, yes, no, no] after pass two, and
        // pass three makes no swap.
        boolean sorted = false;
        int count = 0;

        while (!sorted) {
            count++;
            sorted = true;

            int j = 0;
            // The bound stops one short of the end, so j = i + 1 is always a valid index; count
            // shrinks the range by one each pass. On an empty or one-item list the loop never runs
            // and the first pass ends the sort.
            for (int i = 0; i < appEntries.size() -count; i++) {
                j = i + 1;
                boolean currentChecked = appEntries.get(i).isGameTraySelected() != null && appEntries.get(i).isGameTraySelected();
                boolean nextChecked = appEntries.get(j).isGameTraySelected() != null && appEntries.get(j).isGameTraySelected();

                if (!currentChecked && nextChecked) {
                    AppEntry temp = appEntries.get(i);
                    appEntries.set(i,appEntries.get(j));
                    appEntries.set(j, temp);
                    sorted = false;
                }
            }
        }
        return appEntries;
    }
}
