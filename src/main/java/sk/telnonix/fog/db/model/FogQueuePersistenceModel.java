/*
 * A table model for fog_queue: each field is tied by a Column annotation to a column of the table
 * named in the Table annotation. id is a primitive long primary key, so a new model reports 0 from
 * getId. created and changed are nullable Longs stored as INTEGER, and gzip is an int stored as
 * INTEGER. Beyond getters, setters and toString the bean has no logic.
 */
package sk.telnonix.fog.db.model;

import sk.telnonix.fog.db.FogQueueDbHelper;
import sk.telnonix.fog.db.orm.annotations.Column;
import sk.telnonix.fog.db.orm.annotations.Table;

/**
 * Maps to table fog_queue: a named chain of a cipher and a visualiser (column displayer_*), as
 * stored or as given by a queue builder.
 */
@Table(name = FogQueueDbHelper.TABLE_NAME, sqlCreateTable = FogQueueDbHelper.SQL_CREATE_ENTRIES)
public class FogQueuePersistenceModel implements IDbPersistenceModel {

    /**
     * Because this is primitive, an unsaved queue reports id 0, whereas FogCodecPersistenceModel
     * reports -1 for a missing key.
     */
    @Column(isPrimaryKey = true, name = FogQueueDbHelper.ID_COL, type = "INTEGER")
    private long id;
    @Column(name = FogQueueDbHelper.QUEUE_NAME_COL, type = "TEXT")
    private String queueName;
    @Column(name = FogQueueDbHelper.CIPHER_NAME_COL, type = "TEXT")
    private String cipherName;
    @Column(name = FogQueueDbHelper.CIPHER_PARAM_COL, type = "TEXT")
    private String cipherParam;
    /**
     * Held as an int for the INTEGER column, with 0 until it is set.
     */
    @Column(name = FogQueueDbHelper.GZIP_COL, type = "INTEGER")
    private int gzip;
    /**
     * The Java field names differ from their columns, which are named by the helper's
     * DISPLAYER_NAME_COL and DISPLAYER_PARAM_COL constants.
     */
    @Column(name = FogQueueDbHelper.DISPLAYER_NAME_COL, type = "TEXT")
    private String visualiserName;
    @Column(name = FogQueueDbHelper.DISPLAYER_PARAM_COL, type = "TEXT")
    private String visualiserParam;
    /**
     * created and changed are boxed Longs, so a missing time stays null instead of 0, and toString
     * prints it as null.
     */
    @Column(name = FogQueueDbHelper.CREATED_COL, type = "INTEGER")
    private Long created;
    @Column(name = FogQueueDbHelper.CHANGED_COL, type = "INTEGER")
    private Long changed;
    /**
     * This is a column separate from both cipherParam and visualiserParam.
     */
    @Column(name = FogQueueDbHelper.PARAM_COL, type = "TEXT")
    private String param;

    public FogQueuePersistenceModel() {
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getCipherName() {
        return cipherName;
    }

    public void setCipherName(String cipherName) {
        this.cipherName = cipherName;
    }

    public String getCipherParam() {
        return cipherParam;
    }

    public void setCipherParam(String cipherParam) {
        this.cipherParam = cipherParam;
    }

    public int getGzip() {
        return gzip;
    }

    public void setGzip(int gzip) {
        this.gzip = gzip;
    }

    public String getVisualiserName() {
        return visualiserName;
    }

    public void setVisualiserName(String visualiserName) {
        this.visualiserName = visualiserName;
    }

    public String getVisualiserParam() {
        return visualiserParam;
    }

    public void setVisualiserParam(String visualiserParam) {
        this.visualiserParam = visualiserParam;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getChanged() {
        return changed;
    }

    public void setChanged(Long changed) {
        this.changed = changed;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // Prints all ten fields, including both time values as raw numbers.
        return "FogQueuePersistenceModel{" +
            "id=" + id +
            ", queueName='" + queueName + '\'' +
            ", cipherName='" + cipherName + '\'' +
            ", cipherParam='" + cipherParam + '\'' +
            ", gzip=" + gzip +
            ", visualiserName='" + visualiserName + '\'' +
            ", visualiserParam='" + visualiserParam + '\'' +
            ", created=" + created +
            ", changed=" + changed +
            ", param='" + param + '\'' +
            '}';
    }
}
