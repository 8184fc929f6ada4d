package sk.telnonix.fog.ui;

/**
 * Listener for encode/decode events.
 */
public interface IDeCodecListener {
}
