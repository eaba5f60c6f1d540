package com.talvario.realtimealert.core.alert.di;

import D9.c_2;
import D9.f_2;

import android.content.Context;
import android.media.AudioManager;

/**
 * Supplies the AudioManager using only a Context.
 */
public final class AlertPlayerModule_ProvideAudioManagerFactory implements c_2<AudioManager> {
  private final R9.a_2<Context> contextProvider;

  public AlertPlayerModule_ProvideAudioManagerFactory(R9.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AlertPlayerModule_ProvideAudioManagerFactory create(
      R9.a_2<Context> contextProvider) {
    return new AlertPlayerModule_ProvideAudioManagerFactory(contextProvider);
  }

  public static AudioManager provideAudioManager(Context context) {
    AudioManager result = AlertPlayerModule.INSTANCE.provideAudioManager(context);
    f_2.n(result);
    return result;
  }

  /**
   * Fetches the Context on each call and passes it to AlertPlayerModule.INSTANCE. Nothing is kept
   * here.
   */
  @Override
  public AudioManager get() {
    return provideAudioManager(contextProvider.get());
  }
}
