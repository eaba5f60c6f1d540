/*
 * Adapts two captured values, primary and secondary, to many callback interfaces. Each method
 * casts them to the types its role needs, and tabType picks between branches in apply, get and
 * execute. The largest path, in apply, loads a page of stored events from SQLite, fills any
 * shortfall from other priorities, and attaches rows from event_metadata. Other methods forward to
 * library helpers, drop a pending messaging entry under a lock, start executor work with a cancel
 * flag, split permission results, or build a version entry. If the values don't match the method
 * that is called, the failure comes at the first cast.
 */
package app.runtime

import accessibility.ViewCommand
import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.car.app.CarAppPermissionActivity
import androidx.car.app.IOnRequestPermissionsListener
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.DirectExecutor
import com.google.android.datatransport.Priority
import com.google.firebase.messaging.y_2
import components.ComponentContainer
import components.ComponentFactory
import eventstore.EventStore
import eventstore.StoredEventRecord
import java.io.File
import java.time.Instant
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda
import app.ui.listeners.ActionRunnable
import org.apache.commons.io.FileUtils
import org.apache.commons.io.filefilter.IOFileFilter
import org.apache.commons.io.function.IOBiConsumer
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOPredicate
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.FailableBooleanSupplier
import sync.SyncGuard
import tasks.ResultContinuation
import tasks.TaskResult
import transport.DeliveryContext
import uploader.UploadScheduler

/**
 * Multi-purpose callback holding two captured values; [tabType] selects the behaviour.
 */
