/*
 * Android service that repeatedly runs Bluetooth LE scans for SVR beacons and stored tags on its
 * own handler thread. onCreate resolves dependencies, starts the handler and posts either a first
 * RESTART or an immediate SELF_STOP. The handler then alternates RESTART, which starts a scan and
 * queues STOP after 17 s, and STOP, which stops the scan and queues RESTART after 3 s. Each
 * onStartCommand moves the SELF_STOP deadline ten minutes ahead, and a refused scan, a failed
 * start or the deadline ends the service through stopSelf.
 */
package com.talvario.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ZenteTraType;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Service that runs repeated BT LE scans on a handler thread and stops itself
 * after a timeout unless restarted.
 */
public class BtScan4Service extends Service {

    /**
     * Left null by the no-arg constructor the system uses. onCreate fills this and the following
     * dependency fields when context is still null.
     */
    @NonNull
    private Context context;
    @NonNull
    private UserManager userManager;
    @NonNull
    private Configuration configuration;
    @NonNull
    private InternalConfiguration internalConfiguration;
    @NonNull
    private TagController tagController;
    @NonNull
    private SvrTagHandler svrTagHandler;
    @NonNull
    private TagConnectionFlow tagConnectionFlow;


    /**
     * Numbers instances in creation order; the number is used only in log lines.
     */
    private static int instanceCounter = 0;
    private final int instanceId = instanceCounter++;

    /**
     * 600,000 ms, measured from the latest start request.
     */
    private final static long selfStopTimeoutMs = TimeUnit.MINUTES.toMillis(10);

    public static int getInstanceId(BtScan4Service svc) {
        return svc.instanceId;
    }


    private ScanLoopHandler scanHandler;
    private final Object handlerLock = new Object();
    private ScanCallback currentCallback;
    private CmtBluetoothAdapter bluetoothAdapter;

    public BtScan4Service() {
    }

    public BtScan4Service(@NonNull Context context,
                           @NonNull UserManager userManager,
                           @NonNull Configuration configuration,
                           @NonNull InternalConfiguration internalConfiguration,
                           @NonNull TagController tagController,
                           @NonNull SvrTagHandler svrTagHandler,
                           @NonNull TagConnectionFlow tagConnectionFlow) {

        this.context = context;
        this.userManager = userManager;
        this.configuration = configuration;
        this.internalConfiguration = internalConfiguration;
        this.tagController = tagController;
        this.svrTagHandler = svrTagHandler;
        this.tagConnectionFlow = tagConnectionFlow;
    }

    /**
     * True from onCreate until onDestroy. It is read through isRunning, so it is guarded by this
     * service's monitor.
     */
    private boolean scanning = false;

    synchronized public boolean isRunning() {
        return scanning;
    }

    public boolean isConnected() {
        return tagConnectionFlow.getState().getValue() == TagConnectionState.CONNECTED;
    }

    public boolean isConnecting() {
        return tagConnectionFlow.getState().getValue() == TagConnectionState.CONNECTING;
    }

    public class ScanLoopHandler extends Handler {
        public ScanLoopHandler(Looper looper) {
            super(looper);
        }

        /**
         * Counts successful scan starts; runScanLoop uses it only to pick the log level.
         */
        int scanCount = 0;

        @Override
        public void handleMessage(Message msg) {
            CLog.v("BtScan4Service", "handleMessage " + msg.what);
            switch (msg.what) {
                case MESSAGE_RESTART:
                    /**
                     * Start a bt scan, bail if there's some error.
                     */
                    if (runScanLoop(scanCount)) {
                        // Only a started scan is counted and followed by STOP 17 s later. A false
                        // result stops the whole service instead of retrying.
                        scanCount++;
                        sendEmptyMessageDelayed(MESSAGE_STOP, STOP_DELAY_MS);
                    } else {
                        CLog.i("BtScan4Service", "ScanLoopHandler: stopping id=" + getInstanceId(BtScan4Service.this));
                        stopSelf();
                    }
                    break;
                case MESSAGE_STOP:
                    /**
                     * Stop scanning, restart after a short delay.
                     */
                    stopLeScan();
                    // The restart is queued whether or not stopLeScan succeeded.
                    sendEmptyMessageDelayed(MESSAGE_RESTART, RESTART_DELAY_MS);
                    break;
                case MESSAGE_SELF_STOP:
                    CLog.i("BtScan4Service", "Exiting id=" + getInstanceId(BtScan4Service.this) + " due to timeout");
                    stopSelf();
                    break;
                default:
                    CLog.w("BtScan4Service", "Unexpected message type " + msg.what);
                    break;
            }
        }
    }

