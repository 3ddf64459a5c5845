// Stand-in for android.arch.lifecycle (android.arch.lifecycle:runtime 1.1): android.arch.lifecycle.LifecycleRegistry.
package android.arch.lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Lifecycle of an owner that reports its events here. Observers get their {@link OnLifecycleEvent} methods
 * called (found by reflection; no argument, the owner, or the owner and the event); an observer added late is
 * brought up to the current state with the events it missed.
 */
public class LifecycleRegistry extends Lifecycle {

    /**
     * The owner is held by a strong reference here; the real registry keeps only a weak one.
     */
    private final LifecycleOwner owner;
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.contains(observer)) return;
        observers.add(observer);
        if (state.isAtLeast(State.CREATED)) dispatch(observer, Event.ON_CREATE);
        if (state.isAtLeast(State.STARTED) && observers.contains(observer)) dispatch(observer, Event.ON_START);
        if (state.isAtLeast(State.RESUMED) && observers.contains(observer)) dispatch(observer, Event.ON_RESUME);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        state = stateAfter(event);
        // Every event goes to observers oldest first, even when the state does not change, and
        // skipped steps are not filled in; the real registry ignores a repeated state, sends any
        // skipped events and delivers pause, stop and destroy newest first.
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            if (observers.contains(observer)) dispatch(observer, event);
        }
    }

    private static State stateAfter(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return State.STARTED;
            case ON_RESUME:
                return State.RESUMED;
            case ON_DESTROY:
                return State.DESTROYED;
            default:
                throw new IllegalArgumentException("Not a state change: " + event);
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        List<String> called = new ArrayList<>();
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
                if (annotation == null || (annotation.value() != event && annotation.value() != Event.ON_ANY)) {
                    continue;
                }
                String signature = method.getName() + Arrays.toString(method.getParameterTypes());
                if (called.contains(signature)) continue;
                called.add(signature);
                Object[] args;
                switch (method.getParameterTypes().length) {
                    case 0:
                        args = new Object[0];
                        break;
                    case 1:
                        args = new Object[]{owner};
                        break;
                    default:
                        args = new Object[]{owner, event};
                }
                try {
                    method.setAccessible(true);
                    method.invoke(observer, args);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new RuntimeException(cause);
                }
            }
        }
    }
}
