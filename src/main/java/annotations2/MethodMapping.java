package annotations2;

import annotation.NonNull2;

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
        @NonNull2 String name();

        int value();

        int mask() default 0;
    }

    @NonNull2
    String value();

    @NonNull2 IntMappingEntry[] intMapping() default {};
}
