package app.chat.square

import kotlinx.coroutines.flow.FlowCollector

class TakeWhileWithTerminal(private val predicate: PredicateFunction) {
    // Emits the value first, then stops once the predicate matches
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?): Boolean {
        collector.emit(value)
        // True keeps collecting; the matching value still reaches the collector as the last one.
        return !predicate(value)
    }
}
