/*
 * Represents one drive start or stop as a tuple that can travel through Android parcels and be
 * logged as a JSON device-log event. Callers build instances through the companion factories,
 * which give starts HIGH recording level and stops LOW; that level later picks the log key.
 * CREATOR reads through create and writeToParcel writes through the write extension, and those two
 * must keep the same field order. Because init resets some fields, values that must survive a
 * parcel trip are set after construction.
 */
package com.talvario.sdk.tuple

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

import com.talvario.sdk.Clock
import com.talvario.sdk.clog.JsonEntryEvent
import com.talvario.sdk.internal.types.EventSource
import com.talvario.sdk.internal.types.PhoneOnlyStartReason
import com.talvario.sdk.internal.types.PhoneOnlyStopReason
import com.talvario.sdk.types.DriveStartStopMethod
import com.talvario.sdk.types.RecordingLevel
import com.talvario.sdk.util.ParcelUtils
import com.google.gson.JsonObject

/**
 * The Parcelable members below are written by hand in the form the parcelize compiler plugin
 * generates from the companion's Parceler (create/write), since the build runs without it.
 */
@SuppressLint("ParcelCreator")
data class StartStopTuple(
  var driveId: String?,
  val level: RecordingLevel,
  val method: DriveStartStopMethod,
  val trigger: String?,
  var phantom: Boolean?,
  val noLo: Boolean?,

  val cannedTripIdentifier: String?,
  var sessionTripCount: Int,
  val systemBootTime: Long = SystemClock.elapsedRealtime(),
  var batteryDrainRate: Double? = null,
  var count: Int = 0
) : WritableTuple("start_stop", true), Parcelable, EventSource {
  /**
   * Taken at construction and never written to the parcel, so a copy read back by create gets a
   * new stamp instead of the sender's.
   */
  val ts: Long = Clock.now()
  /**
   * Runs after the constructor parameters are assigned, so a null driveId becomes an empty string
   * and any batteryDrainRate or count passed in is dropped; for example batteryDrainRate = 2.5
   * still ends as null.
   */
  init {
    driveId = driveId ?: ""
    batteryDrainRate = null
    count = 0
  }

  /**
   * The manual, forced, tag and plain start/stop factories leave noLo null, which reads here as
   * false.
   */
  fun isNoLo(): Boolean {
    return noLo ?: false
  }

  fun isPhantom(): Boolean {
    return phantom ?: false
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StartStopTuple> = object : Parcelable.Creator<StartStopTuple> {
      override fun createFromParcel(parcel: Parcel): StartStopTuple = create(parcel)

      override fun newArray(size: Int): Array<StartStopTuple?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun getAutomaticStart(noLo: Boolean, startReason: PhoneOnlyStartReason): StartStopTuple {
      return StartStopTuple(null, RecordingLevel.HIGH, DriveStartStopMethod.AUTOMATIC,
          startReason.toString(), false, noLo, null, 0)
    }

    @JvmStatic
    fun getAutomaticStop(phantom: Boolean, noLo: Boolean, stopReason: PhoneOnlyStopReason): StartStopTuple {
      // Only the LOW_BATTERY reason switches the method to LOW_BATTERY; every other stop reason is
      // recorded as AUTOMATIC.
      return StartStopTuple(null, RecordingLevel.LOW,
          if (stopReason == PhoneOnlyStopReason.LOW_BATTERY) DriveStartStopMethod.LOW_BATTERY else
            DriveStartStopMethod.AUTOMATIC,
          stopReason.toString(), phantom, noLo, null, 0)
    }

    @JvmStatic
    fun getExternalTripStart(driveId: String?): StartStopTuple {
      return StartStopTuple(driveId, RecordingLevel.HIGH, DriveStartStopMethod.MANUAL, null, false, null, null, 0)
    }

    @JvmStatic
    fun getInterruptedStop(driveId: String?): StartStopTuple {
      return StartStopTuple(driveId, RecordingLevel.LOW, DriveStartStopMethod.FORCED, null, false, null, null, 0)
    }

    @JvmStatic
    fun getStart(method: DriveStartStopMethod): StartStopTuple {
      return StartStopTuple(null, RecordingLevel.HIGH, method, null, false, null, null, 0)
    }

    @JvmStatic
    fun getStop(method: DriveStartStopMethod): StartStopTuple {
      return StartStopTuple(null, RecordingLevel.LOW, method, null, false, null, null, 0)
    }

    @JvmStatic
    @JvmOverloads
    fun getTagStart(trigger: String? = null): StartStopTuple {
      return StartStopTuple(null, RecordingLevel.HIGH, DriveStartStopMethod.TAG, trigger, null, null, null, 0)
    }

    @JvmStatic
    fun getTagStop(phantom: Boolean): StartStopTuple {
      return StartStopTuple(null, RecordingLevel.LOW, DriveStartStopMethod.TAG, null, phantom, null, null, 0)
    }

    @JvmStatic
    fun getUddStart(trigger: String): StartStopTuple {
      return StartStopTuple(null, RecordingLevel.HIGH, DriveStartStopMethod.AUTOMATIC, trigger, false, null, null, 0)
    }

    @JvmStatic
    fun getUddStop(trigger: String, phantom: Boolean): StartStopTuple {
      return StartStopTuple(null, RecordingLevel.LOW, DriveStartStopMethod.AUTOMATIC, trigger, phantom, null, null, 0)
    }

    /**
     * Reads fields in the same order write writes them, although the constructor takes trigger
     * before cannedTripIdentifier. The !! on level and method throws if either came back null.
     */
    fun create(parcel: Parcel): StartStopTuple {
      val driveId = parcel.readString()
      val level = parcel.readParcelable<RecordingLevel>(RecordingLevel::class.java.classLoader)
      val method = parcel.readParcelable<DriveStartStopMethod>(DriveStartStopMethod::class.java.classLoader)
      val cannedTripIdentifier = parcel.readString()
      val trigger = parcel.readString()
      val phantom = ParcelUtils.readBoolean(parcel)
      val noLo = ParcelUtils.readBoolean(parcel)
      val systemBootTime = parcel.readLong()
      val read = parcel.readDouble()
      val sessionTripCount = parcel.readInt()
      // The drain rate is set in apply because init would wipe a value passed to the constructor.
      return StartStopTuple(driveId, level!!, method!!, trigger, phantom, noLo, cannedTripIdentifier,
          sessionTripCount, systemBootTime).apply {
        // -1.0 marks a missing battery drain rate
        batteryDrainRate = when (read) {
          -1.0 -> null
          else -> read
        }
      }
    }

    /**
     * Declared as an extension inside the companion, so a call needs the companion in scope, which
     * writeToParcel supplies through with(Companion).
     */
    fun StartStopTuple.write(parcel: Parcel, flags: Int) {
      parcel.writeString(driveId)
      parcel.writeParcelable(level, flags)
      parcel.writeParcelable(method, flags)
      parcel.writeString(cannedTripIdentifier)
      parcel.writeString(trigger)
      ParcelUtils.writeBoolean(parcel, phantom)
      ParcelUtils.writeBoolean(parcel, noLo)
      parcel.writeLong(systemBootTime)
      // A null rate is written as -1.0 and create maps it back to null; a stored rate of exactly
      // -1.0 also reads back as null.
      parcel.writeDouble(batteryDrainRate ?: -1.0)
      parcel.writeInt(sessionTripCount)
    }
  }

  @Transient
  override val deviceLogKey = when (RecordingLevel.HIGH) {
    level -> "cmt_drive_start"
    else -> "cmt_drive_stop"
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(Companion) { write(parcel, flags) }
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The event carries only the method's string form under "reason", filed under deviceLogKey.
   */
  override fun toJsonEntryEvent(): JsonEntryEvent {
    val jsonObject = JsonObject()
    jsonObject.addProperty("reason", method.toString())
    return JsonEntryEvent(deviceLogKey, jsonObject)
  }
}
