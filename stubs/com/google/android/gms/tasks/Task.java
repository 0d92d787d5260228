// Stand-in for Play services' Task: an already completed result (the in-memory database
// completes every write at once).
package com.google.android.gms.tasks;

public class Task<T> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    /** Successful? */
    public boolean a() {
        return successful;
    }

    /** The task is already complete, so the listener is called at once. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Called at once on the caller's thread; Play services posts it to the main thread.
        listener.onComplete(this);
        return this;
    }
}
