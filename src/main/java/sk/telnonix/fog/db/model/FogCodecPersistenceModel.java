/*
 * A table model whose fields carry Column annotations naming the fog_codec columns and their SQL
 * types, while the class-level Table annotation gives the table name and its create statement.
 * codecId is the primary key and is held as a nullable Long, so getId maps an unset key to -1. The
 * other fields are plain properties.
 */
package sk.telnonix.fog.db.model;

import sk.telnonix.fog.db.FogCodecDbHelper;
import sk.telnonix.fog.db.orm.annotations.Column;
import sk.telnonix.fog.db.orm.annotations.Table;

/**
 * Maps to table fog_codec: the description of a codec, as stored or as given by a codec builder
 * (codecId -1).
 */
@Table(name = FogCodecDbHelper.TABLE_NAME, sqlCreateTable = FogCodecDbHelper.SQL_CREATE_ENTRIES)
public class FogCodecPersistenceModel implements IDbPersistenceModel {

    /**
     * codecId is a boxed Long, so a missing key stays null instead of 0. For example, getId gives
     * -1 for null and 5 for a key of 5.
     */
    @Column(isPrimaryKey = true, name = FogCodecDbHelper.CODEC_ID_COL, type = "INTEGER")
    private Long codecId;
    @Column(name = FogCodecDbHelper.NAME_COL, type = "TEXT")
    private String name;
    @Column(name = FogCodecDbHelper.TYPE_COL, type = "TEXT")
    private String type;
    @Column(name = FogCodecDbHelper.BODY_COL, type = "TEXT")
    private String body;
    @Column(name = FogCodecDbHelper.PARAM_DESCR_COL, type = "TEXT")
    private String parameter;
    @Column(name = FogCodecDbHelper.CLASSNAME_COL, type = "TEXT")
    private String classname;
    /**
     * This is stored as an INTEGER column, and a new model holds 0 until it is set.
     */
    @Column(name = FogCodecDbHelper.HERE_DEFINED_COL, type = "INTEGER")
    private int hereDefined;

    public FogCodecPersistenceModel() {
    }

    /**
     * The row id is codecId; -1 while it is not set.
     */
    @Override
    public long getId() {
        // The null check must come first because the conditional unboxes codecId to long, and a
        // null key would otherwise throw a NullPointerException.
        return codecId == null ? -1 : codecId;
    }

    public Long getCodecId() {
        return codecId;
    }

    public void setCodecId(Long codecId) {
        this.codecId = codecId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getHereDefined() {
        return hereDefined;
    }

    public void setHereDefined(int hereDefined) {
        this.hereDefined = hereDefined;
    }

    @Override
    public String toString() {
        // Prints every field, including the full body and parameter texts.
        return "FogCodecPersistenceModel{" +
            "codecId=" + codecId +
            ", name='" + name + '\'' +
            ", type='" + type + '\'' +
            ", body='" + body + '\'' +
            ", parameter='" + parameter + '\'' +
            ", classname='" + classname + '\'' +
            ", hereDefined=" + hereDefined +
            '}';
    }
}