class TaskAdapter(
    @JvmField val primary: Any?,
    @JvmField val tabType: Int,
    @JvmField val secondary: Any?,
) : ComponentFactory, ActivityResultCallback<Map<String, Boolean?>>, CallbackToFutureAdapter.b<Any?>,
    ResultContinuation, ViewCommand, IOSupplier<Any?>, IOFunction<Any?, Any?>, IOBiConsumer<Any?, Any?>,
    IOPredicate<Any?>, FailableBooleanSupplier<Throwable>, SyncGuard.Section, EventStore.Operation {

    /**
     * Stores the key as primary and the messaging object as secondary, the layout that onResult
     * reads back, with tabType 3.
     */
    constructor(messaging: y_2, key: String) : this(key, 3, messaging)

    /**
     * The executor becomes primary and the function secondary, as l expects; the function must be
     * a Lambda or the cast fails.
     */
    constructor(executor: Executor, function: Function0<*>) : this(executor, 2, function as Lambda<*>)

    /**
     * Hands both captured consumers and the two arguments to IOBiConsumer.c without looking at
     * tabType.
     */
    override fun accept(first: Any?, second: Any?) {
        @Suppress("UNCHECKED_CAST")
        IOBiConsumer.c(primary as IOBiConsumer<Any?, Any?>, secondary as IOBiConsumer<Any?, Any?>, first, second)
    }

    /**
     * Kind 6 passes both captured filters and the file to FileUtils.d. Every other kind treats the
     * input as an open database and returns stored events with their metadata.
     */
    override fun apply(input: Any?): Any? {
        when (tabType) {
            6 -> {
                val file = input as File
                return FileUtils.d(primary as IOFileFilter, secondary as IOFileFilter, file)
            }
            else -> {
                val database = input as SQLiteDatabase
                val store = primary as EventStore
                val config = store.config
                val limit = config.loadBatchSize()
                val context = secondary as DeliveryContext
                // The first query takes up to loadBatchSize events at the context's own priority.
                // With a batch size of 200 and 150 found, each other priority in enum order is
                // asked for at most the 50 still missing, and the loop stops once the page is
                // full.
                val events = store.loadEvents(database, context, limit)
                // Fill the remaining page with events of the other priorities.
                for (priority in Priority.values()) {
                    if (priority != context.priority) {
                        val remaining = config.loadBatchSize() - events.size
                        if (remaining <= 0) {
                            break
                        }
                        events.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
                    }
                }
                val metadata = HashMap<Long, MutableSet<EventStore.Metadata>>()
                // Joins every loaded id with commas, so ids 4, 7 and 9 give event_id IN (4,7,9).
                val builder = StringBuilder("event_id IN (")
                for (i in 0 until events.size) {
                    builder.append(events[i].id())
                    if (i < events.size - 1) {
                        builder.append(',')
                    }
                }
                builder.append(')')
                val cursor = database.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    builder.toString(), null, null, null, null
                )
                // Rows are grouped into one set per event id, and the finally block closes the
                // cursor even when reading throws.
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        var set = metadata[eventId]
                        if (set == null) {
                            set = HashSet()
                            metadata[eventId] = set
                        }
                        set.add(EventStore.Metadata(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }
                // Replace each event that has metadata with a copy carrying it.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (!metadata.containsKey(event.id())) {
                        continue
                    }
                    val payloadBuilder = event.payload().toBuilder()
                    for (entry in metadata[event.id()]!!) {
                        payloadBuilder.addMetadata(entry.name, entry.value)
                    }
                    val id = event.id()
                    val eventContext = event.context()
                    val payload = payloadBuilder.build()
                    // Setting through the list iterator swaps the element in place, so order and
                    // size stay as loaded. Events without metadata keep their original object.
                    iterator.set(StoredEventRecord(id, eventContext, payload))
                }
                return events
            }
        }
    }

    /**
     * Holding the messaging object's lock, calls remove with the key on messaging.b and returns
     * the task unchanged to whatever is chained after it.
     */
    override fun onResult(task: TaskResult): Any {
        val messaging = secondary as y_2
        val key = primary as String
        synchronized(messaging) {
            messaging.b.remove(key)
            return task
        }
    }

    /**
     * Kind 5 hands the captured file and instant to FileUtils.o; any other kind hands the captured
     * function and supplier to IOFunction.p.
     */
    override fun get(): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (tabType) {
            5 -> FileUtils.o(primary as File, secondary as Instant)
            else -> IOFunction.p(primary as IOFunction<Any?, Any?>, secondary as IOSupplier<Any?>)
        }
    }

    override fun getAsBoolean(): Boolean {
        @Suppress("UNCHECKED_CAST")
        return Functions.k(primary as Functions.FailablePredicate<Any?, Throwable>, secondary)
    }

    /**
     * Kind 11 asks the scheduler's store whether the context has pending events. Any other kind
     * marks the captured batch as sent and returns null.
     */
    override fun execute(): Any? {
        return when (tabType) {
            11 -> (primary as UploadScheduler).store.hasPendingEvents(secondary as DeliveryContext)
            else -> {
                (primary as UploadScheduler).store.markSent(secondary as Iterable<*>)
                null
            }
        }
    }

    /**
     * When the completer has a future, an ActionRunnable built from 9 and the flag is attached to
     * it on a direct executor. The same flag then goes to the task, which runs on the captured
     * executor.
     */
    override fun l(it: CallbackToFutureAdapter.a_2<Any?>): Any {
        val ab = AtomicBoolean(false)
        val cancelAction = ActionRunnable(9, ab)
        val executor = DirectExecutor.INSTANCE
        val future = it.c
        if (future != null) {
            future.a(cancelAction, executor)
        }
        val task = androidx.car.app.utils.c_2(ab, it, secondary as Function0<*>)
        (primary as Executor).execute(task)
        return Unit
    }

    /**
     * Only entries mapped to true count as granted, so false and null both land in rejected:
     * {A=true, B=null} reports A granted and B rejected.
     */
    override fun onActivityResult(result: Map<String, Boolean?>) {
        val listener = secondary as IOnRequestPermissionsListener
        val activity: Activity = primary as CarAppPermissionActivity
        val granted = ArrayList<String>()
        val rejected = ArrayList<String>()
        for (entry in result.entries) {
            val value = entry.value
            if (value != null && value) {
                granted.add(entry.key)
                continue
            }
            rejected.add(entry.key)
        }
        // A RemoteException from the listener is logged and not rethrown, so the activity finishes
        // either way.
        try {
            listener.onRequestPermissionsResult(granted.toTypedArray(), rejected.toTypedArray())
        } catch (e: RemoteException) {
            Log.e("CarApp", "CarAppService dead when accepting/rejecting permissions", e)
        }
        activity.finish()
    }

    /**
     * Invokes the captured callback with the captured action and always reports success; view and
     * arguments are not read.
     */
    override fun perform(view: View, arguments: ViewCommand.Arguments?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val onActionPerformed = primary as Function1<Any?, *>
        val action = secondary as com.urbanairship.android.layout.info.a_2
        onActionPerformed.invoke(action)
        return true
    }

    /**
     * Fetches the Context from the container and lets the captured extractor derive a version
     * string from it. That string is paired with the captured name.
     */
    override fun create(container: ComponentContainer): Any {
        val context = container.get(Context::class.java)
        val version = (secondary as VersionComponents.VersionExtractor).extract(context)
        return SimpleVersionEntry(primary as String, version)
    }

    /**
     * Passes both captured predicates and the tested value to IOPredicate.n.
     */
    override fun test(value: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        return IOPredicate.n(primary as IOPredicate<Any?>, secondary as IOPredicate<Any?>, value)
    }
}
