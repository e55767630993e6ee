/*
 * Lists the package kinds whose state PackageStateStore keeps.
 */
package packages;

public enum PackageType {
    OWNED_PACKAGE,
    SUBSCRIBED_PACKAGE
}
