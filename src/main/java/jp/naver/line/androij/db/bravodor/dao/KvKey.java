/*
 * Lets any type that has name() serve as a stored key; enums already have it.
 */
package jp.naver.line.androij.db.bravodor.dao;

/** A key of a key-value table; its name is the stored key. */
public interface KvKey {
    String name();
}
