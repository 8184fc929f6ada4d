/*
 * A table model for one row of fog_settings, with id as the INTEGER primary key and name and value
 * as TEXT columns. The two-argument constructor fills only name and value and leaves id at 0.
 * toString prints all three fields.
 */
package sk.telnonix.fog.db.model;

import sk.telnonix.fog.db.FogSettingsDbHelper;
import sk.telnonix.fog.db.orm.annotations.Column;
import sk.telnonix.fog.db.orm.annotations.Table;

/**
 * Maps to table fog_settings: one name/value pair of the application settings.
 */
@Table(name = FogSettingsDbHelper.TABLE_NAME, sqlCreateTable = FogSettingsDbHelper.SQL_CREATE_ENTRIES)
public class FogSettingsPersistenceModel implements IDbPersistenceModel {

    /**
     * The id is a primitive long, so getId returns 0 until setId is called.
     */
    @Column(isPrimaryKey = true, name = FogSettingsDbHelper.ID_COL, type = "INTEGER")
    private long id;
    @Column(name = FogSettingsDbHelper.NAME_COL, type = "TEXT")
    private String name;
    /**
     * The value is kept as text, whatever the setting holds.
     */
    @Column(name = FogSettingsDbHelper.VALUE_COL, type = "TEXT")
    private String value;

    public FogSettingsPersistenceModel() {
    }

    public FogSettingsPersistenceModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "FogSettingsPersistenceModel{" +
            "id=" + id +
            ", name='" + name + '\'' +
            ", value='" + value + '\'' +
            '}';
    }
}
