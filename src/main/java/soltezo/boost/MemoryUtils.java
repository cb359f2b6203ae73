/*
 * Reports RAM in megabytes: available memory comes from ActivityManager, and used memory is the
 * total from /proc/meminfo minus that available figure.
 */
package soltezo.boost;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;

public class MemoryUtils {

    public static long getUsedRamMb(Context context) throws Throwable {
        long totalMemory;
        RandomAccessFile reader = null;
        try {
            String load;
            reader = new RandomAccessFile("/proc/meminfo", "r");
            // First line holds the total memory in kB
            load = reader.readLine().replaceAll("\\D+", "");
            totalMemory = Long.parseLong(load) / 1024;

        } catch (IOException ex) {
            // If the file can't be read, the total counts as zero, so the result is the negative
            // of the available RAM.
            return (0 - getAvailableRamMb(context));
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return (totalMemory - getAvailableRamMb(context));
    }

    public static long getAvailableRamMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // 1048576 is 1024 * 1024, so bytes become whole megabytes, rounded down.
        long availableMegs = memoryInfo.availMem / 1048576L;
        return availableMegs;
    }
}
