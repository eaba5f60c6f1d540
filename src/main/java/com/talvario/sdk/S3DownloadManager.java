/*
 * Keeps local trip result files in step with per-user objects in an S3 bucket, and tracks each
 * trip's downloaded version in the hash column of the trips table. A refresh lists the user's
 * objects with their ETags and clears stored hashes that no longer match. It then downloads each
 * eligible trip whose hash is still null into a scratch directory, moves the file into the results
 * directory as driveID.gz, and records the ETag. Database writes share a lock passed in by the
 * caller, and moves into the results directory synchronize on the cached results File. A
 * background task started on bus unregistration prunes pending, expired and scratch files.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.internal.types.NetworkResult;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.AwsTokens;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.util.FileUtils;
import com.talvario.sdk.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class S3DownloadManager extends AbstractManager {
    /**
     * Both trips queries read column 0 as the drive ID and column 1 as the stored hash.
     */
    private static final String[] columns;
    /**
     * Supplied by the constructor's caller; every trips-table update in this class runs inside it,
     * so any other code holding the same object is serialized with these writes.
     */
    private final Object lock;
    private File resultsDir;
    private File downloadsDir;
    /**
     * Reset at the start of each downloadResults pass and incremented by downloadDrive as soon as
     * getObject returns metadata, so it also counts files whose later move or hash update fails.
     */
    private int successCount;

    static {
        columns = new String[]{"drive_id", "hash"};
    }

    /**
     * Task to clean up pending, expired and downloaded trip files.
     */
    public class CleanTripFilesTask implements Runnable {
        @Override
        public void run() {
            // Order matters: pending files are checked against results before expired results are
            // removed, and the scratch directory is emptied last; an exception in any step skips
            // the steps after it.
            try {
                cleanPendingDrives(); // Delete pending files that already have a result.
                cleanExpiredDrives(); // Delete Expired Drives from final storage.
                final File downloadsDir = getDownloadsDir();
                // Files left here come from downloads that failed or could not be moved, because a
                // successful download is renamed out of this directory.
                FileUtils.cleanDir("S3Downloader", downloadsDir);// Clean Download Directory.
            } catch (final Exception e) {
                CLog.e("S3Downloader", "CleanTripFilesThread", e);

            }
        }
    }


    public S3DownloadManager(final Model m, final Object lock) {
        super(m);
        this.lock = lock;
    }

    private void cleanExpiredDrives() {
        CLog.v("S3Downloader", "cleanExpiredDrives");
        // Names of 8 characters or fewer are skipped. For longer names the text before the first
        // dot is the drive ID, e.g. abc123xyz.gz gives abc123xyz, and the file is deleted once the
        // trip manager has no state for that ID.
        for (File file : getResultsDir().listFiles()) {
            String filename = file.getName();
            if (filename.length() > 8) {
                String tokens[] = filename.split("[.]");
                // split drops trailing empty strings, so a name made only of dots yields no
                // tokens.
                if (tokens.length == 0) {
                    CLog.w("S3Downloader", "cleanExpiredDrives: unexpected file " + filename);
                } else {
                    String driveID = tokens[0];
                    /* is there still a trip with that driveID */
                    if (this.model.getTripManager().getTripState(driveID) == null) {
                        if (file.delete()) {
                            CLog.i("S3Downloader", "Deleted expired trip result " + filename);
                        } else {
                            CLog.w("S3Downloader", "Error deleting expired trip result "+filename);
                        }
                    }
                }
            }
        }
    }

    /**
     * Delete pending files that already have a downloaded result.
     */
    private void cleanPendingDrives() {
        CLog.v("S3Downloader", "cleanPendingDrives");

        // A pending file is removed only when a file with the same name exists in the results
        // directory; unmatched pending files are kept.
        for (File file : this.model.getContext().getDir("pending", Context.MODE_PRIVATE).listFiles()) {
            File matching = new File(getResultsDir(), file.getName());
            if (matching.exists()) {
                file.delete();
            }
        }
    }

    private SQLiteDatabase getDatabase() {
        return TripDatabaseHelper.getDatabase(getModel().getContext());
    }

    /**
     * Resolved lazily once and cached; synchronized on this instance so that concurrent first
     * calls store a single value.
     */
    synchronized private File getDownloadsDir() {
        if (downloadsDir == null) {
            downloadsDir = getModel().getContext().getDir("downloads", Context.MODE_PRIVATE);
        }
        return downloadsDir;
    }

    /**
     * The cache matters beyond speed: downloadDrive locks on the returned object, so every caller
     * must get the same File instance for that monitor to be shared.
     */
    synchronized private File getResultsDir() {
        if (resultsDir == null) {
            resultsDir = getModel().getContext().getDir("results", Context.MODE_PRIVATE);
        }

        return resultsDir;
    }

    /**
     * Gets list of drive IDs which are processed.
     */

    private List getDrivesNeedingDownload() {
        // Returns null, not an empty list, when no row matches or the query throws;
        // downloadResults and isDownloadAvailable both test for null.
        ArrayList result = null;
        Cursor c = null;
        try {
            /**
             * Select the drive IDs of trips that are not hidden, not tag-only
             * and have no hash yet.
             */
            String where = "hide=0 and state=0 and tag_only=0 and hash is null";
            c = getDatabase().query("trips", columns, where, null, null, null, null, null);
            while (c.moveToNext()) {
                if (result == null) {
                    result = new ArrayList();
                }
                String driveID = c.getString(0);
                result.add(driveID);
            }
        } catch (Exception e) {
            CLog.e("S3Downloader", "getProcessedDrivesNeedingDownload " +  e.getMessage());
        } finally {
            if (c != null)
                c.close();
        }

        return result;
    }

    private String getBucketName() {
        // Recomputed from the configuration on each call; both the listing and each object request
        // use it.
        final String bucketName = "cmt-" + InternalConfiguration.get(model.getContext()).getAwsToken() + "-mobile-results";
        return bucketName;
    }

    private NetworkResult downloadResults() {

        // Fails fast with CLIENT_ERROR when no session tokens or no user secret are available; the
        // user secret becomes the key prefix inside the bucket.
        final AwsTokens tokens = AwsTokens.get();
        if (tokens == null) {
            CLog.e("S3Downloader", "No tokens");
            return new NetworkResult(NetworkResultStatus.CLIENT_ERROR);
        }

        AmazonS3Client amazonS3Client = new AmazonS3Client(
                new BasicSessionCredentials(tokens.accessKey, tokens.secretKey, tokens.sessionToken));
        String userId = UserManager.get(model.getContext()).getSecretsProvider().getUserSecret();

        if (userId == null) {
            CLog.w("S3Downloader", "Cannot uploadAndDeleteOneFile without valid userID");
            return new NetworkResult(NetworkResultStatus.CLIENT_ERROR);
        }

        // Stays NO_ACTION if no listed drive needs a download. Otherwise it ends up holding the
        // status of the last downloadDrive call in the shuffled order, unless the
        // all-credentials-failed rule below overrides it.
        NetworkResultStatus result = NetworkResultStatus.NO_ACTION;

        int numFailures = 0;
        int numLoggedOut = 0;
        successCount = 0;

        final Map<String, String> hashMap = getDirectoryListing(userId, amazonS3Client);
        // A null listing means the listing call failed. An empty map is a different case: every
        // eligible drive gets marked MISSING below.
        if (hashMap == null) {
            CLog.v("S3Downloader", "No result from listing dir");
            return new NetworkResult(NetworkResultStatus.NETWORK_FAILURE, successCount, 0L);
        }

        CLog.v("S3Downloader", "results dir contains " + hashMap.size() + " files");
        // Runs before the eligibility query, so drives whose hash was just cleared are downloaded
        // in this same pass. This includes drives marked MISSING earlier that now appear in the
        // listing.
        clearMismatchedHashes(hashMap);

        List drives = getDrivesNeedingDownload();
        if (drives == null) {
            CLog.v("S3Downloader", "No missing drives");
            return new NetworkResult(result, successCount, 0L);
        }
        // Drives are visited in a random order on each run, and that order decides which drive's
        // status ends up in result.
        Collections.shuffle(drives);
        final MapDataReader reader = new MapDataReader(this.model.getContext());
        for (String driveID : (List<String>) drives) {
            if (hashMap.containsKey(driveID)) {
                result = downloadDrive(userId, driveID, amazonS3Client);
                if (result == NetworkResultStatus.CREDENTIALS_EXPIRED) {
                    numLoggedOut++;
                }

                if (result == NetworkResultStatus.NETWORK_FAILURE) {
                    numFailures++;
                }
                final boolean refreshOverlays = true;
                // Called after every attempt, failed or not, with one reader shared across the
                // loop.
                this.model.getTripManager().updateTripResults(driveID, reader, refreshOverlays);
            } else {
                // A drive absent from the listing gets the placeholder hash MISSING. That keeps it
                // out of the hash-is-null query until a listing shows it and clearMismatchedHashes
                // resets it.
                setDriveHash(driveID, "MISSING");
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("trips=");
        sb.append(drives.size());
        sb.append(" success=");
        sb.append(successCount);
        sb.append(" credFail=");
        sb.append(numLoggedOut);
        sb.append(" netFail=");
        sb.append(numFailures);
        CLog.i("S3Downloader", sb.toString());

        // Example: three eligible drives that all answer 403 give numLoggedOut=3 and
        // NETWORK_FAILURE; if only two did, result keeps the last drive's status. Drives marked
        // MISSING still count in drives.size(), so any one of them blocks this override.
        if (numLoggedOut > 0 && numLoggedOut == drives.size()) {
            // every download failed with expired credentials
            result = NetworkResultStatus.NETWORK_FAILURE;
        }

        return new NetworkResult(result, successCount, 0L);
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
        // Each call starts a new thread for the cleanup task after the parent has unregistered
        // from the bus.
        final Thread cleanFileThread = new Thread(new CleanTripFilesTask());
        cleanFileThread.start();
    }

    /**
     * In case trips exist, that are not downloaded.
     */
    public boolean isDownloadAvailable() {
        InternalConfiguration config = InternalConfiguration.get();
        // Both conditions must hold; short-circuiting means the database query runs only when S3
        // download is enabled.
        return config.isS3DownloadEnabled() && getDrivesNeedingDownload() != null;
    }

    public NetworkResultStatus refresh() {
        InternalConfiguration config = InternalConfiguration.get();
        if (!config.isS3DownloadEnabled()) {
            CLog.di("S3Downloader", "refresh", "S3 Downloads disabled");
            // The REMOTE change is posted even when downloads are disabled, so listeners are still
            // notified on each refresh.
            BusProvider.getInstance().post(TripListChange.REMOTE);
            return NetworkResultStatus.NO_ACTION;
        }

        NetworkResult result = downloadResults();
        CLog.v("S3Downloader", "download result=" + result);

        // After a download the list change is posted only if the user is still authenticated; the
        // download status is returned either way.
        if (model.isAuthenticated()) {
            BusProvider.getInstance().post(TripListChange.REMOTE);
        } else {
            CLog.w("S3Downloader", "User logged out while we were downloading");
        }
        return result.status;
    }

    @T8.h_2
    public void onAuthStateChange(AuthStateChange cca) {

        CLog.v("S3Downloader", "onAuthStateChange " + cca);

        // Only deregistration removes stored results; other auth changes are just logged.
        if (cca == AuthStateChange.DEREGISTERED) {
            // clear downloaded results on deregistration
            FileUtils.cleanDir("S3Downloader", getResultsDir());
        }
    }

    private NetworkResultStatus downloadDrive(String userId, String driveID, AmazonS3Client amazonS3Client) {
        boolean downloadOk = false;
        String hash = null;

        // A random name keeps in-progress files apart from driveID-named results; the hash is
        // stored only after the file is moved.
        String uuid = UUID.randomUUID().toString();
        File destFile = new File(getDownloadsDir(), uuid + ".gz");

        try {
            GetObjectRequest request = new GetObjectRequest(getBucketName(), userId + "/" + driveID + ".gz");
            // getObject writes the body straight into the scratch file, and the returned ETag
            // becomes the stored hash.
            ObjectMetadata metadata = amazonS3Client.getObject(request, destFile);
            if (metadata != null) {
                hash = metadata.getETag();

                CLog.d("S3Downloader", "download OK " + driveID + " hash=" + StringUtils.getShortenedString(hash));
                downloadOk = true;
                successCount++;
            } else {
                CLog.d("S3Downloader", "Failed to getObject=" + driveID);
            }
        } catch (AmazonS3Exception e) {
            // S3 status codes other than 403 and 400 fall through and end as NETWORK_FAILURE, like
            // the remaining exception types.
            String errorCode = e.getErrorCode();
            int code = e.getStatusCode();

            CLog.v("S3Downloader", "GetObjectRequest S3 driveId=" + driveID + " failed " + " errorCode=" + errorCode + " code=" + code
                    + " error=" + e.getMessage() + " id=" + e.getExtendedRequestId());
            if (code == 403 || code == 400) {
                // expired credentials
                return NetworkResultStatus.CREDENTIALS_EXPIRED;
            }
        } catch (AmazonServiceException e) {
            CLog.e("S3Downloader", "getObject service failure", e);
        } catch (AmazonClientException e) {
            CLog.w("S3Downloader", "getObject client failure " + e.getMessage());
        } catch (Exception e) {
            CLog.e("S3Downloader", "getObject failure", e);
        }

        // Any failure leaves the trip's hash null, so the drive is retried on the next refresh.
        if (!downloadOk) {
            return NetworkResultStatus.NETWORK_FAILURE;
        }

        NetworkResultStatus result = NetworkResultStatus.SUCCESS;

        // Moving files from download dir to results dir
        synchronized (getResultsDir()) {
            // A failed rename returns LOCAL_FAILURE without storing the hash, so the drive stays
            // eligible. The scratch file remains until the cleanup task empties the downloads
            // directory.
            if (!destFile.renameTo(new File(getResultsDir(), driveID + ".gz"))) {
                CLog.e("S3Downloader", "Failed to move downloaded driveID=" + driveID);
                result = NetworkResultStatus.LOCAL_FAILURE;
            }
        }
        if (result == NetworkResultStatus.SUCCESS) {
            result = updateDriveHash(driveID, hash);
        }

        return result;
    }

    /**
     * Unlike setDriveHash, this reports a database failure as LOCAL_FAILURE so that downloadDrive
     * can return it.
     */
    private NetworkResultStatus updateDriveHash(String tripId, String remoteHash) {
        // helper to handle exception
        try {
            ContentValues cv = new ContentValues();
            cv.put("hash", remoteHash);

            synchronized (lock) {
                getDatabase().update("trips", cv, "drive_id = ?", new String[]{tripId});
            }

            return NetworkResultStatus.SUCCESS;
        } catch (Exception e) {
            CLog.e("S3Downloader", "Failed to insert/update file hash", e);
            return NetworkResultStatus.LOCAL_FAILURE;
        }
    }

    /*
     * if we have a hash locally, but it does not match the one in S3, then
     * we clear it
     */
    private void clearMismatchedHashes(final Map<String, String> hashMap) {
        Cursor cursor = null;
        try {
            // Scans every trip regardless of its hide, state or tag_only flags; rows with no local
            // hash or no listed object are left alone.
            cursor = getDatabase().query("trips", columns, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String driveID = cursor.getString(0);
                String localHash = cursor.getString(1);
                if (localHash == null || !hashMap.containsKey(driveID)) {
                    continue;
                }
                String s3Hash = hashMap.get(driveID);
                // Example: a local MISSING or an old ETag differs from the listed ETag, so the
                // hash is reset to null and the drive becomes eligible for download.
                if (!localHash.equals(s3Hash)) {
                    CLog.i("S3Downloader", "mobile results changed for " + driveID);
                    setDriveHash(driveID, null);
                }
            }
        } catch (Exception e) {
            CLog.e("S3Downloader", "nullOnHashMismatch " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Null is written as SQL NULL through putNull. Failures are logged and swallowed, so callers
     * cannot tell whether the row changed.
     */
    private void setDriveHash(String driveId, String hash) {
        try {
            ContentValues cv = new ContentValues();
            if (hash == null)
                cv.putNull("hash");
            else
                cv.put("hash", hash);
            synchronized (lock) {
                getDatabase().update("trips", cv, "drive_id = ?", new String[]{driveId});
            }
        } catch (Exception e) {
            CLog.e("S3Downloader", "Failed to update file hash: " + driveId + " hash=" + hash, e);
        }
    }

    private Map getDirectoryListing(String userId, AmazonS3Client amazonS3Client) {
        try {
            HashMap<String, String> result = new HashMap();
            String prefix = userId + "/";
            // Follows truncated listings batch by batch until the whole prefix is read; any
            // exception discards the partial map and returns null.
            ObjectListing objectListing = amazonS3Client.listObjects(getBucketName(), prefix);
            addHashes(prefix, result, objectListing.getObjectSummaries());

            while (objectListing.isTruncated()) {
                objectListing = amazonS3Client.listNextBatchOfObjects(objectListing);
                addHashes(prefix, result, objectListing.getObjectSummaries());
            }
            return result;
        } catch (AmazonServiceException e) {
            CLog.e("S3Downloader", "getDirectoryListing service failure", e);
        } catch (AmazonClientException e) {
            CLog.w("S3Downloader", "getDirectoryListing client failure " + e.getMessage());
            // clear session credentials
            AwsTokens.invalidate();
        } catch (Exception e) {
            CLog.e("S3Downloader", "getDirectoryListing", e);
        }

        return null;


    }

    private void addHashes(final String prefix, final Map result, final List objectSummaries) {
        for (S3ObjectSummary s3ObjectSummary : (List<S3ObjectSummary>) objectSummaries) {
            String name = s3ObjectSummary.getKey();
            String hash = s3ObjectSummary.getETag();

            // Example: key u1/d42.gz with prefix u1/ becomes d42.gz, then d42. replace removes
            // every occurrence of the prefix and of .gz, not just at the ends, and keys without
            // .gz are logged and skipped.
            name = name.replace(prefix, "");
            if (name.contains(".gz")) {
                name = name.replace(".gz", "");
                result.put(name, hash);
            } else {
                CLog.w("S3Downloader", "addHashes: unexpected file " + name);
            }
        }
    }
}
