package app.beltadex.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * The `map { list -> list.size }` stage of the OA list.
 */
class BeltaDexSizeFlow(
    private val input: SharedFlow<List<*>>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Emits once per list, including 0 for an empty one.
        input.collect { list -> collector.emit(list.size) }
    }
}
