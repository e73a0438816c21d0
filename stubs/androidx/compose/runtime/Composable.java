/** Stand-in for androidx.compose.runtime:runtime (not on Maven Central): the Composable annotation (without
 * the Compose compiler plugin a composable function compiles as a plain function). */
package androidx.compose.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE_USE})
public @interface Composable {
}
