package viewmodels;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * Entry points of the view-model component.
 */
public final class ViewModelFactory {
    private ViewModelFactory() {}

    /** The view-model providers by class, for Hilt's view-model factory. */
    public interface FactoriesEntryPoint extends HiltViewModelFactory.ViewModelFactoriesEntryPoint {}
}
