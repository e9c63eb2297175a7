package unnamed;

import java.io.File;

public class FileCountLimiter extends FileLimiter {

    public final int maxCount;

    /**
     * @param maxCount - Max file count for cache. Must be positive number!
     */
    public FileCountLimiter(int maxCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = maxCount;
    }

    @Override
    public boolean accept(File ignoredFile, long ignoredModificationDate, int count) {
        return count <= maxCount;
    }
}
