package soltezo.boost;

import android.content.Context;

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
            i.a.a.a("clearRAM: free memory ram before boost = " + freeRamMb);

            ProcessKiller.getInstance().killBackgroundApps(context);

            freeRamMb = (int) MemoryUtils.getUsedRamMb(context.getApplicationContext());
            i.a.a.a("clearRAM: free memory ram after boost = " + freeRamMb);

        } catch (Throwable t) {
            freeRamMb = 0;
            i.a.a.b(t);
        }

        return freeRamMb;
    }
}
