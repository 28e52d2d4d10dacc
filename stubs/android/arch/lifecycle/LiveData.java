// Stand-in for the lifecycle library's LiveData: a value that reaches its observers on the main thread.
// An observer whose activity is destroyed is dropped.
package android.arch.lifecycle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveData<T> {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Observation> observations = new CopyOnWriteArrayList<>();
    private Object value;
    private int version = -1;

    // Observes: the observer gets the current value, if any, and every later one while its activity lives.
    public void a(Activity owner, n observer) {
        if (owner.isDestroyed()) {
            return;
        }
        final Observation observation = new Observation(owner, observer);
        observations.add(observation);
        if (observations.size() == 1) {
            onActive();
        }
        main.post(() -> dispatch(observation));
    }

    // Called when the first observer arrives.
    protected void onActive() {
    }

    boolean hasObservers() {
        return !observations.isEmpty();
    }

    // Sets the value on the main thread, from any thread.
    protected void postValue(T newValue) {
        main.post(() -> {
            value = newValue;
            version++;
            for (Observation observation : observations) {
                dispatch(observation);
            }
        });
    }

    private void dispatch(Observation observation) {
        if (observation.owner.isDestroyed()) {
            observations.remove(observation);
        } else if (observation.version < version) {
            observation.version = version;
            observation.observer.a(value);
        }
    }

    private static final class Observation {
        final Activity owner;
        final n observer;
        int version = -1;

        Observation(Activity owner, n observer) {
            this.owner = owner;
            this.observer = observer;
        }
    }
}
