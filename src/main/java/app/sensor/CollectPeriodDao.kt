/*
 * Bundles four untyped slots whose contents depend on the constructor used, and each method casts
 * them back to the types it expects, so calling a method on an instance built by another
 * constructor can fail with ClassCastException. The database constructor backs the suspend query
 * methods, which run Room callables against owner. The kind constructor with 3 backs visit, a
 * depth-first topological sort over the SimpleArrayMap in handler. The parent-and-evaluator
 * constructor builds a scope chain: entries holds bindings, constants holds names that writes
 * skip, owner links to the enclosing scope and handler evaluates statements.
 */
package app.sensor

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import android.os.CancellationSignal
import android.util.SparseArray
import com.google.android.gms.internal.measurement.C_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.k_2
import com.google.android.gms.internal.measurement.q_2
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import logging.LogInterceptor
import parts.Part
import parts.Slot
import pool.SimplePool

/**
 * Holds four shared slots. What they mean depends on the constructor used. They can back the
 * CollectOnlyPeriodData DAO, a dependency graph sorted by [visit], or a variable scope chained
 * through [owner].
 */
public class CollectPeriodDao : SyncController {
    @JvmField
    public val owner: Any?

    @JvmField
    public val handler: Any?

    @JvmField
    public val entries: Any?

    @JvmField
    public val constants: Any?

    public constructor(database: DrareRiaDatabase_Impl) {
        owner = database
        handler = EntityWriter(database, 2)
        entries = SharedStatement(database, 2)
        constants = SharedStatement(database, 4)
    }

    override suspend fun nextBatch(): CollectOnlyPeriodData? {
        // Only the newest row is read, because ordering by id descending with LIMIT 1 keeps just
        // the highest id.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM CollectOnlyPeriodData ORDER BY id DESC LIMIT 1", 0)
        val signal = CancellationSignal()
        // Runs as a non-transactional read, and the signal lets Room cancel the query when the
        // calling coroutine is cancelled.
        return CoroutinesRoom.execute(owner as DrareRiaDatabase, false, signal, SensorQueryTask(this, 9, query)) as CollectOnlyPeriodData?
    }

    override suspend fun scheduleWindow(from: Long, to: Long) {
        // Passing true runs the callable inside a database transaction, with from and to handed to
        // it unchanged.
        CoroutinesRoom.execute(owner as DrareRiaDatabase, true, RangeCallable(this, from, to, 5))
    }

