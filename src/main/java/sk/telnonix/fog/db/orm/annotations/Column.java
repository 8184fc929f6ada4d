package sk.telnonix.fog.db.orm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a persisted field of a table model; only TEXT values are quoted in the SQL export.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    /**
     * An unset type counts as TEXT, so such a value is quoted in the export.
     */
    String type() default "TEXT";

    /**
     * Marks the column that holds the row id.
     */
    boolean isPrimaryKey() default false;

    boolean isAutoincrement() default false;
}
