/*
 * Sets a trace tag on a JobInfo.Builder, before the job is built.
 */
package app.sensor;

import android.app.job.JobInfo;

public final class JobInfoHelper {
    public static void setTraceTag(JobInfo.Builder builder, String tag) {
        builder.setTraceTag(tag);
    }
}