    private static final int MESSAGE_RESTART = 1000;
    private static final int MESSAGE_STOP = 1001;
    private static final int MESSAGE_SELF_STOP = 1002;

    /**
     * Together with STOP_DELAY_MS, this makes one cycle 20,000 ms plus handler latency: 17 s
     * scanning and a 3 s pause.
     */
    private static final int RESTART_DELAY_MS = 3000;
    private static final int STOP_DELAY_MS = 17000;

    public void startHandler() {
        synchronized (handlerLock) {
            // A later call while a thread exists reuses it. Once stopHandler has nulled the field,
            // the next call starts a new thread.
            if (scanHandler == null) {
                HandlerThread handlerThread = new HandlerThread("CmtBtScan4");
                handlerThread.start();
                scanHandler = new ScanLoopHandler(handlerThread.getLooper());
            }
        }
    }

    public void stopHandler() {
        synchronized (handlerLock) {
            if (scanHandler != null) {
                /**
                 * Drop pending messages, then wait for in-flight work to finish.
                 */
                scanHandler.removeCallbacksAndMessages(null);
                scanHandler.getLooper().quitSafely();

                /**
                 * Avoid a deadlock when called from the handler thread itself.
                 */
                if (!"CmtBtScan4".equals(Thread.currentThread().getName())) {
                    try {
                        scanHandler.getLooper().getThread().join();
                    } catch (InterruptedException ie) {
                        CLog.e("BtScan4Service", "stopHandler", ie);
                    }
                }
                // Clearing the field lets startHandler create a fresh thread, and it is cleared
                // even if the join was interrupted.
                scanHandler = null;
            }
        }
    }


    public boolean stopLeScan() {
        try {
            // Uses the callback from the most recent startLeScan; a null adapter surfaces as the
            // caught NullPointerException.
            bluetoothAdapter.stopLeScan(currentCallback);
        } catch (NullPointerException ex) {
            CLog.w("BtScan4Service", "Null adapter in Bt4Scan: " + ex.getMessage());
            return false;
        } catch (SecurityException ex) {
            CLog.w("BtScan4Service", "Security error in Bt4Scan: " + ex.getMessage());
            return false;
        }

        // The callback is told the scan stopped only after the adapter call succeeded.
        stopScan(currentCallback);
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        synchronized (this) {
            // Set before the handler exists so that the first RESTART message sees isRunning
            // return true.
            scanning = true;
        }

        // The handler must exist before the sendEmptyMessage calls below and before
        // onStartCommand, which the system calls after onCreate.
        startHandler();

        if (context == null) {
            context = getApplicationContext();
            userManager = UserManager.get(context);
            configuration = AppConfiguration.getConfiguration(context);
            internalConfiguration = InternalConfiguration.get();
            tagController = TagController.get(context);
            svrTagHandler = SvrTagHandler.getInstance(context);
            tagConnectionFlow = SdkComponentImpl.getInstance().getTagConnectionFlow();
        }

        // Needs context, so it runs after the dependency block above.
        bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            CLog.w("BtScan4Service", "Cannot access Bt adapter");

            // stop through the handler instead of calling stopSelf directly
            scanHandler.sendEmptyMessage(MESSAGE_SELF_STOP);
        } else if (!TagUtils.hasTagBluetoothPermissions(context)) {
            CLog.w("BtScan4Service", "Missing permissions");

            scanHandler.sendEmptyMessage(MESSAGE_SELF_STOP);
        } else {
            scanHandler.sendEmptyMessage(MESSAGE_RESTART);
        }

