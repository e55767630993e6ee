/*
 * A closed set of link origins.
 */
package scheme;

/** Where a dispatched link came from. */
public abstract class SchemeSource {
    /**
     * The private constructor allows only nested subclasses.
     */
    private SchemeSource() {
    }

    /** A link that an operation of the talk service carried. */
    public static final class FromOperation extends SchemeSource {
        public static final FromOperation INSTANCE = new FromOperation();
    }
}
