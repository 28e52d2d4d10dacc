// Stand-in for the lifecycle library's ViewModel: the base of what t hands out per activity.
package android.arch.lifecycle;

/**
 * Unlike the library, there is no onCleared() hook.
 */
public abstract class ViewModel {
}
