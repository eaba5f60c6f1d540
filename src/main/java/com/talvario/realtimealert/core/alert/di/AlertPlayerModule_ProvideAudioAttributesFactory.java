/*
 * Supplies media3 AudioAttributes from AlertPlayerModule. It takes no inputs, so one shared
 * factory instance is enough.
 */
package com.talvario.realtimealert.core.alert.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.media3.common.AudioAttributes;

public final class AlertPlayerModule_ProvideAudioAttributesFactory implements Factory<AudioAttributes> {
  @Override
  public AudioAttributes get() {
    return provideAudioAttributes();
  }

  public static AlertPlayerModule_ProvideAudioAttributesFactory create() {
    return InstanceHolder.instance;
  }

  public static AudioAttributes provideAudioAttributes() {
    AudioAttributes result = AlertPlayerModule.INSTANCE.provideAudioAttributes();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  /**
   * Holder idiom: the JVM creates the instance only when create() first touches this class. Class
   * initialization makes that one-time creation thread safe.
   */
  public static final class InstanceHolder {
    public static final AlertPlayerModule_ProvideAudioAttributesFactory instance = new AlertPlayerModule_ProvideAudioAttributesFactory();
  }
}
