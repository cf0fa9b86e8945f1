/*
 * Copies one file byte for byte into the saved-statuses folder on external storage and returns the
 * new File, creating that folder first when it is absent. The target path is the storage root,
 * then StatusFileScanner.getFolderName(), then the source's own name, so two sources with the same
 * name land on the same target.
 */
package media.saver.util;

import android.os.Environment;

import app.statusfiles.StatusFileScanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Copies a status into "<external storage>/Status Video Saver/<name>". A file of the same name
 * there is overwritten.
 */
public class FileSaver {

    public static File save(File file) throws IOException {
        // No separator is inserted between the storage root and the folder name, so whatever
        // getFolderName returns is appended exactly as it stands.
        String path = Environment.getExternalStorageDirectory().toString() + StatusFileScanner.getFolderName() + "/" + file.getName();

        File temp = new File(path);
        if (!temp.getParentFile().exists()) {
            temp.getParentFile().mkdirs();
        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(file).getChannel();
            destination = new FileOutputStream(temp).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
        return temp;
    }
}
