// Stand-in for android.arch.lifecycle (android.arch.lifecycle:common 1.1): android.arch.lifecycle.LifecycleOwner.
package android.arch.lifecycle;

public interface LifecycleOwner {

    Lifecycle getLifecycle();
}
