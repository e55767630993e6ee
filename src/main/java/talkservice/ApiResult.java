/*
 * Holds a talk-service call's value or its TException; only TExceptions are captured.
 */
package talkservice;

import org.apache.thrift.TException;

/** A talk-service call's outcome: the value it returned, or the error it threw. */
public abstract class ApiResult<T> {
    /**
     * The private constructor allows only Succeeded and Failed, so callers can test with
     * instanceof.
     */
    private ApiResult() {
    }

    public static final class Succeeded<T> extends ApiResult<T> {
        public final T value;

        public Succeeded(T value) {
            this.value = value;
        }
    }

    public static final class Failed<T> extends ApiResult<T> {
        public final TException error;

        public Failed(TException error) {
            this.error = error;
        }
    }
}
