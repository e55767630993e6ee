package chat;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import locator.ServiceProvider;

/** The chats' names by chat id, held in memory so that the chat list opens without a query. */
public final class ChatCache {
    public static final ServiceProvider<ChatCache> KEY = new ServiceProvider<ChatCache>() {
        @Override
        public Object resolve(Context context) {
            return new ChatCache();
        }
    };

    public final Map<String, String> names = new ConcurrentHashMap<>();
}
