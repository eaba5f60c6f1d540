/*
 * Splits rows from a table group into chunks of at most offset records and emits each non-empty
 * chunk to a flow collector. upload and buildDataBatches share one mutable table list, and
 * buildDataBatches removes a table from its front once that table yields fewer rows than
 * requested. The whole upload ends only when every table has been removed. The time bound for each
 * read is computed once per upload from the collect-only period mode and reused for every chunk.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CollectOnlyPeriodData
import app.sensor.CompositeLogger
import app.sensor.DataUploader
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import com.dratetec.mobilesdk.drareria.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.drareria.internal.uploader.model.TableGroup
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads rows of the tables of a [TableGroup] in chunks and emits them as batches
 * to a flow collector until every table has been exhausted.
 */
internal class DataChunkUploader(
    private val tableGroup: TableGroup,
    private val source: DataUploader
) {
    private suspend fun buildDataBatches(
        consumer: Int,
        tables: MutableList<String>,
        generator: DataUploader,
        mode: CollectOnlyPeriodData?,
        collector: FlowCollector<*>
    ): List<DataBatch> {

        val batches: MutableList<DataBatch> = mutableListOf()

        while (batches.sumOf { it.records.size.toLong() } < consumer &&
            tables.isNotEmpty()
        ) {
            val table = tables.first()
            // Room left in this chunk: with consumer 100 and 60 rows already gathered, the next
            // read asks for 40.
            val dbCount = consumer.toLong() - batches.sumOf { it.records.size.toLong() }
            // ActivityData is bounded by startTime and other tables by encodedStartTime; with no
            // mode, Long.MAX_VALUE leaves the read unbounded.
            val end = mode.let {
                if (it != null) {
                    when (table) {
                        "ActivityData" -> it.startTime
                        else -> it.encodedStartTime
                    }
                } else null
            } ?: Long.MAX_VALUE
            val database: DrareRiaDatabase = generator.database.value
            // A table with no record store gives null data, which is handled like an empty table
            // below.
            val data = database.recordStore(table)?.getRange(dbCount, end)
            val state = batches.associate { it.tableName to it.records.size.toString() } +
                mapOf("${table}_current" to data?.size.toString())
            CompositeLogger.logError(
                collector::class.java.simpleName,
                "Constructing data chunk",
                state
            )
            if (data.isNullOrEmpty()) {
                tables.removeAt(0)
            } else if (data.size >= dbCount) {
                batches.add(DataBatch(table, data))
            } else if (data.size < dbCount) {
                tables.removeAt(0)
                batches.add(DataBatch(table, data))
            }
        }
        return batches
    }

    suspend fun upload(collector: FlowCollector<List<DataBatch>>) {
        val tables = tableGroup.tables.toMutableList()
        val consumer = tableGroup.offset
        val mode = DataUploader.logCollectOnlyPeriod(source)

        // An empty group emits nothing and reads no data.
        if (tables.isEmpty()) return

        var entries = buildDataBatches(consumer, tables, source, mode, collector)

        while (true) {
            if (entries.isNotEmpty()) {
                CompositeLogger.logError(
                    collector::class.java.simpleName,
                    "Sending data chunk",
                    entries.associate { it.tableName to it.records.size.toString() }
                )
                collector.emit(entries)
            }
            // This is checked after emitting, so the chunk that removed the final table is still
            // sent before the loop ends.
            if (tables.isEmpty()) break
            entries = buildDataBatches(consumer, tables, source, mode, collector)
        }
    }
}
