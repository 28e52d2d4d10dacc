// Stand-in for the lifecycle library's ViewModelProvider: only its Factory is used.
package android.arch.lifecycle;

public class ViewModelProvider {

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }
}
