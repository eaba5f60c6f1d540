/*
 * Wraps one object in a Runnable whose index picks the action: 0 passes it to
 * SvrTagHandler.restart, and any other value passes it to VehicleTagLinker.TagLinkTask.execute.
 * The object must match the chosen type, or run throws ClassCastException.
 */
package com.talvario.sdk;

public final class TagHandlerRunnable implements Runnable {
    public final int index;
    public final Object obj;

    public TagHandlerRunnable(int i, Object obj2) {
        this.index = i;
        this.obj = obj2;
    }

    @Override
    public final void run() {
        int i = this.index;
        Object obj2 = this.obj;
        switch (i) {
            case 0:
                SvrTagHandler.restart((SvrTagHandler) obj2);
                return;
            default:
                VehicleTagLinker.TagLinkTask.execute((VehicleTagLinker.TagLinkTask) obj2);
                return;
        }
    }
}
