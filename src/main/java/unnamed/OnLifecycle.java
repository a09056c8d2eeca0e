/*
 * Method annotation holding one Lifecycle.Event, retained at runtime so it can be read through
 * reflection.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnLifecycle {
    Lifecycle.Event value();
}
