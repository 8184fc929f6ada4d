package sk.telnonix.fog.utils.events;

import java.util.Date;

import sk.telnonix.fog.ui.activity.MainActivity;

/**
 * message that carries on Event Bus.
 */
public class MessageEvent {
    /** carried message. */
    private String message;
    /** create date. */
    private Date date;

    /**
     * class on that the message shall be received
     */
    private String targetClassCanonicalName;

    /**
     * create a MessageEvent.
     * <ul>
     * <li>The date is automatically set to new Date().</li>
     * <li>The targetClassName is automatically set to MainActivity.class.getCanonicalName().</li>
     * </ul>
     * @param message message to carry.
     */
    public MessageEvent(String message) {
        this.message = message;
        this.date = new Date();
        // Receivers compare this name with their own class, so by default only MainActivity will
        // accept the event.
        this.targetClassCanonicalName = MainActivity.class.getCanonicalName();

    }

    public MessageEvent(String message, Class targetClass) {
        this.message = message;
        this.date = new Date();
        // A null targetClass throws NullPointerException.
        this.targetClassCanonicalName = targetClass.getCanonicalName();
    }


    /** getter. */
    public String getMessage() {
        return message;
    }

    /** setter. */
    public void setMessage(String message) {
        this.message = message;
    }

    /** getter. */
    public Date getDate() {
        return date;
    }

    /** setter. */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getTargetClassCanonicalName() {
        return targetClassCanonicalName;
    }

    public void setTargetClassCanonicalName(String targetClassName) {
        this.targetClassCanonicalName = targetClassName;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return "MessageEvent{" +
                "message='" + message + '\'' +
                ", date=" + date +
                ", targetClassCanonicalName='" + targetClassCanonicalName + '\'' +
                '}';
    }
}
