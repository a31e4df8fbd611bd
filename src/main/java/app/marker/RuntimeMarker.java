/*
 * Declares an empty Kotlin DSL marker annotation that is retained at runtime.
 */
package app.marker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.DslMarker;

@Retention(RetentionPolicy.RUNTIME)
@DslMarker
public @interface RuntimeMarker {
}
