/*
 * A single-method test on a value that callers can write as a lambda.
 */
package app.chat.square

/** A test on a stream's value. */
fun interface PredicateFunction {
    operator fun invoke(value: Any?): Boolean
}
