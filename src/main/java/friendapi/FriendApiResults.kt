/*
 * Gives each operation its own sealed result: a Success singleton, and a Failure that carries an
 * error. The four ErrorType enums list the same constants but are distinct types, so a value from
 * one can't be passed where another is expected, which is why ErrorMapper and
 * DeleteUserErrorMapper each take one.
 */
package friendapi

/** The friend API's answers; a failure names why, as its ErrorType. */
sealed interface FavoriteResult {
    data object Success : FavoriteResult
    data class Failure(val error: ErrorType) : FavoriteResult
    enum class ErrorType { INVALID_TARGET_USER, MALFORMED_REQUEST, SERVER, NETWORK }
}

sealed interface HideUserResult {
    data object Success : HideUserResult
    data class Failure(val error: ErrorType) : HideUserResult
    enum class ErrorType { INVALID_TARGET_USER, MALFORMED_REQUEST, SERVER, NETWORK }
}

sealed interface BlockUserResult {
    data object Success : BlockUserResult
    data class Failure(val error: ErrorType) : BlockUserResult
    enum class ErrorType { INVALID_TARGET_USER, MALFORMED_REQUEST, SERVER, NETWORK }
}

sealed interface DeleteUserResult {
    data object Success : DeleteUserResult
    data class Failure(val error: ErrorType) : DeleteUserResult
    enum class ErrorType { INVALID_TARGET_USER, MALFORMED_REQUEST, SERVER, NETWORK }
}
