/*
 * Dagger factory that turns ten injected providers into a UserManagerOneCmt. The constructor, or
 * the static create, only stores the providers and resolves none of them. get() calls every
 * provider's get() once, in the constructor's parameter order, and passes the values to
 * newInstance. newInstance runs the UserManagerOneCmt constructor, so each get() returns a fresh
 * manager, while whether the ten dependencies are shared across calls depends on how their
 * providers are bound.
 */
package com.talvario.sdk.internal.user;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.internal.EventStore;
import com.talvario.mobilesdk.core.internal.UserProfileRepository;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverter;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new UserManagerOneCmt on every get() from its constructor's providers, each resolved at call time.
 */
public final class UserManagerOneCmt_Factory implements Factory<UserManagerOneCmt> {
  /**
   * Fields hold providers, not values; a provider whose get() throws makes this factory's get()
   * throw too, before any manager is built.
   */
  private final Provider<AuthenticationManager> authManagerProvider;

  /**
   * Supplies the EventStore passed as the constructor's second argument, which is named
   * sessionActivator there.
   */
  private final Provider<EventStore> sessionActivatorProvider;

  private final Provider<UserProfileRepository> authUserProfileManagerProvider;

  private final Provider<SecretsProvider> secretsProviderProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Dispatchers> dispatchersProvider;

  private final Provider<PassThruRequester> passThruRequesterProvider;

  private final Provider<Configuration> configProvider;

  private final Provider<OneCmtErrorConverter> errorConverterProvider;

  private final Provider<ProfileSetter> profileSetterProvider;

  /**
   * Stores each provider as given, with no null check, so a null provider only fails later, when
   * get() calls it.
   */
  public UserManagerOneCmt_Factory(Provider<AuthenticationManager> authManagerProvider, Provider<EventStore> sessionActivatorProvider, Provider<UserProfileRepository> authUserProfileManagerProvider, Provider<SecretsProvider> secretsProviderProvider, Provider<CoroutineScope> scopeProvider, Provider<Dispatchers> dispatchersProvider, Provider<PassThruRequester> passThruRequesterProvider, Provider<Configuration> configProvider, Provider<OneCmtErrorConverter> errorConverterProvider, Provider<ProfileSetter> profileSetterProvider) {
    this.authManagerProvider = authManagerProvider;
    this.sessionActivatorProvider = sessionActivatorProvider;
    this.authUserProfileManagerProvider = authUserProfileManagerProvider;
    this.secretsProviderProvider = secretsProviderProvider;
    this.scopeProvider = scopeProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.passThruRequesterProvider = passThruRequesterProvider;
    this.configProvider = configProvider;
    this.errorConverterProvider = errorConverterProvider;
    this.profileSetterProvider = profileSetterProvider;
  }

  @Override
  public UserManagerOneCmt get() {
    // Providers are resolved left to right, authManagerProvider first and profileSetterProvider
    // last, so any side effects of resolving them happen in that order. All ten types differ, so
    // swapping two arguments would not compile.
    return newInstance(authManagerProvider.get(), sessionActivatorProvider.get(), authUserProfileManagerProvider.get(), secretsProviderProvider.get(), scopeProvider.get(), dispatchersProvider.get(), passThruRequesterProvider.get(), configProvider.get(), errorConverterProvider.get(), profileSetterProvider.get());
  }

  /**
   * Static equivalent of the constructor: stores the ten providers and resolves none of them.
   */
  public static UserManagerOneCmt_Factory create(Provider<AuthenticationManager> authManagerProvider, Provider<EventStore> sessionActivatorProvider, Provider<UserProfileRepository> authUserProfileManagerProvider, Provider<SecretsProvider> secretsProviderProvider, Provider<CoroutineScope> scopeProvider, Provider<Dispatchers> dispatchersProvider, Provider<PassThruRequester> passThruRequesterProvider, Provider<Configuration> configProvider, Provider<OneCmtErrorConverter> errorConverterProvider, Provider<ProfileSetter> profileSetterProvider) {
    return new UserManagerOneCmt_Factory(authManagerProvider, sessionActivatorProvider, authUserProfileManagerProvider, secretsProviderProvider, scopeProvider, dispatchersProvider, passThruRequesterProvider, configProvider, errorConverterProvider, profileSetterProvider);
  }

  /**
   * Builds the manager from values already in hand, skipping the providers; get() delegates here,
   * so both paths run the same constructor.
   */
  public static UserManagerOneCmt newInstance(AuthenticationManager authManager, EventStore sessionActivator, UserProfileRepository authUserProfileManager, SecretsProvider secretsProvider, CoroutineScope scope, Dispatchers dispatchers, PassThruRequester passThruRequester, Configuration config, OneCmtErrorConverter errorConverter, ProfileSetter profileSetter) {
    return new UserManagerOneCmt(authManager, sessionActivator, authUserProfileManager, secretsProvider, scope, dispatchers, passThruRequester, config, errorConverter, profileSetter);
  }
}
