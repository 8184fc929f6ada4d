package sk.telnonix.fog.io;

/**
 * Listener that an import or export may register to hear about its progress.
 */
public interface IimportExportListener {
}
