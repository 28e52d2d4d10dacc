// Stand-in for the lifecycle library's LiveData computed by a query. The value is computed off the main thread
// when the LiveData b gets its first observer, and again whenever a() says that its source changed.
package android.arch.lifecycle;

import android.os.AsyncTask;

public abstract class b {

    public final LiveData b = new LiveData() {
        @Override
        protected void onActive() {
            // Unlike the library, which recomputes only after an invalidation, this stub
            // recomputes on every activation.
            b.this.a();
        }
    };

    // Computes the value.
    public abstract Object b();

    // The source changed: compute again and publish the new value.
    public void a() {
        if (b.hasObservers()) {
            AsyncTask.SERIAL_EXECUTOR.execute(() -> b.postValue(b()));
        }
    }
}
