/*
 * Checked exceptions for component creation, which callers catch as one type or tell apart by
 * subclass. The package-private constructors keep new branches inside package failure; code
 * outside it can build only the two final leaves.
 */
package failure;

/** Why a component could not be made. */
public abstract class ComponentFailure extends Exception {
    ComponentFailure(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Components.get catches this whole hierarchy as ComponentFailure and rethrows it as
     * IllegalStateException.
     */
    public abstract static class Creation extends ComponentFailure {
        Creation(String message, Throwable cause) {
            super(message, cause);
        }

        /** The factory itself threw. */
        public static final class FactoryException extends Creation {
            public FactoryException(String message, Throwable cause) {
                super(message, cause);
            }
        }

        /** The component was made but its initialisation threw. */
        public static final class InitException extends Creation {
            public InitException(String message, Throwable cause) {
                super(message, cause);
            }
        }
    }
}
