package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.DrareRiaInitializers;

public abstract class DrareRiaHolder {
    public static SdkComponent3 instance;

    static {
        // Runs on first use of the class. instance is not assigned anywhere in this class.
        kotlin.b.b(DrareRiaInitializers.componentInitializer);
    }
}
