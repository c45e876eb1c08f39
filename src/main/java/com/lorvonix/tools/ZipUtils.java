/*
 * Creates directories and extracts zip archives into a target directory, reporting progress as a
 * percentage of entries processed. unzip opens the archive once as a ZipFile only to count its
 * entries, then streams it with ZipInputStream and writes each file.
 */
package com.lorvonix.tools;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public abstract class ZipUtils {
    public static void ensureDirectory(
            String basedir,
            String relative_sub_path) {
        // The two parts are concatenated with no separator. For example, "/data/out/" + "img/"
        // gives "/data/out/img/", so basedir must end with a separator.
        File dir = new File(basedir + relative_sub_path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    public static boolean unzip(
            String fileZip,
            String target_dir,
            ProgressListener listener) {

        int totalZipEntries = -1;
        int entriesRead = 0;

        try {
            // Precalculate how many files we will unzip.
            ZipFile zf = new ZipFile(fileZip);
            // The entry count is taken up front so that each streamed entry can be turned into a
            // percentage.
            totalZipEntries = zf.size();
            zf.close();

            int BUFFER = 4096;
            FileInputStream fis = new FileInputStream(fileZip);
            ZipInputStream zis = new ZipInputStream(fis);
            ZipEntry entry; // get each entry
            byte data[] = new byte[BUFFER];

            int previousProgress = -1;
            while ((entry = zis.getNextEntry()) != null) {
                // Update progress.
                ++entriesRead;
                if (null != listener) {
                    // Progress counts every entry, including ones skipped below. With 3 entries
                    // the listener gets 33, 66 and 100, and then 100 again after the loop.
                    int currentProgress = entriesRead * 100 / totalZipEntries;
                    if (currentProgress != previousProgress) {
                        previousProgress = currentProgress;
                        listener.onProgress(previousProgress);
                    }
                }

                // Skip entries whose path would leave the target directory.
                if (("/" + entry.getName().replace('\\', '/') + "/").contains("/../")) {
                    continue;
                }

                int count;

                // If directory is not exist, create it
                if (entry.isDirectory()) {
                    ensureDirectory(target_dir, entry.getName());
                } else {
                    // write the file to the disk, in a folder the archive may not list
                    new File(target_dir + entry.getName()).getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(target_dir
                            + entry.getName());
                    while ((count = zis.read(data, 0, BUFFER)) > 0) {
                        fos.write(data, 0, count);
                    }

                    // close the output streams
                    zis.closeEntry();
                    fos.close();
                }
            }
            zis.close();
            fis.close();

            if (null != listener) {
                listener.onProgress(100);
            }

        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
            return false;
        }
        return true;
    }

    /**
     * Receives percentages from 0 to 100, computed as integer division.
     */
    public interface ProgressListener {
        void onProgress(int current_progress);
    }
}
