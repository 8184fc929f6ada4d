package sk.telnonix.fog.io;

/**
 * Called when the setup of an import or export has chosen its object (for Bluetooth the device).
 */
public interface IimportExportSetupEndListener {

    /**
     * @param importedObject the object chosen during the setup.
     * @return true when the object was accepted and the transfer goes on.
     */
    boolean isSetupFinished(Object importedObject);
}
