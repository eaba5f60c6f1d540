/*
 * Immutable Android Parcelable value that pairs a user activity transition type and a detected
 * activity type with the elapsed-realtime moment it happened. Instances cross process or component
 * boundaries through writeToParcel and the Parcel constructor, which must handle the fields in the
 * same order. Equality and hashing look only at the two types and ignore the time. toString
 * reports the age in seconds against SystemClock.elapsedRealtime().
 */
package com.talvario.sdk.cms.types;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.DetectedActivityType;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UserActivityTransitionType;

public class UserActivityTransition implements Parcelable {

    /**
     * Milliseconds on the elapsed-realtime clock; getAgeInSeconds and toString measure against
     * SystemClock.elapsedRealtime() and divide by 1000.
     */
    public final long elapsedRealtime;
    public final UserActivityTransitionType transitionType;
    public final DetectedActivityType activityType;

    /**
     * Leaves both types null and the time zero; two such instances compare equal and hash to 0.
     */
    public UserActivityTransition() {
        this.elapsedRealtime = 0;
        this.transitionType = null;
        this.activityType = null;
    }

    public UserActivityTransition(UserActivityTransitionType type, DetectedActivityType activity, long time) {
        this.elapsedRealtime = time;
        this.transitionType = type;
        this.activityType = activity;
    }

    /**
     * Reads transition, activity, then time, matching the order writeToParcel writes them; any
     * other order would cast the wrong serialized object or misread the long.
     */
    public UserActivityTransition(@NonNull Parcel in) {
        transitionType = (UserActivityTransitionType) in.readSerializable();
        activityType = (DetectedActivityType) in.readSerializable();
        elapsedRealtime = in.readLong();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserActivityTransition that = (UserActivityTransition) o;
        // The timestamp is left out, so the same transition at two different times counts as
        // equal; the types are compared by reference with ==, and hashCode uses the same two
        // fields to stay consistent.
        return transitionType == that.transitionType && activityType == that.activityType;
    }

    @Override
    public int hashCode() {
        int result = transitionType != null ? transitionType.hashCode() : 0;
        result = 31 * result + (activityType != null ? activityType.hashCode() : 0);
        return result;
    }

    public long getAgeInSeconds(long now) {
        // Integer division truncates, for example now 65,500 and stamp 5,000 gives 60,500 / 1000 =
        // 60; a now earlier than the stamp gives a negative age.
        return (now - elapsedRealtime)/1000;
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + transitionType + " " + activityType + " " + getAgeInSeconds(SystemClock.elapsedRealtime()) + "s]";
    }

    @NonNull
    public static final Parcelable.Creator<UserActivityTransition> CREATOR = new Parcelable.Creator<UserActivityTransition>() {
        @NonNull
        @Override
        public UserActivityTransition createFromParcel(@NonNull Parcel source) {
            return new UserActivityTransition(source);
        }

        @NonNull
        @Override
        public UserActivityTransition[] newArray(int size) {
            return new UserActivityTransition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor.
        dest.writeSerializable(transitionType);
        dest.writeSerializable(activityType);
        dest.writeLong(elapsedRealtime);
    }
}
