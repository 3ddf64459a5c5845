// Stand-in for Google Play services tasks (com.google.android.gms:play-services-tasks): com.google.android.gms.tasks.Tasks.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<TResult>(result, null);
    }
}
