/*
 * Routes many unrelated callback interfaces through one class: each instance holds an integer type
 * and a target object, and each override casts target to the class it expects and forwards work to
 * it. Only a, invoke and onComplete read type to pick between variants. Every other override
 * assumes one target class and throws ClassCastException for any other. Beyond plain forwarding, a
 * parses channel, contact-identity and contact-channel JSON replies through requireField,
 * sendRequest posts a gzip-compressed JSON body and reads the reply, and l runs a queued
 * background job after checking its delay and rate limits.
 */
package threading

import L8.x9
import S9.l_2
import S9.n_2
import T0.i_2
import android.graphics.ColorSpace
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.core.view.E_2
import androidx.core.view.N_2
import androidx.core.view.t_2
import androidx.media3.exoplayer.v_2
import com.talvario.dwdemo.prelabel.ActivityZenteTraImpl
import com.talvario.sdk.internal.service.ServiceNotificationExtractor
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.G_2
import com.google.firebase.messaging.K_2
import com.google.firebase.sessions.s
import com.urbanairship.A_2
import com.urbanairship.UALog
import com.urbanairship.android.layout.view.PagerView
import com.urbanairship.contacts.j_2
import com.urbanairship.http.k_2
import com.urbanairship.job.AirshipWorker
import com.urbanairship.job.JobResult
import com.urbanairship.job.RateLimiter
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import com.urbanairship.permission.PermissionStatus
import com.urbanairship.util.h_2
import app.firebase.o
import e7.e_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.LinkedHashMap
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import k6.f_2
import kotlin.text.Charsets
import m6.w_2
import org.apache.commons.codec.language.bm.Rule
import org.apache.commons.compress.compressors.lz4.BlockLZ4CompressorOutputStream
import org.apache.commons.compress.compressors.lz77support.AbstractLZ77CompressorInputStream
import org.apache.commons.compress.compressors.lz77support.LZ77Compressor
import org.apache.commons.compress.utils.ByteUtils

// Reads a required field of a JSON map and converts it to the requested type.
private inline fun <reified T> n9.c_2.requireField(key: String): T {
  // A missing key fails at once with JsonException, before any type conversion is attempted.
  val field = b(key) ?: throw JsonException("Missing required field: '$key'")
  // Matching on T::class works only because T is reified; for example, requireField<List<*>>("x")
  // on a present key reaches the else branch and throws "Invalid type 'List' for field 'x'".
  return when (T::class) {
    String::class -> field.n() as T
    Boolean::class -> field.b(false) as T
    Long::class -> field.i(0L) as T
    // n_2 and l_2 are built by wrapping the Long and Int reads below, so they follow the same
    // conversion as those branches.
    n_2::class -> n_2(field.i(0L)) as T
    Double::class -> field.d(0.0) as T
    Float::class -> field.e(0.0F) as T
    Int::class -> field.f(0) as T
    l_2::class -> l_2(field.f(0)) as T
    n9.b::class -> field.p() as T
    n9.c_2::class -> field.v() as T
    JsonValue::class -> field as T
    else -> throw JsonException("Invalid type '${T::class.java.simpleName}' for field '$key'")
  }
}

