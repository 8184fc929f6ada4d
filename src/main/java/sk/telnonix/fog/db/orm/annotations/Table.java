package sk.telnonix.fog.db.orm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a persistence model as a database table; read by DbOrmUtils for the SQL export.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /**
     * Table name; empty means the simple class name.
     */
    String name() default "";

    /**
     * The CREATE TABLE IF NOT EXISTS statement of the table, ending with ';'.
     */
    String sqlCreateTable() default "";
}
