package viewmodels;

import java.util.Map;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;

/**
 * On the activity component: the keys of the Hilt view models and the builder of their component.
 */
public interface ViewModelCreatorEntryPoint extends HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    Map<Class<?>, Boolean> viewModelKeys();

    ViewModelComponentBuilder viewModelComponentFactory();

    @Override
    default Map<Class<?>, Boolean> getViewModelKeys() {
        return viewModelKeys();
    }

    @Override
    default ViewModelComponentBuilder getViewModelComponentBuilder() {
        return viewModelComponentFactory();
    }
}
