package jp.naver.line.androij.db.bravodor.dao;

public enum BravoDorKey implements KvKey {
    SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON,
    MORE_MENU_INFO_NEED_UPDATE,
    TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED,
    CHATROOM_STICKER_PREVIEW,
    TIMELINE_UPLOAD_SERVER_URL,
    VOIP_TONE_SERVER_URL,
    /** The custom splash server's base URL. */
    CUSTOM_SPLASH_SERVER_URL
}
