package sk.telnonix.fog.io;

/**
 * Receives a text gained by an import.
 */
public interface IPutTextListener {

    /**
     * Puts the gained text where the listener keeps it.
     */
    void putText(String s);
}
