/* Stand-in for the analytics tracker: keeps the events that it is sent, in order. */
package splash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import uts.UtsEvent;
import uts.UtsTracker;

public final class RecordingTracker implements UtsTracker {
    public final List<UtsEvent> events = new CopyOnWriteArrayList<>();

    @Override
    public void sendPageView(UtsEvent.PageView event) {
        events.add(event);
    }

    @Override
    public void sendCustomEvent(UtsEvent.Custom event, Enum<?> screen) {
        events.add(event);
    }
}
