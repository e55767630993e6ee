/*
 * Keys stored by constant name; renaming one leaves its saved value unread.
 */
package jp.naver.line.androij.db.bravodor.dao;

public enum GeneralKey implements KvKey {
    FRIEND_REQUESTS_NEW_RECEIVE_TIME,
    FRIEND_REQUESTS_NEW_FLAG,
    LAST_OPERATION_REVISION,
}
