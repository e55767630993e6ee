package com.linecorp.line.home.services.synchronization;

/** How a home services sync was asked for; the queued work is tagged with it. */
public enum SyncMode {
    FORCED
}