// type selects which callback this instance serves where one interface has several uses.
class DispatchAdapter(
  val type: Int,
  val target: Any?,
) : ActivityResultCallback<Any>, e7.d_2, i_2.a_2, c8.b, w8.a_2.a_3,
  androidx.compose.ui.graphics.colorspace.i_2,
  e7.c_2, e7.b, NotificationCompat.Extender, e_2, e7.a_2,
  f_2, t_2, PagerView.b, k_2, A_2, CallbackToFutureAdapter.b,
  Rule.RPattern, LZ77Compressor.Callback, ByteUtils.ByteSupplier {

  /**
   * Always sets type to 3; the event and value arguments are not stored.
   */
  constructor(event: W0.b.a_2, target: Any?, value: Long) : this(3, target)

  /**
   * Used only by a when type is 21; any missing field among contact_id, is_anonymous,
   * channel_association_timestamp, token or token_expires_in throws JsonException instead of
   * returning null.
   */
  private fun parseContactIdentity(i: Int, map: LinkedHashMap<*, *>, str: String?): Any? {
    // Returns null without parsing the body unless h_2.c accepts the status i.
    if (!h_2.c(i)) return null
    val json = JsonValue.y(str).B()
    // The nested "contact" object is looked up again for each of the three fields read from it.
    val contactId = json.requireField<n9.c_2>("contact").requireField<String>("contact_id")
    val isAnonymous = json.requireField<n9.c_2>("contact").requireField<Boolean>("is_anonymous")
    val associationTimestamp = com.urbanairship.util.k_2.b(
      json.requireField<n9.c_2>("contact").requireField<String>("channel_association_timestamp")
    )
    val token = json.requireField<String>("token")
    val now = System.currentTimeMillis()
    // The expiry passed on is absolute, the current wall clock in milliseconds plus this value;
    // for example, now 1,000,000 and token_expires_in 60,000 give 1,060,000.
    val expiresIn = json.requireField<Long>("token_expires_in")
    return j_2.a_2(associationTimestamp, now + expiresIn, contactId, token, isAnonymous)
  }

  /**
   * type 20 parses a created channel, type 21 a contact identity, and any other type a list of
   * contact channels; each branch first gates on h_2.c(i).
   */
  override fun a(i: Int, map: LinkedHashMap<*, *>, str: String?): Any? {
    return when (type) {
      20 -> {
        val builder = target as g9.d_2
        if (!h_2.c(i)) return null
        val json = JsonValue.y(str).B()
        val channelId = json.requireField<String>("channel_id")
        // When builder.a is null the channel id is not appended, but a location is still built
        // from the builder and returned.
        builder.a?.appendPath(channelId)
        val location = builder.c().toString()
        com.urbanairship.channel.h_2(channelId, location)
      }
      21 -> parseContactIdentity(i, map, str)
      else -> {
        if (!h_2.c(i)) return null
        val channels = JsonValue.y(str).B().h("channels").A()
        // mapNotNull drops channels of unknown type after logging them, but a missing required
        // field in any channel throws and discards the whole list.
        channels.map { (it as JsonValue).B() }.mapNotNull { channel ->
          val channelType = channel.requireField<String>("type")
          when (channelType) {
            "email" -> {
              val channelId = channel.requireField<String>("channel_id")
              val emailAddress = channel.requireField<String>("email_address")
              // The four opt-in and opt-out values are read through n9.a_2.a rather than
              // requireField, so they do not go through its missing-key check.
              val commercialOptedIn = n9.a_2.a("commercial_opted_in", channel)
              val commercialOptedOut = n9.a_2.a("commercial_opted_out", channel)
              val transactionalOptedIn = n9.a_2.a("transactional_opted_in", channel)
              val transactionalOptedOut = n9.a_2.a("transactional_opted_out", channel)
              com.urbanairship.contacts.k_2.b(
                com.urbanairship.contacts.k_2.b.a_2.b_2(
                  channelId, emailAddress,
                  transactionalOptedIn, transactionalOptedOut,
                  commercialOptedIn, commercialOptedOut,
                )
              )
            }
            "sms" -> {
              val channelId = channel.requireField<String>("channel_id")
              val msisdn = channel.requireField<String>("msisdn")
              // opt_in is read as Boolean through requireField, so the key must be present.
              val optIn = channel.requireField<Boolean>("opt_in")
              val sender = channel.requireField<String>("sender")
              com.urbanairship.contacts.k_2.c_2(
                com.urbanairship.contacts.k_2.c_2.a_2.b(channelId, msisdn, sender, optIn)
              )
            }
            else -> { UALog.w("Unrecognized contact channel type $channelType"); null }
          }
        }
      }
    }
  }

  /**
   * Each block produced by the LZ77 compressor is handed to the static a of the LZ4 output stream
   * held in target.
   */
  override fun accept(block: LZ77Compressor.Block) {
    BlockLZ4CompressorOutputStream.a(target as BlockLZ4CompressorOutputStream, block)
  }

  /**
   * Encodes the session event to a JSON string with s.b.a and returns it as UTF-8 bytes.
   */
  override fun apply(value: Any?): Any {
    val event = value as com.google.firebase.sessions.r_2
    val json = s.b.a(event)
    event.a.name
    return json.toByteArray(Charsets.UTF_8)
  }

  override fun b() {
    val d = target as ActivityZenteTraImpl
    d.d.i("ActivityZenteTraImpl", "Canceled updates")
  }

  override fun c(position: Int, flag: Boolean) {
    val p = target as PagerView
    // When p.b is null the call is skipped.
    p.b?.c(position, flag)
  }

  /**
   * Runs only when m.f.a() is true and topics.h.a() is non-null; the flag g is read while holding
   * the monitor of topics, and f(0L) is called only when that flag is false.
   */
  override fun d(result: Any?) {
    val m = target as FirebaseMessaging
    val topics = result as G_2
    if (m.f.a() && topics.h.a() != null) {
      val syncing = synchronized(topics) { topics.g }
      if (!syncing) {
        topics.f(0L)
      }
    }
  }

  override fun e(event: o) {
    val a = target as Z7.a_2
    // Holding the lock on a makes recording the event in a.c and forwarding it to a.b one step
    // with respect to other code locking a.
    synchronized(a) {
      // The event is kept in a.c only while a.b is a c8.c_2; it is forwarded to a.b in every case.
      if (a.b is c8.c_2) a.c.add(event)
      a.b.e(event)
    }
  }

  override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder =
    ServiceNotificationExtractor.NotificationData.b(
      target as ServiceNotificationExtractor.NotificationData, builder
    )

  /**
   * A null bundle and a bundle with none of the expected keys both end in
   * IOException("SERVICE_NOT_AVAILABLE").
   */
  override fun f(task: e7.g_2): Any? {
    val extras = task.j() as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
    var id = extras.getString("registration_id")
    if (id == null) {
      // Keys are checked in order registration_id, unregistered, error; an error of "RST" becomes
      // INSTANCE_ID_RESET and any other error text becomes the exception message.
      id = extras.getString("unregistered")
      if (id == null) {
        val err = extras.getString("error")
        if ("RST" == err) throw IOException("INSTANCE_ID_RESET")
        if (err != null) throw IOException(err)
        Log.w("FirebaseMessaging", "Unexpected response: $extras", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
      }
    }
    return id
  }

  /**
   * Applies the opto-electronic transfer function of the RGB color space in target to one
   * component value.
   */
  override fun g(p0: Double): Double =
    (target as ColorSpace.Rgb).getOetf().applyAsDouble(p0)

  override fun getAsByte(): Int =
    (target as AbstractLZ77CompressorInputStream).readOneByte()

  override fun h(p0: w8.b) {
    val provider = p0
    val holder   = target as a8.c_2
    // provider.get() must yield an a8.a_2, or the cast throws before holder.b is changed.
    holder.b.set(provider.get() as a8.a_2)
  }

  @Throws(IOException::class)
  fun sendRequest(input: Any?): l6.b.b_2 {
    val request = input as l6.b.a_2
    val b = target as l6.b
    val url = request.a
    val requestTag = "TRuntime." + "CctTransportBackend"
    // Level 4 is Log.INFO, so the URL is logged only when info logging is enabled for this tag.
    if (Log.isLoggable(requestTag, 4)) {
      Log.i(requestTag, String.format("Making request to: %s", url))
    }
    val connection = request.a.openConnection() as HttpURLConnection
    connection.connectTimeout = 30000
    connection.readTimeout = b.g
    connection.doOutput = true
    // Redirects are not followed automatically, so 301, 302 and 307 reach the check below and are
    // returned with their Location for the caller to handle.
    connection.instanceFollowRedirects = false
    connection.requestMethod = "POST"
    connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
    connection.setRequestProperty("Content-Encoding", "gzip")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("Accept-Encoding", "gzip")
    // The API key header is added only when the request carries one.
    val apiKey = request.c
    if (apiKey != null) {
      connection.setRequestProperty("X-Goog-Api-Key", apiKey)
    }
    try {
      // The body is written gzip-compressed, matching the Content-Encoding header; the flush of
      // jsonWriter.b happens inside the gzip use block, before the gzip and connection streams are
      // closed.
      connection.outputStream.use { os ->
        GZIPOutputStream(os).use { gz ->
          val config = b.a.a
          val writer = BufferedWriter(OutputStreamWriter(gz))
          val jsonWriter = r8.f_2(writer, config.a, config.b, config.c, config.d)
          jsonWriter.h(request.b)
          jsonWriter.j()
          jsonWriter.b.flush()
        }
      }
    } catch (e: ConnectException) {
      r6.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
      return l6.b.b_2(500, null, 0L)
    } catch (e: UnknownHostException) {
      r6.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
      return l6.b.b_2(500, null, 0L)
    } catch (e: EncodingException) {
      r6.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
      return l6.b.b_2(400, null, 0L)
    } catch (e: IOException) {
      r6.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
      return l6.b.b_2(400, null, 0L)
    }
    // Reading responseCode sends the request and waits for the reply, so it must come after the
    // body stream is closed.
    val out = connection.responseCode
    val statusTag = "TRuntime." + "CctTransportBackend"
    if (Log.isLoggable(statusTag, 4)) {
      Log.i(statusTag, String.format("Status Code: %d", out))
    }
    r6.a_2.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
    r6.a_2.a("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
    if (out == 302 || out == 301 || out == 307) {
      val location = connection.getHeaderField("Location")
      return l6.b.b_2(out, URL(location), 0L)
    }
    // Any status other than 200 and the three redirects is returned with no URL and 0 as the third
    // value.
    if (out != 200) return l6.b.b_2(out, null, 0L)
    val inputStream = connection.inputStream
    return inputStream.use {
      val stream: InputStream =
        if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream
      stream.use {
        // The third value of the result is the a field of what w_2.a returns for the decoded reply
        // text.
        l6.b.b_2(out, null, w_2.a(BufferedReader(InputStreamReader(stream))).a)
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any?) {
    when (type) {
      // For type 3 the argument is only cast, so a value of another type throws
      // ClassCastException.
      3 -> p0 as W0.b
      // Type 7 passes K of the v_2 target to onAvailableCommandsChanged; types 8 and all others
      // pass their target to onCues, either as S0.b or as a list.
      7 -> (p0 as androidx.media3.common.n_2.c_2).onAvailableCommandsChanged((target as v_2).K)
      8 -> (p0 as androidx.media3.common.n_2.c_2).onCues(target as S0.b)
      else -> (p0 as androidx.media3.common.n_2.c_2).onCues(target as List<Nothing>)
    }
  }

  /**
   * Delegates the match to Rule.k with the pattern string held in target.
   */
  override fun isMatch(p0: CharSequence): Boolean =
    Rule.k(p0, target as String)

  fun updateRefreshRate(display: Display?) {
    val t = target as f1.d_2
    if (display != null) {
      // Refresh period in nanoseconds; l is 80% of it.
      t.k = (1.0E9 / display.refreshRate).toLong()
      // Multiplying before dividing keeps integer precision; at 60 Hz k is 16,666,666 and l is
      // 13,333,332.
      t.l = 80 * t.k / 100
    } else {
      T0.c_2.j("VideoFrameReleaseHelper", "Unable to query display refresh rate")
      // Without a display both fields are set to the same fixed value together.
      t.k = -9223372036854775807L
      t.l = -9223372036854775807L
    }
  }

  override fun l(completer: CallbackToFutureAdapter.a_2): Any? {
    val r = target as AirshipWorker
    // A JsonException while parsing the job info is logged and treated like a missing job.
    val job = try {
      m9.g_2.a(r.getInputData())
    } catch (e: JsonException) {
      UALog.e(e, "Failed to parse jobInfo.")
      null
    }
    // Without a job the completer is completed at once with androidx.work.o.a_2.a_3() and that
    // result is returned; otherwise the job itself is returned.
    return if (job == null) completer.a(androidx.work.o.a_2.a_3()) else {
      val runAttemptCount = r.getRunAttemptCount()
      UALog.v("Running job: %s, work Id: %s run attempt: %s", job, r.getId(), runAttemptCount)
      val h  = com.urbanairship.job.a_2.f(r.getApplicationContext())
      val ra = runAttemptCount.toLong()
      val rh = m9.a_2(completer)
      UALog.v("Running job: %s, run attempt: %s", job, ra)
      val delay = h.d(job)
      // A positive delay from h.d reports FAILURE to the worker and passes the job and delay to
      // h.b instead of running it.
      if (delay > 0L) {
        rh.accept(JobResult.FAILURE)
        h.b(job, delay)
      } else {
        for (tag in job.h) {
          val limiter = h.c
          // Each tag gets the current time appended and checked by RateLimiter.a under the lock
          // limiter.d; tags with no list or no rule in the limiter maps are skipped.
          synchronized(limiter.d) {
            @Suppress("UNCHECKED_CAST")
            val timestamps = limiter.b[tag] as MutableList<Long>?
            val rule = limiter.c[tag] as RateLimiter.a_2?
            val t = System.currentTimeMillis()
            if (timestamps != null && rule != null) {
              timestamps.add(t)
              RateLimiter.a(timestamps, rule, t)
            }
          }
        }
        val runner = h.b
        val callback = m9.b(h, job, ra, rh)
        // The job is run on the executor runner.a, and its outcome reaches the completer through
        // the m9.b callback wrapping rh.
        runner.a.execute(androidx.car.app.utils.c_2(runner, job, callback, 6))
      }
      job
    }
  }

  override fun onActivityResult(result: Any) {
    val granted = result as Boolean
    val b = target as Gb.a_2
    // The stored callback runs at most once per assignment, since d is cleared right after; when d
    // is null nothing happens.
    b.d?.invoke(granted)
    b.d = null
  }

  override fun onApplyWindowInsets(view: View, insets: N_2): N_2 {
    val layout = target as com.urbanairship.android.layout.view.g_2
    // The incoming insets are not read; a new value is built with h(7, n0.d_2.e), every child
    // receives that same value, and it is also returned.
    val builder = N_2.b()
    builder.h(7, n0.d_2.e)
    val consumed = builder.b()
    val childCount = layout.getChildCount()
    for (i in 0 until childCount) {
      E_2.c(layout.getChildAt(i), consumed)
    }
    return consumed
  }

  override fun onComplete(t: e7.g_2) {
    when (type) {
      10 -> {
        val u = target as com.talvario.dwdemo.core.b
        // Type 10 logs failure when t.m() is false, logs and skips an empty token, and otherwise
        // sends the token to the SDK and to q9.a_2.a; any other type only calls b.c(null) on its
        // target.
        if (!t.m()) {
          u.c.e("PushTokenUpdaterImpl", "Failed to get token")
        } else {
          val token = t.i() as String
          if (token.length == 0) {
            u.c.i("PushTokenUpdaterImpl", "Token is empty")
          } else {
            u.c.i("PushTokenUpdaterImpl", "Updating token")
            u.b.updateFCMTokenToSdk(token)
            q9.a_2.a(u.a, token)
          }
        }
      }
      else -> (target as K_2.a_2).b.c(null)
    }
  }

  override fun onFailure(p0: Exception) {
    val f = target as L8.f_2
    // The log tag is the runtime simple class name of the L8.f_2 target, and no extra attributes
    // are attached.
    x9.b.c(f.javaClass.simpleName, "Failed to get last location", emptyMap(), p0)
  }

  override fun onResult(result: Any?) {
    val status = result as PermissionStatus?
    val callback = target as x0.a_2
    // The status may be null and is passed on to the callback unchanged.
    callback.accept(status)
  }
}
