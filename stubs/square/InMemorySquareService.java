/*
 * Stand-in for the square server: the square service's calls, answered in-process from in-memory
 * state. What was set is what is read back; unknown ids fail with the service's exception.
 */
package square;

import java.util.ArrayList;
import java.util.List;

import protocol.Message;
import squareservice.SquareService;

public class InMemorySquareService implements SquareService {
    public final List<Message> messages = new ArrayList<>();

    @Override
    public synchronized Message sendMessage(Message message) {
        Message sent = message.deepCopy();
        sent.id = "s" + (messages.size() + 1);
        sent.createdTime = System.currentTimeMillis();
        messages.add(sent);
        return sent.deepCopy();
    }
}
