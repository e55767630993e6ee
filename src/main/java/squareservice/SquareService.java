package squareservice;

import org.apache.thrift.TException;

/**
 * The square service's remote calls that the app makes. Only the called members are here; stubs/
 * holds the in-process stand-in that tests and the start runner bind.
 */
public interface SquareService {
    protocol.Message sendMessage(protocol.Message message) throws TException;
}
