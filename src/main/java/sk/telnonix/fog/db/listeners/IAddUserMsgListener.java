package sk.telnonix.fog.db.listeners;

import java.io.IOException;
import java.io.OutputStream;

import sk.telnonix.fog.db.model.UserMsg;

/**
 * Writes the messages of the JSON export to an output stream.
 */
public interface IAddUserMsgListener {

    /**
     * @param first true for the first message written
     */
    void addUserMsg(UserMsg userMsg, boolean first) throws IOException;

    /**
     * Sets the stream that the following addUserMsg calls write to.
     */
    void setOutputStream(OutputStream outputStream);
}
