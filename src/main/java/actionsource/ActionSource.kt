/*
 * Tags where friend API requests come from; a user action is the only source.
 */
package actionsource

/** Where a friend API request comes from. */
enum class ActionSource {
    USER_ACTION
}
