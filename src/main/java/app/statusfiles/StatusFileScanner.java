/*
 * Scans a folder under external storage for media files and provides the folder name that saved
 * copies go to. listFiles fills the shared static cachedFiles with the folder's .jpg files, newest
 * first. compareByModified supplies that order and is also used by the favorites loader.
 */
package app.statusfiles;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelvavex.models.WSaverModel;

public class StatusFileScanner {
    public static ArrayList<File> cachedFiles = new ArrayList<>();
    private static ArrayList<File> cachedVideosFiles = new ArrayList<>();
    private static ArrayList<File> cachedImagesFiles = new ArrayList<>();
    public ArrayList<File> files = new ArrayList<>();
    private static ArrayList<File> filesWithDate = new ArrayList<>();
    public ArrayList<File> savedFiles = new ArrayList<>();

    /**
     * Starts with a slash because it is appended directly to the storage root path.
     */
    private static String folderName = "/Status Video Saver";

    public static String getFolderName() {
        return folderName;
    }

    public StatusFileScanner() {
    }

    public static List<File> listFiles(String folder) {

        // Each call clears and refills the same static list and returns it, so every holder of an
        // earlier result sees it replaced. A folder that cannot be listed gives an empty list.
        cachedFiles.clear();

        File mediaFolder = new File(Environment.getExternalStorageDirectory().toString() + folder);

        if (!mediaFolder.exists()) {
            mediaFolder.mkdirs();
        }
        File[] listFile = mediaFolder.listFiles();
        if (listFile != null && listFile.length != 0) {
            Arrays.sort(listFile, StatusFileScanner::compareByModified);
        }

        if (listFile != null) {
            for (File file : listFile) {
                if (file.getName().endsWith(".jpg")) {
                    new WSaverModel().setFile(file);
                    if (!cachedFiles.contains(file))
                        cachedFiles.add(file);
                }
            }
        }

        return cachedFiles;
    }

    // Newest files first.
    public static int compareByModified(Object paramObject1, Object paramObject2) {
        // Values are compared rather than subtracted, so no long-to-int narrowing can flip the
        // sign. A file modified at 200 ms against one at 100 ms gives -1 and comes first, and
        // equal times give 0.
        if (((File) paramObject1).lastModified() > ((File) paramObject2).lastModified()) {
            return -1;
        }
        if (((File) paramObject1).lastModified() < ((File) paramObject2).lastModified()) {
            return 1;
        }
        return 0;
    }

}
