// Stand-in for android.arch.lifecycle (android.arch.lifecycle:common 1.1): android.arch.lifecycle.LifecycleObserver.
package android.arch.lifecycle;

/** Marker for observers; their methods annotated with {@link OnLifecycleEvent} are called on those events. */
public interface LifecycleObserver {
}
