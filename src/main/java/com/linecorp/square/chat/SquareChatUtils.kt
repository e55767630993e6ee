/*
 * Tests only a mid's first character; an empty mid, or any other first letter, fails both checks.
 */
package com.linecorp.square.chat

/** What a square chat's mid stands for: a bot's mid begins with 'b', a group member's with 'm'. */
object SquareChatUtils {
    fun isBotMid(mid: String): Boolean = mid.startsWith('b')

    fun isGroupMemberMid(mid: String): Boolean = mid.startsWith('m')
}
