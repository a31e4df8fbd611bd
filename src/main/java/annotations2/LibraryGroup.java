package annotations2;

import annotation.LibraryGroupRestriction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a library project group, restricted to the library group prefix.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@LibraryGroupRestriction(LibraryGroupRestriction.Scope.LIBRARY_GROUP_PREFIX)
public @interface LibraryGroup {
}
