// Stand-in for AsyncJob (com.arasthel:asyncjob-library 1.0.3): com.arasthel.asyncjob.AsyncJob.
// start() runs doAsync() on a new worker thread, then posts onResult(result) to the main looper.
package com.arasthel.asyncjob;

import android.os.Handler;
import android.os.Looper;

public class AsyncJob<JobResult> {

    public interface AsyncAction<ActionResult> {
        ActionResult doAsync();
    }

    public interface AsyncResultAction<ActionResult> {
        void onResult(ActionResult result);
    }

    private final AsyncAction<? extends JobResult> action;
    private final AsyncResultAction resultAction;

    private AsyncJob(AsyncAction<? extends JobResult> action, AsyncResultAction resultAction) {
        this.action = action;
        this.resultAction = resultAction;
    }

    public void start() {
        if (action == null)
            throw new IllegalStateException("no background action was set (doInBackground)");
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JobResult result = action.doAsync();
                if (resultAction == null)
                    return;
                mainHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        resultAction.onResult(result);
                    }
                });
            }
        }, "AsyncJob").start();
    }

    public static class AsyncJobBuilder<JobResult> {

        private AsyncAction<? extends JobResult> action;
        private AsyncResultAction resultAction;

        public AsyncJobBuilder<JobResult> doInBackground(AsyncAction<? extends JobResult> action) {
            this.action = action;
            return this;
        }

        // Raw, as in the library: callers pass an AsyncResultAction of the result type they expect.
        public AsyncJobBuilder<JobResult> doWhenFinished(AsyncResultAction resultAction) {
            this.resultAction = resultAction;
            return this;
        }

        public AsyncJob<JobResult> create() {
            return new AsyncJob<>(action, resultAction);
        }
    }
}
