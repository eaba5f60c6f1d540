// Stand-in for the Airship push SDK's channel (not served): records whether channel creation is
// enabled and how often a registration update was asked for; there is no Airship server to register with.
package com.urbanairship.channel;

public final class AirshipChannel {
    public boolean channelCreationEnabled;
    public int registrationUpdates;

    public void enableChannelCreation() {
        channelCreationEnabled = true;
    }

    public void updateRegistration() {
        registrationUpdates++;
    }
}
