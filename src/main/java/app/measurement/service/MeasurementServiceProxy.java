/*
 * Client-side Binder proxy for the remote measurement service named by the interface descriptor
 * passed to M_2. Each method gets a fresh Parcel from n(), writes its arguments in a fixed order,
 * and sends it with a numeric transaction code. Calls that return data go through s(); its reply
 * Parcel is read and then recycled. Calls with no result go through t(). A Parcel is read back
 * strictly in write order, so each method's write sequence and code together form its wire
 * contract with the service.
 */
package app.measurement.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.M_2;
import com.google.android.gms.internal.measurement.N_2;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzno;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.measurement.internal.zzon;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends M_2 implements MeasurementService {

    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final List<zzon> queryUserProperties(String appId, String origin, String propertyName, boolean includeInternal) throws RemoteException {
        // The first string slot is written as appId.
        Parcel obtainParcel = n();
        obtainParcel.writeString(appId);
        obtainParcel.writeString(origin);
        obtainParcel.writeString(propertyName);
        ClassLoader classLoader = N_2.a;
        // Booleans travel as an int: true becomes 1 and false becomes 0.
        obtainParcel.writeInt(includeInternal ? 1 : 0);
        // Transaction 15 returns a typed list, decoded with zzon.CREATOR; decoding must finish
        // before the reply Parcel is recycled.
        Parcel transactForResult = s(obtainParcel, 15);
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(zzon.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List<zzon> queryUserPropertiesInApp(String appId, String propertyName, boolean includeInternal, zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        obtainParcel.writeString(appId);
        obtainParcel.writeString(propertyName);
        ClassLoader classLoader = N_2.a;
        // Unlike queryUserProperties, the flag is followed by appInfo, which N_2.c writes last.
        obtainParcel.writeInt(includeInternal ? 1 : 0);
        N_2.c(obtainParcel, appInfo);
        // Transaction 14 replies with the same zzon list shape as transaction 15.
        Parcel transactForResult = s(obtainParcel, 14);
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(zzon.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void performAppStartup(zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, appInfo);
        // Nothing is read back, so the one-way t() path is used rather than s().
        t(obtainParcel, 26);
    }

    @Override
    public final void setUserProperty(zzon userProperty, zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        // userProperty must precede appInfo; swapping them would shift every value the service
        // reads from this Parcel.
        N_2.c(obtainParcel, userProperty);
        N_2.c(obtainParcel, appInfo);
        t(obtainParcel, 2);
    }

    @Override
    public final void removeAppData(zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, appInfo);
        t(obtainParcel, 4);
    }

    @Override
    public final byte[] getEventBytes(zzbf event, String appId) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, event);
        obtainParcel.writeString(appId);
        Parcel transactForResult = s(obtainParcel, 9);
        // The reply holds a single byte array, which comes back as null if a null array was
        // written.
        byte[] createByteArray = transactForResult.createByteArray();
        transactForResult.recycle();
        return createByteArray;
    }

    @Override
    public final void resetAppData(zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, appInfo);
        t(obtainParcel, 18);
    }

    @Override
    public final void removeAllData(zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, appInfo);
        t(obtainParcel, 6);
    }

    @Override
    public final void startCollection(zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, appInfo);
        t(obtainParcel, 20);
    }

    @Override
    public final void logEventAt(long timestamp, String name, String origin, String appId) throws RemoteException {
        Parcel obtainParcel = n();
        // The 64-bit timestamp goes first, ahead of the three strings.
        obtainParcel.writeLong(timestamp);
        obtainParcel.writeString(name);
        obtainParcel.writeString(origin);
        obtainParcel.writeString(appId);
        t(obtainParcel, 10);
    }

    @Override
    public final void sendEvent(zzbf event, zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, event);
        N_2.c(obtainParcel, appInfo);
        // Transaction 1 carries the event followed by the app info and reads no reply.
        t(obtainParcel, 1);
    }

    @Override
    public final List<zzae> getConditionalUserProperties(String appId, String origin, String propertyName) throws RemoteException {
        Parcel obtainParcel = n();
        obtainParcel.writeString(appId);
        obtainParcel.writeString(origin);
        obtainParcel.writeString(propertyName);
        Parcel transactForResult = s(obtainParcel, 17);
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(zzae.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final String getAppInstanceId(zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, appInfo);
        Parcel transactForResult = s(obtainParcel, 11);
        // The reply holds one string, which may be null.
        String readString = transactForResult.readString();
        transactForResult.recycle();
        return readString;
    }

    @Override
    public final void setConditionalUserProperty(zzae conditionalProperty, zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, conditionalProperty);
        N_2.c(obtainParcel, appInfo);
        t(obtainParcel, 12);
    }

    @Override
    public final void clearUserProperties(zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, appInfo);
        t(obtainParcel, 27);
    }

    @Override
    public final zzaj getSessionInfo(zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, appInfo);
        Parcel transactForResult = s(obtainParcel, 21);
        // The reply is decoded into a single zzaj by N_2.a using zzaj.CREATOR.
        zzaj sessionInfo = N_2.a(transactForResult, zzaj.CREATOR);
        transactForResult.recycle();
        return sessionInfo;
    }

    @Override
    public final List getTriggeredEvents(Bundle bundle, zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        // Here appInfo precedes the bundle, the reverse of setConsent, so each transaction keeps
        // its own argument order.
        N_2.c(obtainParcel, appInfo);
        N_2.c(obtainParcel, bundle);
        Parcel transactForResult = s(obtainParcel, 24);
        // Entries are built with zzno.CREATOR even though the method declares a raw List.
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(zzno.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List<zzae> getConditionalUserPropertiesForApp(String appId, String origin, zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        obtainParcel.writeString(appId);
        obtainParcel.writeString(origin);
        N_2.c(obtainParcel, appInfo);
        // Transaction 16 writes two strings and then appInfo, and replies with a zzae list like
        // transaction 17.
        Parcel transactForResult = s(obtainParcel, 16);
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(zzae.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void deleteAllData(zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        N_2.c(obtainParcel, appInfo);
        t(obtainParcel, 25);
    }

    @Override
    public final void setConsent(Bundle bundle, zzo appInfo) throws RemoteException {
        Parcel obtainParcel = n();
        // The bundle is written before appInfo for transaction 19.
        N_2.c(obtainParcel, bundle);
        N_2.c(obtainParcel, appInfo);
        t(obtainParcel, 19);
    }
}
