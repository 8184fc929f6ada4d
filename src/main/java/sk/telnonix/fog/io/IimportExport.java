package sk.telnonix.fog.io;

import android.content.Context;

/**
 * An import or export way (e.g. Bluetooth) that needs a setup before the transfer.
 */
public interface IimportExport extends IimportExportBase {

    /**
     * Starts the setup; the listener gets the chosen object when the setup ends.
     *
     * @param param   what the setup works on, its type is given by the implementation.
     * @param context context.
     * @throws IllegalArgumentException when param is of a wrong type.
     */
    void setup(Object param, Context context, IimportExportSetupEndListener setupEndListener) throws IllegalArgumentException;

    /**
     * Registers a listener of the transfer.
     */
    void registerReceiver(IimportExportListener ioExportListener);

    /**
     * Releases what the setup took.
     */
    void setupFinalize();

    /**
     * @return true when the setup must run before a transfer.
     */
    boolean isSetupMandatory();
}
