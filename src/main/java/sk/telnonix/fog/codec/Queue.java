/*
 * Runtime-visible annotation carrying an optional name, empty by default.
 */
package sk.telnonix.fog.codec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Queue {
    String name() default "";
}
