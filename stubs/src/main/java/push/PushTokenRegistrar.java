// Stand-in for the Airship push SDK's Firebase integration (not served), its new-token entry as the app's
// push receiver calls it (after the SDK has the token): a flying Airship re-applies its push registration
// with the token; before takeoff, which is always in this app, there is nothing to register with.
package push;

import android.content.Context;
import com.urbanairship.UAirship;

public final class PushTokenRegistrar {
    private PushTokenRegistrar() {
    }

    public static void registerToken(Context context, String token) {
        if (UAirship.isFlying()) {
            UAirship.shared().getPushManager().h();
        }
    }
}
