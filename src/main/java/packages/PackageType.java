package packages;

/** Kinds of sticker packages whose state is kept. */
public enum PackageType {
    OWNED_PACKAGE,
    SUBSCRIBED_PACKAGE
}
