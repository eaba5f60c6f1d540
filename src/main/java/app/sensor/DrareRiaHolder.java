package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.DrareRiaInitializers;

public abstract class DrareRiaHolder {
    public static ApiComponent instance;

    /** The initialized engine's facade; the initializer installs it before its startup task runs. */
    public static SdkFacade facade;

    static {
        // Runs on first use of the class. instance is not assigned anywhere in this class.
        kotlin.LazyKt.lazy(DrareRiaInitializers.componentInitializer);
    }

    public static void install(SdkFacade drareRia) {
        facade = drareRia;
    }
}
