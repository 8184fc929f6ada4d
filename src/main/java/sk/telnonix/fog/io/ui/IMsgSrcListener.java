/*
 * Listener with a single method that receives an EDirection value: undef, fromEncrypted or
 * fromPlain.
 */
package sk.telnonix.fog.io.ui;

public interface IMsgSrcListener {
    void putSource(EDirection direction);

    enum EDirection {undef, fromEncrypted, fromPlain}
}
