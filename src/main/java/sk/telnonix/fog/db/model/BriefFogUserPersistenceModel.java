/*
 * A plain bean with four properties and no logic. Unlike the table models, it has no Table or
 * Column annotations and does not implement IDbPersistenceModel, so it has no getId override.
 */
package sk.telnonix.fog.db.model;

/**
 * A light row of table fog_user for lists: id, user name, kind and queue name only.
 */
public class BriefFogUserPersistenceModel {

    /**
     * The id is a primitive long, so an id that was never set reads as 0.
     */
    private long id;
    private String userName;
    private String kind;
    private String fogQueueName;

    public BriefFogUserPersistenceModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getFogQueueName() {
        return fogQueueName;
    }

    public void setFogQueueName(String fogQueueName) {
        this.fogQueueName = fogQueueName;
    }
}
