/*
 * Source-only method annotation that holds a required string value and an optional array of nested
 * entries, each pairing a name with an int value and a mask that defaults to 0.
 */
package annotations2;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface MethodMapping {

    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    public @interface IntMappingEntry {
        @NonNull String name();

        int value();

        int mask() default 0;
    }

    @NonNull
    String value();

    @NonNull IntMappingEntry[] intMapping() default {};
}
