// Stand-in for the Airship push SDK's push manager (not served), with the members the app calls under
// their obfuscated names: `h` its preference store, `t` its channel, `a` runs a channel task, `h()`
// re-applies the push settings (nothing to apply here: no push provider is installed).
package com.urbanairship.push;

import com.urbanairship.PreferenceDataStore;
import com.urbanairship.channel.AirshipChannel;

public final class PushManager {
    public final PreferenceDataStore h = new PreferenceDataStore();
    public final AirshipChannel t = new AirshipChannel();

    public void a(Runnable task) {
        task.run();
    }

    public void h() {
    }
}
