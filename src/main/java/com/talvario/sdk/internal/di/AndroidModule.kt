/*
 * Each provider reads a service off the Context bound in the component; the component wraps the
 * ones it uses (WorkManager, alarm, connectivity, local broadcast, Wi-Fi) in DoubleCheck, so those
 * are fetched once per component.
 */
package com.talvario.sdk.internal.di

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides

/**
 * The Android system services of the SDK graph, from the application context.
 */
@Module
abstract class AndroidModule {
    /**
     * Held in the companion so the component calls each provider without an AndroidModule
     * instance.
     */
    companion object {
        @Provides
        fun getWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)

        /**
         * If getSystemService returns null, the non-null cast throws instead of yielding null.
         */
        @Provides
        fun provideAlarmManager(context: Context): AlarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        @Provides
        fun provideConnectivityManager(context: Context): ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        @Provides
        fun provideLocalBroadcastManager(context: Context): LocalBroadcastManager =
            LocalBroadcastManager.getInstance(context)

        @Provides
        fun provideNotificationManager(context: Context): NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        @Provides
        fun providePackageManager(context: Context): PackageManager = context.packageManager

        /**
         * Reads the service through applicationContext, tying the WifiManager to the application
         * rather than to whichever Context was passed.
         */
        @Provides
        fun provideWifiManager(context: Context): WifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
}
