// Stand-in for the lifecycle library's observer of LiveData values.
package android.arch.lifecycle;

public interface n {
    void a(Object value);
}
