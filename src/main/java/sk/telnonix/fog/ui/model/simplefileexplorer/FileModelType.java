/*
 * Enumerates the two kinds of entry, FILE or DIRECTORY.
 */
package sk.telnonix.fog.ui.model.simplefileexplorer;

public enum FileModelType {
    FILE,DIRECTORY;
    private FileModelType(){}
}
