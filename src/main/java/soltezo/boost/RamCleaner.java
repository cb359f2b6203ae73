/*
 * Kills background processes and returns the used RAM measured afterwards, in megabytes; any error
 * gives 0.
 */
package soltezo.boost;

import android.content.Context;

import timber.log.Timber;

public class RamCleaner {
    private Context context;
    private int usedRamMb;

    public RamCleaner(Context context) {
        this.context = context;
    }

    public int cleanRam() {
        try {
            // This first reading is only logged; the value returned comes from the reading after
            // the kill.
            usedRamMb = (int) MemoryUtils.getUsedRamMb(context.getApplicationContext());
            Timber.d("cleanRam: used ram before boost = " + usedRamMb);

            ProcessKiller.getInstance().killBackgroundApps(context);

            usedRamMb = (int) MemoryUtils.getUsedRamMb(context.getApplicationContext());
            Timber.d("cleanRam: used ram after boost = " + usedRamMb);

        } catch (Throwable t) {
            // Any throwable from measuring or killing sets the result to 0.
            usedRamMb = 0;
            Timber.e(t);
        }

        return usedRamMb;
    }
}
