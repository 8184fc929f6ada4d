/*
 * Callback contract for file-browser events: a file is chosen, back is pressed at a path, or the
 * directory changes; it is Serializable.
 */
package sk.telnonix.fog.ui.simplefileexplorer;

import java.io.Serializable;

import sk.telnonix.fog.ui.model.simplefileexplorer.FileModel;

public interface ActivityListener extends Serializable {
    void onFileSelect(FileModel fileModel);
    void onBackButtonPressed(String currentFilePath);
    void onDirectoryChanged(String directoryPath);

}
