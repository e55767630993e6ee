package attribute;

/** The parts of a profile that can change. */
public enum ProfileAttribute {
    ID
}
