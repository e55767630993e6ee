/*
 * Checked exceptions for resolving a service, built the same way as ComponentFailure:
 * package-private constructors, with two public final leaves that code outside package failure can
 * construct.
 */
package failure;

/** Why a service could not be resolved. */
public abstract class ServiceFailure extends Exception {
    ServiceFailure(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract static class Resolution extends ServiceFailure {
        Resolution(String message, Throwable cause) {
            super(message, cause);
        }

        /** No implementation is there to resolve. */
        public static final class ServiceUnavailableException extends Resolution {
            /**
             * Thrown with a null cause by the REMOTE_SERVICE and SERVICE providers, whose resolve
             * never returns.
             */
            public ServiceUnavailableException(String message, Throwable cause) {
                super(message, cause);
            }
        }

        /** An implementation is there but loading it threw. */
        public static final class ServiceLoadException extends Resolution {
            public ServiceLoadException(String message, Throwable cause) {
                super(message, cause);
            }
        }
    }
}
