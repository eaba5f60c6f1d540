/*
 * Maps TickFilePurgeScope ordinals to case numbers for switch statements: HOUSEKEEPING gives 1,
 * ALL gives 2, and any other constant stays 0. A constant that fails to resolve at run time throws
 * NoSuchFieldError, which is caught and leaves its slot at 0.
 */
package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.tickuploader.model.TickFilePurgeScope;

public abstract class TickFilePurgeScopeSwitchMap {
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$drareria$internal$tickuploader$model$TickFilePurgeScope;

    static {
        int[] is = new int[TickFilePurgeScope.values().length];
        try {
            is[TickFilePurgeScope.HOUSEKEEPING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[TickFilePurgeScope.ALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratetec$mobilesdk$drareria$internal$tickuploader$model$TickFilePurgeScope = is;
    }
}
