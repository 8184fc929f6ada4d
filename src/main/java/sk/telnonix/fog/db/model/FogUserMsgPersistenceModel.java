package sk.telnonix.fog.db.model;

import android.content.Context;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.db.FogUserMsgDbHelper;
import sk.telnonix.fog.db.codec.IDbCodec;
import sk.telnonix.fog.db.codec.IEncoded;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.orm.annotations.Column;
import sk.telnonix.fog.db.orm.annotations.Table;
import sk.telnonix.fog.utils.DateUtils;

/**
 * Maps to table fog_user_msg: a saved text of a contact. Only msg is encrypted; the helper marks
 * an encrypted msg in the note.
 */
@Table(name = FogUserMsgDbHelper.TABLE_NAME, sqlCreateTable = FogUserMsgDbHelper.SQL_CREATE_ENTRIES)
public class FogUserMsgPersistenceModel implements IDbPersistenceModel, IEncoded {

    /**
     * The note marker of an encrypted msg, the one FogUserMsgDbHelper writes.
     */
    private static final String ENCODED_MSG_STATUS = "[ENC_M]";

    @Column(isPrimaryKey = true, name = FogUserMsgDbHelper.ID_COL, type = "INTEGER")
    private long id;
    @Column(name = FogUserMsgDbHelper.MSG_COL, type = "TEXT")
    private String msg;
    @Column(name = FogUserMsgDbHelper.NOTE_COL, type = "TEXT")
    private String note;
    @Column(name = FogUserMsgDbHelper.CREATED_COL, type = "INTEGER")
    private Long created;
    @Column(name = FogUserMsgDbHelper.PARSED_TIME_COL, type = "INTEGER")
    private Long parsedTime;
    /**
     * The id of the fog_user row the message belongs to.
     */
    @Column(name = FogUserMsgDbHelper.FOG_USER_ID_COL, type = "INTEGER")
    private long fogUserId;
    /**
     * Not a column; a new message is plain, a read one is set from the note marker.
     */
    private boolean encoded = false;

    public FogUserMsgPersistenceModel() {
    }

    /**
     * A message built here is plain; encoded stays false until encode succeeds.
     */
    public FogUserMsgPersistenceModel(long fogUserId, String msg, Long created, String note) {
        this.fogUserId = fogUserId;
        this.msg = msg;
        this.created = created;
        this.note = note;
    }

    @Override
    public boolean encoded() {
        return encoded;
    }

    public void setEncoded(boolean encoded) {
        this.encoded = encoded;
    }

    @Override
    public void encode(final Context c) throws NoValidHslException {
        // Empty msgs are left untouched; without a codec the msg stays plain and the flag unset.
        if (!encoded && !StringUtils.isEmpty(msg)) {
            // May throw NoValidHslException when no database password is set.
            final Optional<IDbCodec> codec = getCodec(c);
            if (!codec.isEmpty()) {
                // Only msg changes here. The note marker is written by FogUserMsgDbHelper, not by
                // this method.
                this.msg = codec.get().encode(msg);
                encoded = true;
            }
        }
    }

    @Override
    public void decode(final Context c) throws NoValidHslException {
        // A message never flagged as encoded is left as it is, even if msg holds ciphertext.
        if (encoded && !StringUtils.isEmpty(msg)) {
            final Optional<IDbCodec> codec = getCodec(c);
            if (!codec.isEmpty()) {
                // Decoding clears the flag, so a second call does nothing.
                msg = codec.get().decode(msg);
                encoded = false;
                // the marker belongs to the stored row only
                note = StringUtils.remove(note, ENCODED_MSG_STATUS);
            }
        }
    }

    /**
     * The decoded message as text for the clipboard: date, note (when set) and msg, one per line.
     */
    public String getClipBoardString(final Context c) throws NoValidHslException {
        // Decodes the model itself: afterwards msg is plain, encoded is false and the note has
        // lost its marker.
        decode(c);
        final StringBuilder sb = new StringBuilder();
        // A message without a creation time gets no date line.
        if (created != null) {
            sb.append(DateUtils.epochToIso8601(created)).append('\n');
        }
        // An empty or null note adds no line, so there is never a blank line.
        if (StringUtils.isNoneEmpty(note)) {
            sb.append(note).append('\n');
        }
        if (msg != null) {
            sb.append(msg);
        }
        return sb.toString();
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getParsedTime() {
        return parsedTime;
    }

    public void setParsedTime(Long parsedTime) {
        this.parsedTime = parsedTime;
    }

    public long getFogUserId() {
        return fogUserId;
    }

    public void setFogUserId(long fogUserId) {
        this.fogUserId = fogUserId;
    }

    @Override
    public String toString() {
        // Leaves msg out, so logging the model never shows the message text.
        return "FogUserMsgPersistenceModel{" +
            "id=" + id +
            ", fogUserId=" + fogUserId +
            ", created=" + created +
            ", parsedTime=" + parsedTime +
            ", note='" + note + '\'' +
            ", encoded=" + encoded +
            '}';
    }
}
