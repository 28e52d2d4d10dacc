// Stand-in for the lifecycle library's ViewModelProviders: t.a(activity, factory).a(Class) gives the activity's
// view model of that class, made once per activity by the factory or, without one, by its (Application)
// constructor.
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class t {

    /**
     * Keyed by activity instance, so a recreated activity gets new models, unlike the library,
     * where they outlive configuration changes.
     */
    private static final Map<Activity, Map<Class<?>, ViewModel>> stores = new WeakHashMap<>();

    private final Activity activity;
    private final ViewModelProvider.Factory factory;

    private t(Activity activity, ViewModelProvider.Factory factory) {
        this.activity = activity;
        this.factory = factory;
    }

    public static t a(Activity activity, ViewModelProvider.Factory factory) {
        return new t(activity, factory);
    }

    public <T extends ViewModel> T a(Class<T> modelClass) {
        Map<Class<?>, ViewModel> store = stores.computeIfAbsent(activity, key -> new HashMap<>());
        ViewModel model = store.get(modelClass);
        if (model == null) {
            try {
                model = factory != null ? factory.create(modelClass)
                        : modelClass.getConstructor(Application.class).newInstance(activity.getApplication());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            store.put(modelClass, model);
        }
        return modelClass.cast(model);
    }
}
