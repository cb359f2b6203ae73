/*
 * Reports free and total bytes on the partition that holds the data directory, by multiplying
 * StatFs block counts by the block size.
 */
package soltezo.boost;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
    public static long getAvailableStorageBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        // Counts only blocks available to apps, which can be fewer than the filesystem's free
        // blocks.
        long availableBlocks = statFs.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    public static long getTotalStorageBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long totalBlocks = statFs.getBlockCountLong();
        return totalBlocks * blockSize;
    }
}
