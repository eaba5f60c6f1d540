package com.talvario.sdk;

import androidx.annotation.NonNull;

import app.trip.model.Trip;

import com.google.gson.reflect.TypeToken;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripListResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user's trips: the list kept on the phone and its refresh from the app server. The APIs are
 * called on the main thread once the manager is registered with the bus, and answer there; the
 * label pull and the list load may also come from a background thread (the app's pre-labeler
 * refreshes the labels from its IO dispatcher once a label is sent, and the trips list then loads
 * the relabelled trip from its default dispatcher): they answer on the main thread.
 */
public class TripManager extends AbstractManager {
    private static final String TAG = "TripManager";
    static final String KEY_TRIP_LIST = "com.talvario.drivewell.TRIP_LIST";
    static final String PATH_DRIVE_LIST = "/mobile/v3/get_drive_list";
    /** A NORMAL pull within this time of the last successful one is skipped. */
    static final long MIN_PULL_INTERVAL_MS = 15 * 60 * 1000L;
    private static final Type TRIP_LIST_TYPE = new TypeToken<List<Trip>>() {}.getType();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private long lastTripListPull;
    private long lastTripLabelsPull;

    public TripManager(Model model) {
        super(model);
        registerBus();
    }

    /** The stored trip list (empty when none is stored), handed to the callback. */
    public void loadTripList(@NonNull Callback<List<Trip>> callback) {
        checkBusRegistered();
        List<Trip> trips = loadFromJson(TAG, KEY_TRIP_LIST, TRIP_LIST_TYPE);
        postCallback(callback, trips == null ? Collections.<Trip>emptyList() : new ArrayList<>(trips));
    }

    public void storeTripList(List<Trip> trips) {
        saveToJson(TAG, KEY_TRIP_LIST, trips, TRIP_LIST_TYPE);
    }

    /** Asks the server for the drive list; FORCED ignores the time since the last pull. */
    public void pullTripList(@NonNull Delay delay, @NonNull QueuedNetworkCallback callback) {
        checkState();
        pull(delay, lastTripListPull, callback, true);
    }

    /** The trips' labels come with the drive list; FORCED ignores the time since the last pull. */
    public void pullTripLabels(@NonNull Delay delay, @NonNull QueuedNetworkCallback callback) {
        checkBusRegistered();
        pull(delay, lastTripLabelsPull, callback, false);
    }

    /** Queues the request unless skipped; a successful pull records its time. */
    private void pull(Delay delay, long lastPull, final QueuedNetworkCallback callback, final boolean tripList) {
        if (!model.isAuthenticated()
                || (delay == Delay.NORMAL && System.currentTimeMillis() - lastPull < MIN_PULL_INTERVAL_MS)) {
            callback.skipped();
            return;
        }
        callback.enqueued();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final AppServerResponse resp = request();
                model.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (resp.getHttpCode() == 401) {
                            UserManager.get(appContext).onNotAuthorizedResponse();
                            callback.deauthorized(resp);
                        } else {
                            if (resp.isSuccess() && tripList) {
                                lastTripListPull = System.currentTimeMillis();
                            } else if (resp.isSuccess()) {
                                lastTripLabelsPull = System.currentTimeMillis();
                            }
                            callback.post(resp);
                        }
                    }
                });
            }
        });
    }

    AppServerResponse request() {
        AppServerResponse resp = new AppServerResponse();
        try {
            PassThruRequester.PassThruResponse r = PassThruRequester.get(appContext).synchronousRequest(
                    PassThruRequester.REQUEST_METHOD.POST, PATH_DRIVE_LIST, null, null, "{}", false);
            resp.setHttpCode(r.getHttpCode());
            resp.setSuccess(r.getHttpCode() / 100 == 2);
            resp.setRawBody(r.getResponse());
            // the pulled list is the one loadTripList hands out
            if (resp.isSuccess()) storeTripList(model.getGson().fromJson(r.getResponse(), TripListResponse.class).getDrives());
        } catch (AppServerResponseException e) {
            resp.setErrorResult(e);
            resp.setHttpCode(e.getHttpCode());
        } catch (IOException e) {
            CLog.w(TAG, "pull failed: " + e);
        }
        return resp;
    }
}
