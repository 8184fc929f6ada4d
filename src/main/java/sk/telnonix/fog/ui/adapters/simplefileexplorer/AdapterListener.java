/*
 * Callbacks for a tap on a directory, given by its path, or on a file, given as its model.
 */
package sk.telnonix.fog.ui.adapters.simplefileexplorer;

import java.io.Serializable;

import sk.telnonix.fog.ui.model.simplefileexplorer.FileModel;

public interface AdapterListener extends Serializable {
    public void onDirectoryClick(String directoryPath);
    public void onFileClick(FileModel file);
}
