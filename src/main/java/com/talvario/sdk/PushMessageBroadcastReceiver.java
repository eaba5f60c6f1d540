package com.talvario.sdk;

import androidx.legacy.content.WakefulBroadcastReceiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The service is resolved inside this app's package, so getServiceName must name a class
        // that is declared in it.
        ComponentName comp = new ComponentName(context.getPackageName(),
                getServiceName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // The result code is set only after the service start call returns.
        setResultCode(Activity.RESULT_OK);
    }

    // Class name of the service that handles the push message.
    public abstract String getServiceName();
}
