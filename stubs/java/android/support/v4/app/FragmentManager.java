// Stand-in for the Android support library (com.android.support:support-fragment 28): android.support.v4.app.FragmentManager.
package android.support.v4.app;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragments of one FragmentActivity. Committed transactions and back stack pops wait in a queue that runs on
 * the main looper (and when the activity starts or resumes). Every fragment is kept at the state its activity is
 * in: a detached fragment, or one removed by a transaction on the back stack, goes down to CREATED (view gone);
 * a removed one that no back stack entry holds is destroyed and detached.
 */
public class FragmentManager {

    private static final Object POP_BACK_STACK = new Object();

    private final FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Added fragments in the order they were added. */
    private final List<Fragment> added = new ArrayList<>();
    /** Added fragments plus those that the back stack keeps (removed or detached, not destroyed). */
    private final List<Fragment> active = new ArrayList<>();
    private final List<FragmentTransaction> backStack = new ArrayList<>();
    private final List<Object> pending = new ArrayList<>();
    private final Runnable execPending = new Runnable() {
        @Override
        public void run() {
            execPendingActions();
        }
    };
    private int state = Fragment.INITIALIZING;
    private int nextBackStackIndex;
    private boolean executing;
    private boolean destroyed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) return added.get(i);
        }
        for (int i = active.size() - 1; i >= 0; i--) {
            if (tag.equals(active.get(i).tag)) return active.get(i);
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) return added.get(i);
        }
        for (int i = active.size() - 1; i >= 0; i--) {
            if (active.get(i).containerId == id) return active.get(i);
        }
        return null;
    }

    /** The added fragments, in the order they were added. */
    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /** Pops the top back stack entry when the queue runs (nothing happens if the back stack is empty then). */
    public void popBackStack() {
        enqueueAction(POP_BACK_STACK);
    }

    int enqueue(FragmentTransaction transaction) {
        enqueueAction(transaction);
        return transaction.addToBackStack ? nextBackStackIndex++ : -1;
    }

    private void enqueueAction(Object action) {
        // The library's commit throws IllegalStateException once the activity is destroyed or
        // after its state is saved; this stub drops the action silently after destruction and has
        // no saved-state check at all.
        if (destroyed) return;
        pending.add(action);
        if (pending.size() == 1) handler.post(execPending);
    }

    void execPendingActions() {
        // A nested run returns at once here, while the library throws IllegalStateException when
        // asked to execute transactions while it is already executing them.
        if (executing) return;
        executing = true;
        try {
            while (!pending.isEmpty()) {
                handler.removeCallbacks(execPending);
                List<Object> actions = new ArrayList<>(pending);
                pending.clear();
                for (Object action : actions) {
                    if (action instanceof FragmentTransaction) {
                        execute((FragmentTransaction) action);
                    } else {
                        popTop();
                    }
                }
            }
        } finally {
            executing = false;
        }
    }

    /** What the back key does first: runs the queue, then pops the top entry; false if there was none. */
    boolean popBackStackImmediate() {
        execPendingActions();
        if (backStack.isEmpty()) return false;
        executing = true;
        try {
            popTop();
        } finally {
            executing = false;
        }
        execPendingActions();
        return true;
    }

    /** Called by the activity as it moves through its lifecycle. */
    void dispatchState(int newState) {
        state = newState;
        if (newState == Fragment.INITIALIZING) {
            destroyed = true;
            pending.clear();
            handler.removeCallbacks(execPending);
        }
        for (Fragment f : new ArrayList<>(active)) {
            moveToExpectedState(f);
        }
    }

    private void execute(FragmentTransaction transaction) {
        List<FragmentTransaction.Op> called = transaction.ops;
        List<FragmentTransaction.Op> done = new ArrayList<>();
        transaction.ops = done;
        if (transaction.addToBackStack) backStack.add(transaction);
        for (FragmentTransaction.Op op : called) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.ADD:
                    f.containerId = op.containerId;
                    if (op.tag != null) f.tag = op.tag;
                    done.add(op);
                    addFragment(f);
                    break;
                case FragmentTransaction.REPLACE:
                    boolean alreadyAdded = false;
                    for (Fragment old : new ArrayList<>(added)) {
                        if (old.containerId != op.containerId) continue;
                        if (old == f) {
                            alreadyAdded = true;
                        } else {
                            done.add(new FragmentTransaction.Op(FragmentTransaction.REMOVE, old, 0, null));
                            removeFragment(old);
                        }
                    }
                    if (!alreadyAdded) {
                        f.containerId = op.containerId;
                        if (op.tag != null) f.tag = op.tag;
                        done.add(new FragmentTransaction.Op(FragmentTransaction.ADD, f, op.containerId, op.tag));
                        addFragment(f);
                    }
                    break;
                case FragmentTransaction.REMOVE:
                    done.add(op);
                    removeFragment(f);
                    break;
                case FragmentTransaction.DETACH:
                    done.add(op);
                    detachFragment(f);
                    break;
                default:
                    done.add(op);
                    attachFragment(f);
            }
        }
    }

    private void popTop() {
        if (backStack.isEmpty()) return;
        FragmentTransaction transaction = backStack.remove(backStack.size() - 1);
        for (int i = transaction.ops.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = transaction.ops.get(i);
            switch (op.cmd) {
                case FragmentTransaction.ADD:
                    removeFragment(op.fragment);
                    break;
                case FragmentTransaction.REMOVE:
                    addFragment(op.fragment);
                    break;
                case FragmentTransaction.DETACH:
                    attachFragment(op.fragment);
                    break;
                default:
                    detachFragment(op.fragment);
            }
        }
    }

    private void addFragment(Fragment f) {
        if (added.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
        if (!active.contains(f)) active.add(f);
        f.removing = false;
        if (!f.detached) {
            added.add(f);
            f.added = true;
        }
        moveToExpectedState(f);
    }

    private void removeFragment(Fragment f) {
        if (!f.detached || !isInBackStack(f)) {
            added.remove(f);
            f.added = false;
            f.removing = true;
        }
        moveToExpectedState(f);
    }

    private void detachFragment(Fragment f) {
        if (!f.detached) {
            f.detached = true;
            added.remove(f);
            f.added = false;
        }
        moveToExpectedState(f);
    }

    private void attachFragment(Fragment f) {
        if (f.detached) {
            f.detached = false;
            if (!f.added) {
                if (!active.contains(f)) active.add(f);
                added.add(f);
                f.added = true;
            }
        }
        moveToExpectedState(f);
    }

    private boolean isInBackStack(Fragment f) {
        for (FragmentTransaction transaction : backStack) {
            for (FragmentTransaction.Op op : transaction.ops) {
                if (op.fragment == f) return true;
            }
        }
        return false;
    }

    private void moveToExpectedState(Fragment f) {
        int target = state;
        if (f.removing) target = Math.min(target, isInBackStack(f) ? Fragment.CREATED : Fragment.INITIALIZING);
        if (f.detached) target = Math.min(target, Fragment.CREATED);
        moveToState(f, target);
        if (f.state == Fragment.INITIALIZING && (f.removing || destroyed)) {
            active.remove(f);
            added.remove(f);
            f.added = false;
            f.removing = false;
            f.detached = false;
            f.tag = null;
            f.containerId = 0;
        }
    }

    private void moveToState(Fragment f, int target) {
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.host = activity;
                    f.onAttach(activity);
                    // Saved state is never restored: onCreate here, like onCreateView below,
                    // always gets null, while the library passes the fragment's saved Bundle after
                    // the activity is re-created.
                    f.onCreate(null);
                    f.state = Fragment.CREATED;
                    f.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                    break;
                case Fragment.CREATED:
                    // The library also calls onViewCreated and onActivityCreated once the view
                    // exists; this stub calls neither.
                    createView(f);
                    f.state = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.onStart();
                    f.state = Fragment.STARTED;
                    f.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    break;
                default:
                    f.onResume();
                    f.state = Fragment.RESUMED;
                    f.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }
        }
        while (f.state > target) {
            switch (f.state) {
                case Fragment.RESUMED:
                    f.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    f.onPause();
                    f.state = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    f.onStop();
                    f.state = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.onDestroyView();
                    if (f.view != null && f.container != null) f.container.removeView(f.view);
                    f.view = null;
                    f.container = null;
                    f.state = Fragment.CREATED;
                    break;
                default:
                    f.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                    f.onDestroy();
                    f.onDetach();
                    f.host = null;
                    f.lifecycle = new LifecycleRegistry(f);
                    f.state = Fragment.INITIALIZING;
            }
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.containerId != 0) {
            View found = activity.findViewById(f.containerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId)
                        + " for fragment " + f);
            }
            container = (ViewGroup) found;
        }
        f.container = container;
        f.view = f.onCreateView(activity.getLayoutInflater(), container, null);
        if (f.view != null && container != null && f.view.getParent() == null) container.addView(f.view);
    }
}
