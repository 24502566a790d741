// Stand-in for Play Core's task (Play Core is not served here): complete when returned, so a
// listener runs at once.
package com.google.android.play.core.tasks;

public class Task<ResultT> {
    private final boolean successful;
    private final ResultT result;

    public Task(boolean successful, ResultT result) {
        this.successful = successful;
        this.result = result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Unlike Play Core, returns even after failure.
     */
    public ResultT getResult() {
        return result;
    }
}
