package viewmodels;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * On the activity component: the factory of Hilt's view-model factories.
 */
public interface ViewModelFactoryEntryPoint extends DefaultViewModelFactories.ActivityEntryPoint {
    DefaultViewModelFactories.InternalFactoryFactory viewModelComponentBuilder();

    @Override
    default DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return viewModelComponentBuilder();
    }
}
