package soltezo.boost;

import android.content.Context;

import timber.log.Timber;

public class RamCleaner {
    private Context context;
    /**
     * Holds the result of MemoryUtils.getUsedRamMb, which is used RAM, not free RAM.
     */
    private int freeRamMb;

    public RamCleaner(Context context) {
        this.context = context;
    }

    /**
     * Returns used RAM in MB after killing background apps. The reading taken before the kill is
     * only logged. Any Throwable makes the result 0.
     */
    public int cleanRam() {
        try {
            freeRamMb = (int) MemoryUtils.getUsedRamMb(context.getApplicationContext());
            Timber.d("clearRAM: free memory ram before boost = " + freeRamMb);

            ProcessKiller.getInstance().killBackgroundApps(context);

            freeRamMb = (int) MemoryUtils.getUsedRamMb(context.getApplicationContext());
            Timber.d("clearRAM: free memory ram after boost = " + freeRamMb);

        } catch (Throwable t) {
            freeRamMb = 0;
            Timber.e(t);
        }

        return freeRamMb;
    }
}
