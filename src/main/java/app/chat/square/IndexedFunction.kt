/*
 * A callback that carries only its index; invoking it does nothing.
 */
package app.chat.square

/**
 * One of the updater's callbacks, told apart by index as merged lambdas are. The delayed refresh's
 * (9) only marks the end of the wait: the refresh reads the state again itself.
 */
class IndexedFunction(val index: Int) : () -> Unit {
    override fun invoke() = Unit
}
