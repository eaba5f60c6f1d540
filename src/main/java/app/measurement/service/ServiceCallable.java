/*
 * Callable that runs one of three measurement tasks chosen by taskType, using the loosely typed
 * owner and arg fields as inputs. Type 0 builds session info through a MeasurementServiceImpl.
 * Type 1 returns an app instance id only when analytics storage consent allows it. Every other
 * type builds a remote-config object around a key and a d_2 source.
 */
package app.measurement.service;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.internal.measurement.J4_2;
import com.google.android.gms.internal.measurement.c_2;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.measurement.internal.h_2;
import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzje;
import com.google.android.gms.measurement.internal.zzo;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
    public final int taskType;
    public Object owner;
    public Object arg;

    // Defaults to the remote config task.
    public ServiceCallable() {
        // owner and arg stay null here and must be assigned before call(), because the default
        // branch reads arg as the d_2 source and owner as the key.
        this.taskType = 2;
    }

    public ServiceCallable(Object owner, zzo appInfo, int i) {
        this.taskType = i;
        this.arg = appInfo;
        this.owner = owner;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.taskType) {
            case 0:
                MeasurementServiceImpl caller = (MeasurementServiceImpl) this.owner;
                // e0() is called before the bundle for appInfo.a is fetched; that bundle is then
                // wrapped in a zzaj.
                caller.measurement.e0();
                Bundle bundle = caller.measurement.e(((zzo) this.arg).a);
                return new zzaj(bundle);
            case 1:
                zzo appInfo = (zzo) this.arg;
                String appId = appInfo.a;
                Preconditions.checkNotEmpty(appId);
                h_2 measurement = (h_2) this.owner;
                zzje consentSettings = measurement.J(appId);
                zzje.zza analyticsStorage = zzje.zza.ANALYTICS_STORAGE;
                // Consent must allow analytics storage both in the stored settings for appId and
                // in the settings built from appInfo.v; if either denies it, null is returned.
                if (!consentSettings.i(analyticsStorage) || !zzje.c(100, appInfo.v).i(analyticsStorage)) {
                    measurement.d().n.b("Analytics storage consent denied. Returning null app instance id");
                    return null;
                } else {
                    return measurement.c(appInfo).g();
                }
            default:
                // The roles swap here: arg is the d_2 source and owner is the String key.
                d_2 configSource = (d_2) this.arg;
                String key = (String) this.owner;
                RemoteConfigGetter remoteConfigGetter = new RemoteConfigGetter(configSource, key);
                m_2 remoteConfig = new c_2("internal.remoteConfig", 1);
                // getValue is registered on the returned object and delegates each lookup to the
                // RemoteConfigGetter.
                remoteConfig.b.put("getValue", new J4_2(remoteConfigGetter));
                return remoteConfig;
        }
    }
}
