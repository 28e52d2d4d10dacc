// Stand-in for the lifecycle library's AndroidViewModel: a ViewModel built from the Application.
package android.arch.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {

    /**
     * Unlike the library, the application is not kept, and there is no getApplication().
     */
    public AndroidViewModel(Application application) {
    }
}
