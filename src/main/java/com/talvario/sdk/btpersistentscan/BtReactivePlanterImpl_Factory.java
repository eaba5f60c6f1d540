/*
 * Lets the SDK component build BtReactivePlanterImpl from four providers: get() pulls one value
 * from each and hands them to newInstance in the constructor's order. The component wraps
 * create()'s result in DoubleCheck, so within one component get() runs once and every consumer
 * shares that one planter.
 */
package com.talvario.sdk.btpersistentscan;

import com.talvario.sdk.BtScan8ConnectionUtility;
import android.content.Context;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new BtReactivePlanterImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class BtReactivePlanterImpl_Factory implements Factory<BtReactivePlanterImpl> {
  /**
   * Typed to the interface; the component passes its BtScan8ConnectionUtilityImpl provider in
   * through a raw cast.
   */
  private final Provider<BtScan8ConnectionUtility> btScan8ConnectionUtilityProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public BtReactivePlanterImpl_Factory(Provider<BtScan8ConnectionUtility> btScan8ConnectionUtilityProvider, Provider<Context> contextProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.btScan8ConnectionUtilityProvider = btScan8ConnectionUtilityProvider;
    this.contextProvider = contextProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public BtReactivePlanterImpl get() {
    // Each provider is asked anew on every call, so an unscoped dependency would be built fresh
    // for each planter; the component passes DoubleCheck-wrapped providers for all but Context,
    // which is an InstanceFactory.
    return newInstance(btScan8ConnectionUtilityProvider.get(), contextProvider.get(), localBroadcastManagerProvider.get(), scopeProvider.get());
  }

  public static BtReactivePlanterImpl_Factory create(Provider<BtScan8ConnectionUtility> btScan8ConnectionUtilityProvider, Provider<Context> contextProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new BtReactivePlanterImpl_Factory(btScan8ConnectionUtilityProvider, contextProvider, localBroadcastManagerProvider, scopeProvider);
  }

  /**
   * Builds a planter without providers; the arguments go to the constructor unchanged and in this
   * order.
   */
  public static BtReactivePlanterImpl newInstance(BtScan8ConnectionUtility btScan8ConnectionUtility, Context context, LocalBroadcastManager localBroadcastManager, CoroutineScope scope) {
    return new BtReactivePlanterImpl(btScan8ConnectionUtility, context, localBroadcastManager, scope);
  }
}
