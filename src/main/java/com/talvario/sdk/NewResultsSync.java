/*
 * A push-driven sync whose model is a FetchNewResultsModel and whose listener requests a sync for
 * every trip-list change it receives.
 */
package com.talvario.sdk;

import com.talvario.sdk.types.TripListChange;

@Deprecated
public class NewResultsSync extends PushSync {

    @Override
    public Model createModel() {
        return new FetchNewResultsModel(this);
    }

    @Override
    public Object createListener() {
        return new TripsChangedListener();
    }

    /**
     * Non-static so its handler can call the enclosing sync's requestSync.
     */
    public class TripsChangedListener {
        @T8.h_2
        public void onTripsChanged(TripListChange change) {
            CLog.i("NewResultsSync", "onTripsChanged " + change);
            requestSync();
        }
    }
}
