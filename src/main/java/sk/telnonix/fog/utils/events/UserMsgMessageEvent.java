package sk.telnonix.fog.utils.events;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;

/**
 * message that carries on Event Bus.
 */
public class UserMsgMessageEvent {
    /** carries timetstamp, from which Events are loaded.*/
    private long epochTimeFrom = -1L;

    /** user msg models collected by EPOCH time. */
    private List<FogUserMsgPersistenceModel> userMsgModels;

    /** create date. */
    private Date date;

    /** message identfication. */
    private UUID uuid;

    /**
     * class on that the message shall be received.
     * {@link Class#getCanonicalName()}
     */
    private String targetClassCanonicalName;

    /** text, thats typed by a user.*/
    private String userMsgSearchText;

    /**
     * Each event gets its own UUID so that receivers can tell repeated posts apart.
     */
    public UserMsgMessageEvent() {
        this.date = new Date();
        this.uuid = UUID.randomUUID();
    }
    /**
     * create a MessageEvent.
     * <ul>
     * <li>The date is automatically set to new Date().</li>
     * </ul>
     * @param epochTimeFrom
     * @param userMsgModelsToShow
     */
    public UserMsgMessageEvent(long epochTimeFrom, List<FogUserMsgPersistenceModel> userMsgModelsToShow, Class targetClass) {
        // Delegates to the default constructor so that date and uuid are always set.
        this();
        this.epochTimeFrom = epochTimeFrom;
        this.userMsgModels = userMsgModelsToShow;
        this.targetClassCanonicalName = targetClass.getCanonicalName();
    }

    /**
     * The search text may be null when the models were not loaded through a search.
     */
    public UserMsgMessageEvent(long epochTimeFrom, List<FogUserMsgPersistenceModel> userMsgModels, String userMsgSearchText, Class targetClass) {
        this();
        this.epochTimeFrom = epochTimeFrom;
        this.userMsgModels = userMsgModels;
        this.userMsgSearchText = userMsgSearchText;
        // A null targetClass throws NullPointerException, so a receiving class must always be
        // given.
        this.targetClassCanonicalName = targetClass.getCanonicalName();
    }

    public String getUserMsgSearchText() {
        return userMsgSearchText;
    }

    public void setUserMsgSearchText(String userMsgSearchText) {
        this.userMsgSearchText = userMsgSearchText;
    }

    public String getTargetClassCanonicalName() {
        return targetClassCanonicalName;
    }

    public void setTargetClassCanonicalName(String targetClassCanonicalName) {
        this.targetClassCanonicalName = targetClassCanonicalName;
    }

    public long getEpochTimeFrom() {
        return epochTimeFrom;
    }

    public void setEpochTimeFrom(long epochTimeFrom) {
        this.epochTimeFrom = epochTimeFrom;
    }

    public List<FogUserMsgPersistenceModel> getUserMsgModels() {
        return userMsgModels;
    }

    public void setUserMsgModels(List<FogUserMsgPersistenceModel> userMsgModels) {
        this.userMsgModels = userMsgModels;
    }

    /** getter. */
    public Date getDate() {
        return date;
    }

    /** setter. */
    public void setDate(Date date) {
        this.date = date;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }
}
