/*
 * The file field is public, so callers may set it directly or through setFile.
 */
package org.pelvavex.models;

import java.io.File;

/**
 * Holds one status file.
 */
public class WSaverModel {
    public File file;

    public void setFile(File file) {
        this.file = file;
    }
}
