package com.talvario.dwdemo.core.sdk;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.dispatch2.DispatcherProvider2;
import com.google.common.collect.ImmutableMap;
import com.talvario.cmtui.api.screen.NavigationViewModel_Factory;
import com.talvario.dwdemo.ui.MainViewModel_Factory;
import com.talvario.dwdemo.ui.HomeViewModel2_Factory;
import app.onboarding2.AccountViewModel2_Factory;
import com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel_Factory;
import com.talvario.authentication.api.permissions.viewmodel.TrapdoorViewModel_Factory;
import com.talvario.roadclub.appRating.viewmodel.RoadClubAppRatingViewModel_Factory;

import components.ComponentMarker;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import javax.inject.Provider;

import viewmodels.ViewModelFactory;

/**
 * The view-model component: one provider per Hilt view model, keyed by the class names that
 * DwActivityComponentImpl.viewModelKeys() lists. Built per view model by builders.ComponentBuilder.
 * A key whose view model has no factory yet has no entry here.
 */
public final class DwViewModelComponentImpl implements ViewModelComponent, ViewModelFactory.FactoriesEntryPoint, ComponentMarker {
  public final LocationManagerSpy appComponent;

  public final DwRetainedComponentImpl retainedComponent;

  public final SavedStateHandle savedStateHandle;

  public DwViewModelComponentImpl(LocationManagerSpy appComponent,
      DwRetainedComponentImpl retainedComponent, SavedStateHandle savedStateHandle) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
    this.savedStateHandle = savedStateHandle;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    ImmutableMap.Builder<String, Provider<ViewModel>> builder = ImmutableMap.builder();
    builder.put("com.talvario.dwdemo.ui.MainViewModel", (Provider) MainViewModel_Factory.create(
        (Provider) appComponent.sdkManagerProvider,
        () -> LocationManagerSpy.createContentSyncUseCase(appComponent),
        DispatcherProvider2::new));
    builder.put("com.talvario.cmtui.api.screen.NavigationViewModel", (Provider) NavigationViewModel_Factory.create(
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    builder.put("com.talvario.dwdemo.ui.HomeViewModel2", (Provider) HomeViewModel2_Factory.create(
        (Provider) appComponent.sdkManagerProvider,
        () -> LocationManagerSpy.createContentSyncUseCase(appComponent),
        DispatcherProvider2::new,
        () -> LocationManagerSpy.createAuthenticationApi(appComponent)));
    builder.put("app.onboarding2.AccountViewModel2", (Provider) AccountViewModel2_Factory.create(
        () -> LocationManagerSpy.createAuthenticationApi(appComponent),
        (Provider) appComponent.navigationControllerProvider,
        () -> LocationManagerSpy.createConfigProvider(appComponent),
        (Provider) appComponent.deviceSettingsProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    builder.put("com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel", (Provider) PermissionViewModel_Factory.create(
        (Provider) appComponent.activityNavigatorProvider,
        () -> LocationManagerSpy.createPermissionRequestsProvider(appComponent),
        () -> LocationManagerSpy.createAuthenticationApi(appComponent),
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        () -> (DwApplicationBase) appComponent.applicationContext()));
    builder.put("com.talvario.authentication.api.permissions.viewmodel.TrapdoorViewModel", (Provider) TrapdoorViewModel_Factory.create(
        () -> LocationManagerSpy.createAuthenticationApi(appComponent),
        appComponent::createProfileProvider,
        () -> LocationManagerSpy.createPermissionRequestsProvider(appComponent),
        () -> (DwApplicationBase) appComponent.applicationContext(),
        (Provider) appComponent.trapdoorStatusSourceProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        () -> LocationManagerSpy.createResourceProvider(appComponent)));
    // The RoadClub rating state (72), not the standard one (42): the two share a type.
    builder.put("com.talvario.roadclub.appRating.viewmodel.RoadClubAppRatingViewModel", (Provider) RoadClubAppRatingViewModel_Factory.create(
        (Provider) appComponent.roadClubAppRatingStateProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        (Provider) appComponent.reviewManagerProvider,
        (Provider) appComponent.navigationControllerProvider,
        () -> LocationManagerSpy.createResourceProvider(appComponent)));
    return LazyClassKeyMap.of(builder.buildOrThrow());
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }
}