        CLog.i("BtScan4Service", "created id=" + instanceId);
    }


    @Override
    public void onDestroy() {
        stopHandler();

        synchronized (this) {
            scanning = false;
        }

        CLog.i("BtScan4Service", "destroyed id=" + instanceId);
        super.onDestroy();
    }


    /**
     * Reschedules the self-stop timeout each time the service is started.
     *
     * @param intent  The intent - only its action is logged.
     * @param flags   Data about the start request - ignored.
     * @param startId A unique integer representing this specific request to
     *                start.  Use with stopSelfResult(int).
     * @return An integer representing how to continue the service once
     * it has been explicitly started.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        long selfStopDelayMs =  selfStopTimeoutMs;
        CLog.v("BtScan4Service", "scheduling SELF_STOP for " + selfStopDelayMs);
        // Removing first keeps only one SELF_STOP pending. For example, a start at 0 min and
        // another at 4 min stop the service at 14 min, not at 10.
        scanHandler.removeMessages(MESSAGE_SELF_STOP);
        scanHandler.sendEmptyMessageDelayed(MESSAGE_SELF_STOP, selfStopDelayMs);


        // A sticky restart delivers a null intent, hence the guard.
        CLog.v("BtScan4Service", "onStartCommand " + (intent != null ? intent.getAction() : "") + " pid=" + android.os.Process.myPid());

        // Ask the system to restart us if it kills this service
        return START_STICKY;
    }


    public boolean runScanLoop(int scanCount) {
        // False once onDestroy has cleared scanning.
        if (!isRunning()) {
            return false;
        }

        // Counts 0, 6, 12 and so on log at info, about once every two minutes at 20 s per cycle;
        // the rest log at verbose.
        if (scanCount % 6 == 0) {
            CLog.i("BtScan4Service", "ScanLoopHandler id=" + instanceId + " " + scanCount);
        } else {
            CLog.v("BtScan4Service", "ScanLoopHandler id=" + instanceId + " " + scanCount);
        }

        final ZenteTraType activeZenteTra = configuration.getActiveZenteTra();

        final boolean isAuthencated = userManager.isAuthenticated();

        // All three flags require an authenticated user. tagAllowed also needs the active type to
        // be TAG or EXTERNAL_WITH_TAG.
        final boolean canBtScan = isAuthencated && TagUtils.canBtScan(context);
        final boolean svrAllowed = isAuthencated && configuration.isSvrEnabled();
        final boolean tagAllowed = isAuthencated && (
                (activeZenteTra == ZenteTraType.TAG) ||
                        (activeZenteTra == ZenteTraType.EXTERNAL_WITH_TAG)
        );

        if (canBtScan && (svrAllowed || tagAllowed)) {
            if (isConnecting()) {
                CLog.i("BtScan4Service", "skipping scan while connecting");
                // Returning false makes the handler stop the service instead of scanning during a
                // connection attempt.
                return false;
            }
            // Inside this branch, !svrAllowed implies tagAllowed, so this fires only when tags
            // alone are allowed and a tag is already connected.
            if (!svrAllowed && (!tagAllowed || isConnected())) {
                CLog.i("BtScan4Service", "terminating scan: connected");
                return false;
            }
            // Tags are scanned only while none is connected. For example, with SVR enabled, tag
            // mode active and a tag connected, this is false and only the SVR source is scanned.
            final boolean restartThanStop = tagAllowed && !isConnected();

            return startLeScan(restartThanStop, svrAllowed);
        } else {
            return false;
        }
    }

    public boolean startLeScan(boolean tagAllowed, boolean svrEnabled) {
        final ScanCallback callback;
        // Service-beacon mode filters by connectable company IDs and ignores both flags. Otherwise
        // the callback gets the list from createScanSources.
        if (TagUtils.isServiceBeaconEnabled(context)) {
            callback = new ServiceBeaconScanCallback(internalConfiguration.getConnectableTagCompanyIds(), tagController);
        } else {
            callback = new ListScanCallback(createScanSources(tagAllowed, svrEnabled));
        }
        // Stored before the start attempt so that stopLeScan later targets this callback.
        currentCallback = callback;

        try {
            bluetoothAdapter.startLeScan(callback);
            return true;
        } catch (NullPointerException ex) {
            CLog.w("BtScan4Service", "Null adapter in Bt4Scan: " + ex.getMessage());
        } catch (SecurityException ex) {
            CLog.w("BtScan4Service", "Security error in Bt4Scan: " + ex.getMessage());
        }
        return false;
    }

    /**
     * When called from runScanLoop the list is never empty, because svrEnabled is false only when
     * tagAllowed is true.
     */
    public List createScanSources(boolean tagAllowed, boolean svrEnabled) {
        List sources = new ArrayList<>();
        if (svrEnabled) {
            List svrUuids = new ArrayList<>();
            svrUuids.add(TagConstants.SVR_UUID_ACTIVE);
            svrUuids.add(TagConstants.SVR_UUID_PARKED);
            svrUuids.add(TagConstants.SVR_UUID_INACTIVE);
            sources.add(new ScanSource("svr", svrTagHandler, svrUuids));
        }
        if (tagAllowed) {
            List tags = TagController.getTags(context, "BtScan4Service");
            sources.add(new ScanSource("tag", tagController, tags));
        }
        return sources;
    }

    public CmtBluetoothAdapter getBluetoothAdapter() {
        // May return null, which onCreate checks before stopping the service.
        return TagUtils.getCmtBluetoothAdapter(context);
    }

    public void stopScan(ScanCallback callback) {
        callback.onScanStopped();
    }
}
