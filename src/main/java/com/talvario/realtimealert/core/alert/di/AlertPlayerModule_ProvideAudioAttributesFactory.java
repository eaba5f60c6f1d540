package com.talvario.realtimealert.core.alert.di;

import D9.c_2;
import D9.f_2;

import androidx.media3.common.AudioAttributes;

/**
 * Has no inputs, so one shared factory instance is enough.
 */
public final class AlertPlayerModule_ProvideAudioAttributesFactory implements c_2<AudioAttributes> {
  @Override
  public AudioAttributes get() {
    return provideAudioAttributes();
  }

  public static AlertPlayerModule_ProvideAudioAttributesFactory create() {
    return InstanceHolder.instance;
  }

  public static AudioAttributes provideAudioAttributes() {
    AudioAttributes result = AlertPlayerModule.INSTANCE.provideAudioAttributes();
    f_2.n(result);
    return result;
  }

  /**
   * Holder class: the instance is created when create() first touches this class, not when the
   * outer class loads.
   */
  public static final class InstanceHolder {
    public static final AlertPlayerModule_ProvideAudioAttributesFactory instance = new AlertPlayerModule_ProvideAudioAttributesFactory();
  }
}
