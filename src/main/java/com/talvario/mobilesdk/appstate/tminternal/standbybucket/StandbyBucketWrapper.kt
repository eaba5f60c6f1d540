package com.talvario.mobilesdk.appstate.tminternal.standbybucket

/** Reads the app's standby bucket now (written from its caller). */
internal interface StandbyBucketWrapper {
    fun standbyBucket(): StandbyBucket
}
