// Stand-in for the Android support library (com.android.support:support-fragment 28): android.support.v4.app.FragmentTransaction.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations on the fragments of one FragmentManager, run in order on the main looper after commit. A transaction
 * put on the back stack is undone, operation by operation in reverse, when the back stack is popped.
 */
public class FragmentTransaction {

    static final int ADD = 1;
    static final int REPLACE = 2;
    static final int REMOVE = 3;
    static final int DETACH = 4;
    static final int ATTACH = 5;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;

        Op(int cmd, Fragment fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    private final FragmentManager manager;
    /** As called; REPLACE becomes REMOVEs and an ADD when run, and those are kept for the back stack. */
    List<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    String name;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) throw new IllegalArgumentException("Must use non-zero containerViewId");
        return op(REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(REMOVE, fragment, 0, null));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        ops.add(new Op(DETACH, fragment, 0, null));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        ops.add(new Op(ATTACH, fragment, 0, null));
        return this;
    }

    /** Accepted; this stand-in plays no transition animations. */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        this.name = name;
        return this;
    }

    /**
     * Runs the transaction on the main looper (or earlier, when the activity starts or resumes); returns its back
     * stack index, or -1 when it is not put on the back stack.
     */
    public int commit() {
        // The support library throws IllegalStateException on commit after the state is saved;
        // this stub never checks for that.
        return commitAllowingStateLoss();
    }

    public int commitAllowingStateLoss() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        return manager.enqueue(this);
    }

    private FragmentTransaction op(int cmd, int containerViewId, Fragment fragment, String tag) {
        if (fragment == null) throw new NullPointerException("fragment is null");
        ops.add(new Op(cmd, fragment, containerViewId, tag));
        return this;
    }
}
