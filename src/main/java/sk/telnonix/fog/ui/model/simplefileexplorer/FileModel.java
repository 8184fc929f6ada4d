/*
 * Holds one explorer entry as an absolute path plus a file-or-directory type, both fixed at
 * construction; being Serializable, it can travel as a serializable extra in a Bundle or Intent.
 */
package sk.telnonix.fog.ui.model.simplefileexplorer;

import java.io.Serializable;

/**
 * One entry (file or folder) shown by the simple file explorer.
 */
public class FileModel implements Serializable {

    private final String absolutePath;
    private final FileModelType fileModelType;

    public FileModel(String absolutePath, FileModelType fileModelType) {
        this.absolutePath = absolutePath;
        this.fileModelType = fileModelType;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public FileModelType getFileModelType() {
        return fileModelType;
    }
}
