/*
 * Obtains the AudioManager by passing a Context to AlertPlayerModule.provideAudioManager. It fails
 * with NullPointerException if the module returns null.
 */
package com.talvario.realtimealert.core.alert.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;
import android.media.AudioManager;

public final class AlertPlayerModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final Provider<Context> contextProvider;

  public AlertPlayerModule_ProvideAudioManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AlertPlayerModule_ProvideAudioManagerFactory create(
      Provider<Context> contextProvider) {
    return new AlertPlayerModule_ProvideAudioManagerFactory(contextProvider);
  }

  public static AudioManager provideAudioManager(Context context) {
    AudioManager result = AlertPlayerModule.INSTANCE.provideAudioManager(context);
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  @Override
  public AudioManager get() {
    // Not memoized here: each call reads the context provider and asks the module again. In the
    // component, only the memoized AlertManager factory reads this.
    return provideAudioManager(contextProvider.get());
  }
}
