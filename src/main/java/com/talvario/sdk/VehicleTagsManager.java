package com.talvario.sdk;

import androidx.annotation.NonNull;

import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleTagLinkingListener;

/**
 * Vehicle tag manager provides methods for linking vehicle tags.
 */
public class VehicleTagsManager extends AbstractManager {
    /**
     * Created on first use and kept for the life of this manager.
     */
    private VehicleTagLinker tagLinker;

    public VehicleTagsManager(Model model) {
        super(model);
    }

    /**
     * Synchronized so that concurrent first calls share one linker. It is built from the model's
     * Context.
     */
    private synchronized VehicleTagLinker getTagLinker() {
        if (tagLinker == null) {
            tagLinker = new VehicleTagLinker(getModel().getContext());
        }
        return tagLinker;
    }

    /**
     * Begin linking two Bluetooth Low Energy devices together: a vehicle tag, and an Android phone.
     */
    public void beginLinkingTag(@NonNull VehicleTagLinkingListener listener, @NonNull Long deviceId) {
        getTagLinker().beginLinkingTag(listener, deviceId);
    }
    public void beginLinkingTag(@NonNull VehicleTagLinkingListener listener, @NonNull Long deviceId, String deviceName) {
        getTagLinker().beginLinkingTag(listener, deviceId, deviceName);
    }

    /**
     * Begin linking two Bluetooth Low Energy devices together: a vehicle tag, and an Android phone.
     *
     * @param v Vehicle v
     */
    public void beginLinkingTag(@NonNull VehicleTagLinkingListener listener, @NonNull Vehicle v) {
        getTagLinker().beginLinkingTag(listener, v, null);
    }

    // confirms the pending tag link
    public void confirmLinkingTag() {
        getTagLinker().confirmLinkingTag();
    }

    /**
     * Only logs after the base unregister; the linker is kept and not released here.
     */
    @Override
    public void unregisterBus() {
        super.unregisterBus();

        CLog.v("VehicleTagsManager", "onStop");
    }

    /**
     * Stop the current linking process.
     */
    public void finishLinkingTag() {
        // Like every method here, this creates the linker if none exists yet, even just to stop
        // linking.
        getTagLinker().finishLinkingTag();
    }

    /**
     * Begin/End indication that tag linking operations are happening and set whether
     * we were successful or not.
     *
     * @param Busy  Set true if this app is scanning for/syncing a tag. Call again with Busy == false to close it out.
     * @param success whether linking succeeded; used if busy == false.
     */
    public void indicateLinkingTag(boolean Busy, boolean success) {
        getTagLinker().indicateLinkingTag(Busy, success);
    }
}
