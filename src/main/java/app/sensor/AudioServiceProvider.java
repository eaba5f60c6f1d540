/*
 * Provider whose kind picks the object it builds around the AudioManager taken from ctxProvider:
 * kind 0 yields a VolumeObserver, and any other kind a HeadsetConnectionChecker.
 */
package app.sensor;

import android.media.AudioManager;

import javax.inject.Provider;

public final class AudioServiceProvider implements dagger.internal.Provider {
    public final int kind;
    public final ContextProvider ctxProvider;

    public AudioServiceProvider(ContextProvider ctxProvider, int kind) {
        this.kind = kind;
        this.ctxProvider = ctxProvider;
    }

    @Override
    public Object get() {

        switch (this.kind) {
            case 0: {
                // A non-null value that is not an AudioManager throws ClassCastException here.
                AudioManager audioManager = (AudioManager) this.ctxProvider.get();
                return new VolumeObserver(audioManager);
            }
            // Every kind except 0, negative values included, takes this branch.
            default: {
                AudioManager audioManager = (AudioManager) this.ctxProvider.get();
                return new HeadsetConnectionChecker(audioManager);
            }
        }

    }
}