    /**
     * Depth-first visit of [node] that appends it to [result] after all of its dependencies.
     */
    public fun visit(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // Nodes already in result are skipped, so shared dependencies appear once: with A
        // depending on B and C, and both depending on D, result becomes D, B, C, A.
        if (result.contains(node)) {
            return
        }
        // A node still in visiting is on the current path, so reaching it again means a cycle such
        // as A to B to A.
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        // handler maps each node to its dependency list and is a SimpleArrayMap only when built
        // with kind 3; a node with no entry is treated as a leaf.
        val edges = (handler as SimpleArrayMap<Any?, ArrayList<Any?>>).get(node)
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                visit(edges[i], result, visiting)
            }
        }
        // Removing the node before appending it limits visiting to the current path, so a later
        // visit is stopped by the result check instead of being reported as a cycle.
        visiting.remove(node)
        result.add(node)
    }

    override suspend fun flush() {
        CoroutinesRoom.execute(owner as DrareRiaDatabase, true, OwnerCallable(1, this))
    }

    public fun createChild(): CollectPeriodDao {
        // The child shares this scope's evaluator and falls back to this scope for any name it
        // does not hold itself.
        return CollectPeriodDao(this, handler as C_2)
    }

    /**
     * Evaluates each statement of [block] in turn and stops early on a [k_2] result.
     */
    public fun evaluateBlock(block: g_2): q_2 {
        // An empty block returns q_2.Q; otherwise the result of the last statement evaluated is
        // returned.
        var result = q_2.Q
        val iterator: Iterator<Int> = block.z()
        while (iterator.hasNext()) {
            val statement = block.q(iterator.next())
            result = (handler as C_2).a(this, statement)
            // A k_2 result ends the loop at once and is returned unchanged, so the statements
            // after it are not evaluated.
            if (result is k_2) {
                break
            }
        }
        return result
    }

    public fun evaluate(value: q_2): q_2 {
        return (handler as C_2).a(this, value)
    }

    public fun lookup(name: String): q_2? {
        // Searches from this scope outward through owner, so the innermost binding shadows outer
        // ones; reaching a scope whose owner is null ends the search and throws.
        var scope: CollectPeriodDao = this
        while (true) {
            if ((scope.entries as HashMap<String, q_2>).containsKey(name)) {
                return scope.entries[name]
            }
            scope = scope.owner as CollectPeriodDao? ?: break
        }
        throw IllegalArgumentException(LogInterceptor.concat(name, " is not defined"))
    }

    public fun setLocal(name: String, value: q_2?) {
        // Writes only to this scope: a name listed in constants is left as it is without error,
        // and a null value removes the local binding instead of storing null.
        if (!(constants as HashMap<String, q_2>).containsKey(name)) {
            val values = entries as HashMap<String, q_2>
            if (value == null) {
                values.remove(name)
                return
            }
            values.put(name, value)
        }
    }

    public fun isDefined(name: String): Boolean {
        // Same outward walk as lookup, but it answers false instead of throwing.
        var scope: CollectPeriodDao = this
        while (true) {
            if ((scope.entries as HashMap<String, q_2>).containsKey(name)) {
                return true
            }
            scope = scope.owner as CollectPeriodDao? ?: break
        }
        return false
    }

    public fun assign(name: String, value: q_2?) {
        // Walk up to the nearest scope that already defines the name.
        var scope: CollectPeriodDao = this
        // If the root defines x and its child does not, child.assign of x updates the root; if no
        // scope defines the name, the loop stops at this scope and the name is created here.
        while (!(scope.entries as HashMap<String, q_2>).containsKey(name)) {
            val parent = scope.owner as CollectPeriodDao?
            if (parent == null || !parent.isDefined(name)) {
                break
            }
            scope = parent
        }
        // The constant check uses the target scope, so a constant held only by an inner scope does
        // not block writing an outer binding.
        if (!(scope.constants as HashMap<String, q_2>).containsKey(name)) {
            val values = scope.entries
            if (value == null) {
                values.remove(name)
                return
            }
            values.put(name, value)
        }
    }

    override suspend fun enqueue(data: CollectOnlyPeriodData) {
        CoroutinesRoom.execute(owner as DrareRiaDatabase, true, ArgumentCallable(this, 5, data))
    }

    public constructor(owner: Part, handler: Part, entries: Slot, constants: Slot) {
        this.owner = owner
        this.handler = handler
        this.entries = entries
        this.constants = constants
    }

    public constructor(parent: CollectPeriodDao?, evaluator: C_2) {
        // Each scope gets its own empty maps, so bindings made here never reach the parent.
        entries = HashMap<String, q_2>()
        constants = HashMap<String, q_2>()
        owner = parent
        handler = evaluator
    }

    public constructor(kind: Int) {
        // Kind 3 sets up the collections that visit needs; every other value, including 0 and
        // negatives, builds ArrayMap and sparse-array containers instead.
        when (kind) {
            3 -> {
                owner = SimplePool<Any>(10)
                handler = SimpleArrayMap<Any, Any>()
                entries = ArrayList<Any?>()
                constants = HashSet<Any?>()
            }
            else -> {
                owner = ArrayMap<Any, Any>()
                handler = SparseArray<Any>()
                entries = LongSparseArray<Any>()
                constants = ArrayMap<Any, Any>()
            }
        }
    }
}
