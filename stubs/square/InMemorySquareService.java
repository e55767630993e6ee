/*
 * Stand-in for the square server: the square service's calls, answered in-process from in-memory
 * state. What was set is what is read back; unknown ids fail with the service's exception.
 */
package square;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.TException;

import protocol.Message;
import squareservice.SquareService;
import userdata.UserData;

public class InMemorySquareService implements SquareService {

    private final Map<String, UserData> bots = new ConcurrentHashMap<>();
    private final Map<String, UserData> members = new ConcurrentHashMap<>();

    public void putBot(UserData bot) {
        bots.put(bot.getMid(), bot);
    }

    public void putMember(UserData member) {
        members.put(member.getMid(), member);
    }

    @Override
    public UserData getSquareBot(String botMid) throws TException {
        return known(bots.get(botMid), botMid);
    }

    @Override
    public UserData getSquareMember(String memberMid) throws TException {
        return known(members.get(memberMid), memberMid);
    }

    private static UserData known(UserData user, String mid) throws TException {
        if (user == null) {
            throw new TException("unknown mid " + mid);
        }
        return user;
    }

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
