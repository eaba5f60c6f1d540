package com.talvario.sdk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.types.SetVehicleTagRequest;
import com.talvario.sdk.internal.types.SetVehicleTagResponse;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseObserver;
import com.talvario.sdk.types.TagsLinkStateRequest;
import com.talvario.sdk.types.TagsLinkStateResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleLocations;
import com.talvario.sdk.types.VehicleType;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.GsonHelper;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Sqlite storage for a cache of vehicle records, as returned by /get_vehicles and vehicle updates
 */
public class VehicleDb extends SQLiteOpenHelper {

    /**
     * A single helper per process, so every caller shares one database connection and one lock.
     */
    private static VehicleDb instance;

    /**
     * Only the first caller's Context is used. Later calls return the existing instance whatever
     * Context they pass.
     */
    public static synchronized VehicleDb get(@NonNull Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            CLog.d("VehicleDb", "get");
            instance = new VehicleDb(context, PassThruRequester.get(context));
        }
        return instance;
    }

    /**
     * This is one array element holding all names comma-separated. The query joins elements with
     * commas, so it still selects 20 columns. Their order must match the indexes in
     * cursorToVehicle: 0 is short_vehicle_id and 19 is start_recording_date.
     */
    private static final String[] vehicleColumns = {
            "short_vehicle_id,vehicle_id,registration,vin,make,model,nickname,power_ratio,vehicle_type,allow_all_drivers," +
                    "primary_driver_short_user_id,icon_id,policy_number,group_id,tag_mac_address," +
                    "tag_link_date,tag_is_active,effective_date,expiration_date,start_recording_date"
    };

    private static final String[] shortVehicleIdColumn = {"short_vehicle_id"};
    private static final String[] tagMacColumn = {"tag_mac_address"};

    private static class Constants {
        private static final String TABLE_NAME = "vehicles";
    }

    private final PassThruRequester passThruRequester;

    /**
     * @param context          the application Context, since this is storage.
     * @param passThruRequester the client for simple HTTP request/response
     */
    public VehicleDb(final Context context, final PassThruRequester passThruRequester) {
        // Schema version 1. Raising it without changing onUpgrade makes opening the database
        // throw.
        super(context, "vehicles.talvario.db", null, 1);
        this.passThruRequester = passThruRequester;
        CLog.d("VehicleDb", "init");
    }

    public synchronized void clearVehicles() {
        // A null where clause deletes every row; the return value is the number of rows removed.
        int deleted = getDb().delete(Constants.TABLE_NAME, null, null);
        CLog.i("VehicleDb", "Cleared " + deleted + " from vehicle database");
    }

    public void dump() {
        final List<Vehicle> cached = getCachedVehicles();
        int i = 0;
        for (Vehicle vehicle : cached) {
            CLog.i("VehicleDb", i++ + " " + vehicle);
        }
        if (cached.isEmpty()) {
            CLog.i("VehicleDb", "Database is empty");
        }
    }

    /**
     * checks the local copy of the set of registered vehicles cached in the sqlite database
     *
     * @return a list of vehicle records
     */
    public synchronized List<Vehicle> getCachedVehicles() {
        // No ordering is requested, so the row order of the returned list is not defined. An empty
        // table gives an empty list, never null.
        List<Vehicle> vehicles = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getDb().query(Constants.TABLE_NAME, vehicleColumns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                vehicles.add(cursorToVehicle(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return vehicles;
    }

    /**
     * Retrieve the list of vehicle records cached in the sqlite database.
     *
     * @param listener (list of Vehicle records)
     */
    public void getCachedVehicles(@NonNull Observer<List<Vehicle>> listener) {
        // The cache is read only when the observable is subscribed, not when this method is
        // called.
        ObservableOnSubscribe source = new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                loadVehicles(emitter);
            }
        };
        // emit the cached list through the listener
        new ObservableCreate<List<Vehicle>>(source).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post)) // RxAndroid's main-thread scheduler (not served)
                .subscribe(listener);
    }

    /**
     * The writable database is used for reads too. The first call opens the file and can run
     * onCreate or onUpgrade.
     */
    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    public synchronized List<Long> getShortVehicleIds() {
        Cursor cursor = null;
        try {
            cursor = getDb().query(Constants.TABLE_NAME, shortVehicleIdColumn, null, null, null, null, null);
            List<Long> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(cursor.getLong(0));
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void getTagLinkState(@NonNull TagsLinkStateRequest tagsLinkStateRequest,
                                @NonNull Observer<TagsLinkStateResponse> listener) {
        passThruRequester.post("/mobile/v3/get_tags_link_state", tagsLinkStateRequest, TagsLinkStateRequest.class, TagsLinkStateResponse.class, listener);
    }

    public synchronized List<String> getTagMacAddresses() {
        Cursor cursor = null;
        try {
            // Rows without a tag address are skipped, so the list can be shorter than the number
            // of vehicles.
            cursor = getDb().query(Constants.TABLE_NAME, tagMacColumn, "tag_mac_address is not null", null, null, null, null);
            List<String> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * retrieve a record from the local sqlite cache containing the details of a vehicle record
     *
     * @param vehicleId registered vehicle id
     * @return the vehicle, or null if it cannot be found
     */
    public synchronized Vehicle getVehicle(long vehicleId) {
        Cursor cursor = null;
        try {
            // short_vehicle_id is the primary key, so at most one row can match; the limit of 1
            // only makes that explicit.
            cursor = getDb().query(Constants.TABLE_NAME, vehicleColumns, "short_vehicle_id=?",
                    new String[]{"" + vehicleId}, null, null, null, "1");
            Vehicle result = null;
            // Returns null when no row matches, for example for an id of 0 that was never stored.
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                result = cursorToVehicle(cursor);
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * the last known locations of the vehicles the user is currently registered with
     *
     * @param listener in case of success, a VehicleLocationsResponse object
     */
    @Deprecated
    public void getVehicleLocations(@NonNull Observer<VehicleLocations> listener) {
        passThruRequester.get("/mobile/v3/get_tag_locations", VehicleLocations.class, listener, false);
    }

    /**
     * confirm the set of vehicles which the current user is registered with, caching it into the sqlite
     *
     * @param listener               get the api response in case of success
     */
    public void getVehicles(@NonNull Observer<Vehicles> listener) {
        // A successful response replaces the cache before the listener is told. Cached vehicles
        // missing from the response are deleted, and an empty or null list clears the table.
        passThruRequester.get("/mobile/v3/get_vehicles_v2", null, null, null, Vehicles.class,
                new AppServerResponseObserver<Vehicles>(listener) {
                    public void handleVehicles(Vehicles vehicles) {
                        VehicleDb.this.setVehicles(vehicles.vehicles);
                        super.onNext(vehicles);
                    }

                    // The cache is updated before the listener is told (the decompiled bridge
                    // forms onNext(AppServerResponse)/onNext(Object) stood here: one override).
                    @Override
                    public void onNext(Vehicles response) {
                        handleVehicles(response);
                    }

                }, null, false);
    }

    /**
     * @param setVehicleTagRequest  the tag-to-vehicle link to send to the server
     * @param listener              get the response body in case of success
     */
    public void linkVehicleToTag(@NonNull final SetVehicleTagRequest setVehicleTagRequest,
                                 @NonNull Observer<SetVehicleTagResponse> listener) {

        com.google.gson.GsonBuilder builder = GsonHelper.getBuilder();
        builder.serializeNulls();
        passThruRequester.post("/mobile/v3/set_vehicle_tag_v2",
                builder.create(), setVehicleTagRequest,
                SetVehicleTagRequest.class, null, null,
                SetVehicleTagResponse.class,
                new AppServerResponseObserver<SetVehicleTagResponse>(listener) {
                    // Only logs and forwards; tag linking never writes to the local cache.
                    public void handleResponse(SetVehicleTagResponse response) {
                        CLog.i("VehicleDb", "Tag linking SUCCESS: " + setVehicleTagRequest);
                        super.onNext(response);
                    }

                    @Override
                    public void onNext(SetVehicleTagResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CLog.i("VehicleDb", "Tag linking FAILED: " + setVehicleTagRequest + " " + e);
                        super.onError(e);
                    }
                }
                ,null);
    }

    // reads all cached vehicles and emits them as a single list
    public synchronized void loadVehicles(ObservableEmitter emitter) {
        List<Vehicle> vehicles = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = getDb().query(Constants.TABLE_NAME, vehicleColumns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                vehicles.add(cursorToVehicle(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Exactly one list is emitted, after the cursor has been closed, followed by completion.
        // An empty table emits an empty list.
        emitter.onNext(vehicles);
        emitter.onComplete();
    }

    /**
     * register a new vehicle or update an existing one (on success, updates sqlite cache)
     *
     * @param vehicle  A Vehicle object representing the vehicle you are adding or updating.
     * @param listener in case of success, the updated Vehicles object (including any new or updated vehicle) for this account
     */
    @SuppressWarnings("WeakerAccess") // public API
    public void putVehicle(@NonNull final Vehicle vehicle, @NonNull final Observer<Vehicles> listener) {
        // A shortVehicleId of 0 marks a vehicle not yet registered and goes to add; any other
        // value goes to update. The returned set then fully replaces the cache.
        passThruRequester.post(vehicle.shortVehicleId != 0
                        ? "/mobile/v3/update_vehicle_v2"
                        : "/mobile/v3/add_vehicle_v2",
                null, vehicle, Vehicle.class, null, null,
                Vehicles.class, new AppServerResponseObserver<Vehicles>(listener) {
                    public void handleVehicles(Vehicles vehicles) {
                        VehicleDb.this.setVehicles(vehicles.vehicles);
                        super.onNext(vehicles);
                    }

                    @Override
                    public void onNext(Vehicles response) {
                        handleVehicles(response);
                    }

                } ,null);
    }

    /**
     * Uses the same endpoint as getVehicles, but the plain observer leaves the cache untouched, so
     * search results are never stored.
     */
    public void searchVehicles(@NonNull Map<String, String> params,
                               @NonNull Observer<Vehicles> listener) {
        passThruRequester.get("/mobile/v3/get_vehicles_v2",
                params, null, null, Vehicles.class, new AppServerResponseObserver<Vehicles>(listener),
                null, false);
    }

    // wipe, overwrite the db with this set of vehicle records
    public synchronized void setVehicles(List<Vehicle> vehicles) {
        setVehicles(vehicles, false);
    }

    /**
     * With softUpdate the rows are only inserted or updated and never deleted, and a null or empty
     * list does nothing. Without it the table ends up matching the list exactly.
     */
    public synchronized void setVehicles(List<Vehicle> vehicles, boolean softUpdate) {
        if (vehicles == null || vehicles.isEmpty()) {
            if (!softUpdate) {
                clearVehicles();
            }
            return;
        }

        // remove anything not in this set

        List<Long> notInSet = getShortVehicleIds(); // start with the assumption that anything not in the new set should be cleared

        for (Vehicle vehicle : vehicles) {
            notInSet.remove(vehicle.shortVehicleId); // keep the ones that are

            // If the input repeats an id, the later entry is compared with the row the earlier one
            // just wrote, so the last entry wins.
            Vehicle existing = getVehicle(vehicle.shortVehicleId);
            // A row is written only when it differs from the cached copy. A missing row (null)
            // never compares equal, so it is inserted.
            if (!vehicle.equals(existing)) {
                // need to insert or update
                ContentValues values = new ContentValues();
                values.put("vehicle_id", vehicle.vehicleId);
                values.put("registration", vehicle.registration);
                values.put("vin", vehicle.vin);
                values.put("make", vehicle.make);
                values.put("model", vehicle.model);
                values.put("nickname", vehicle.nickname);
                values.put("power_ratio", vehicle.powerRatio);
                // The vehicle type is stored as its numeric code and mapped back with
                // getVehicleType when read.
                values.put("vehicle_type", VehicleType.getVehicleTypeCode(vehicle.vehicleType));
                // Booleans are stored as 1 or 0 and read back as true only when the value equals
                // 1.
                values.put("allow_all_drivers", vehicle.allowAllDrivers ? 1 : 0);
                values.put("primary_driver_short_user_id", vehicle.primaryDriverShortUserId);
                values.put("icon_id", vehicle.iconId);
                values.put("policy_number", vehicle.policyNumber);
                values.put("group_id", vehicle.groupId);
                values.put("tag_mac_address", vehicle.tagMacAddress);
                // A null date is stored as 0, and 0 reads back as null. So a Date at epoch 0 comes
                // back as null, not as Date(0).
                values.put("tag_link_date", dateToMillis(vehicle.tagLinkDate));
                values.put("tag_is_active", vehicle.tagIsActive ? 1 : 0);
                values.put("effective_date", dateToMillis(vehicle.effectiveDate));
                values.put("expiration_date", dateToMillis(vehicle.expirationDate));
                values.put("start_recording_date", dateToMillis(vehicle.startRecordingDate));

                // The key is added only on insert. An update matches on the key and leaves it
                // unchanged.
                if (existing == null) {
                    values.put("short_vehicle_id", vehicle.shortVehicleId);
                    getDb().insert(Constants.TABLE_NAME, null, values);
                } else {
                    getDb().update(Constants.TABLE_NAME, values, "short_vehicle_id = ?",
                            new String[]{"" + vehicle.shortVehicleId});
                }
            } else {
                CLog.v("VehicleDb", "unchanged " + vehicle);
            }
        }

        if (!softUpdate) {
            // remove anything that was no longer found on server
            for (Long vehicleId : notInSet) {
                // One delete per stale id. Deleting an id that is already gone removes nothing.
                getDb().delete(Constants.TABLE_NAME, "short_vehicle_id = ?",
                        new String[]{"" + vehicleId});
            }
        }
    }

    private Date millisToDate(long millis) {
        return millis == 0 ? null : new Date(millis);
    }

    private long dateToMillis(Date date) {
        return date == null ? 0 : date.getTime();
    }

    /**
     * Cursor indexes follow the order of vehicleColumns. Any change to that string must shift
     * these indexes as well.
     */
    private Vehicle cursorToVehicle(Cursor cursor) {
        final Vehicle result = new Vehicle(cursor.getLong(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6),
                cursor.getFloat(7),
                VehicleType.getVehicleType(cursor.getInt(8)),
                cursor.getInt(9) == 1,
                cursor.getLong(10),
                cursor.getInt(11),
                cursor.getString(12),
                cursor.getString(13),
                cursor.getString(14),
                millisToDate(cursor.getLong(15)),
                cursor.getInt(16) == 1,
                millisToDate(cursor.getLong(17)),
                millisToDate(cursor.getLong(18)),
                millisToDate(cursor.getLong(19))
        );
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CLog.d("VehicleDb", "Creating database");
        // short_vehicle_id is the primary key, so inserting an id that already exists fails.
        // setVehicles avoids this by checking for an existing row first.
        db.execSQL("CREATE TABLE " + Constants.TABLE_NAME + "(" +
                "short_vehicle_id INTEGER not null primary key," + // key
                "vehicle_id TEXT," +
                "registration TEXT," +
                "vin TEXT," +
                "make TEXT," +
                "model TEXT," +
                "nickname TEXT," +
                "power_ratio REAL," +
                "vehicle_type INTEGER," +
                "allow_all_drivers INTEGER," +
                "primary_driver_short_user_id INTEGER," +
                "icon_id INTEGER," +
                "policy_number TEXT," +
                "group_id TEXT," +
                "tag_mac_address TEXT," +
                "tag_link_date INTEGER," +
                "tag_is_active INTEGER," +
                "effective_date INTEGER," +
                "expiration_date INTEGER," +
                "start_recording_date INTEGER" +
                ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // only version 1 is known: drop and recreate; any other version is an error
        if (1 == newVersion) {
            CLog.i("VehicleDb", "Upgrading database");
            CLog.i("VehicleDb", "Upgrading database by dropping tables and recreating.");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Constants.TABLE_NAME);
            onCreate(sqLiteDatabase);
        } else {
            CLog.w("VehicleDb", "someone updated the sqlite db version without updating OpenHelper");
            throw new SQLiteException("someone updated the sqlite db version without updating OpenHelper");
        }
    }

    /**
     * Look in the local database, for a vehicle with the given tag mac address.
     * @param tagMacAddress the tag mac address to search for
     * @return the match, or null if not found
     */
    public synchronized Vehicle getVehicle(String tagMacAddress) {
        // A null address returns null without querying.
        if ( tagMacAddress == null ) return null;

        Cursor cursor = null;
        try {
            // The schema does not make tag_mac_address unique. If several rows share an address,
            // one of them is returned and which one is not defined.
            cursor = getDb().query(Constants.TABLE_NAME, vehicleColumns,
                    "tag_mac_address=?", new String[]{tagMacAddress},
                    null, null, null, "1");
            Vehicle result = null;
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                result = cursorToVehicle(cursor);
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
