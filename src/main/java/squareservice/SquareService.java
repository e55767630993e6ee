/*
 * The square service's remote calls for bots, group members and sending messages; each reports
 * failure as TException.
 */
package squareservice;

import org.apache.thrift.TException;

import protocol.Message;
import userdata.UserData;

/**
 * The square service's remote calls that the app makes. Only the called members are here; stubs/
 * holds the in-process stand-in that tests and the start runner bind.
 */
public interface SquareService {

    /** The square bot of botMid; an unknown mid fails. */
    UserData getSquareBot(String botMid) throws TException;

    /** The square group member of memberMid; an unknown mid fails. */
    UserData getSquareMember(String memberMid) throws TException;

    Message sendMessage(Message message) throws TException;
}
