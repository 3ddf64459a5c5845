// Stand-in for android.arch.lifecycle (android.arch.lifecycle:common 1.1): android.arch.lifecycle.OnLifecycleEvent.
package android.arch.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnLifecycleEvent {

    Lifecycle.Event value();
}
