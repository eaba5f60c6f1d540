package com.talvario.mobilesdk.appstate.tminternal.standbybucket

/** The app's standby bucket; [Other] keeps a bucket number this list does not name (written from its reader). */
internal sealed class StandbyBucket {
    object Active : StandbyBucket()
    object WorkingSet : StandbyBucket()
    object Frequent : StandbyBucket()
    object Rare : StandbyBucket()
    object Restricted : StandbyBucket()
    object Unknown : StandbyBucket()
    data class Other(val raw: Int) : StandbyBucket()
}
