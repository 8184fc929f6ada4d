/*
 * Drawable ids for file and directory icons: public overrides that start null, beside fixed
 * default drawables.
 */
package sk.telnonix.fog.ui.adapters.simplefileexplorer;

import sk.telnonix.fog.R;

public class SimpleFileResources {

    public static Integer imageFileId = null;
    public static Integer imageDirectoryId = null;
    static int defaultImageFileId = R.drawable.ic_file;
    static int defaultImageDirectoryId = R.drawable.ic_folder;
}
