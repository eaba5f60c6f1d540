/*
 * Packs a call target and one argument into a Runnable so they can be posted and run later. run
 * picks the action from index: 0 delivers a Location to a location callback, and any other value
 * hands a GATT object to the tag linker's GATT callback.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.tuple.Location;

public final class CallbackRunnable implements Runnable {
    public final int index;
    public final Object receiver;
    public final Object obj;

    public CallbackRunnable(Object obj, int i, Object obj2) {
        this.index = i;
        this.receiver = obj;
        this.obj = obj2;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                CmtLocationManager$LocationCallback.deliverLocation((CmtLocationManager$LocationCallback) this.receiver, (Location) this.obj);
                return;
            default:
                VehicleTagLinker.GattCallback.handleGatt((VehicleTagLinker.GattCallback) this.receiver, (CmtBluetoothGatt) this.obj);
                return;
        }
    }
}
