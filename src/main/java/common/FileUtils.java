/*
 * Deletes a directory recursively, emptying it depth-first before removing the directory itself.
 */
package common;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a directory with everything in it; true when it is gone. */
    public static boolean deleteDirectory(File directory) {
        // listFiles gives null for a non-directory or on an I/O error. Then only the final delete
        // runs, which also removes a plain file.
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Child results are ignored, but any leftover child makes the final delete
                    // fail, so false reports it.
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return directory.delete();
    }
}
