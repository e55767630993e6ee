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

    private final java.util.Map<String, userdata.UserData> bots = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, userdata.UserData> members = new java.util.concurrent.ConcurrentHashMap<>();

    public void putBot(userdata.UserData bot) {
        bots.put(bot.getMid(), bot);
    }

    public void putMember(userdata.UserData member) {
        members.put(member.getMid(), member);
    }

    @Override
    public userdata.UserData getSquareBot(String botMid) throws org.apache.thrift.TException {
        return known(bots.get(botMid), botMid);
    }

    @Override
    public userdata.UserData getSquareMember(String memberMid) throws org.apache.thrift.TException {
        return known(members.get(memberMid), memberMid);
    }

    private static userdata.UserData known(userdata.UserData user, String mid) throws org.apache.thrift.TException {
        if (user == null) {
            throw new org.apache.thrift.TException("unknown mid " + mid);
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
