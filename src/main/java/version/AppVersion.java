/*
 * Parses and compares three-part numeric versions; comparison is numeric by major, then minor,
 * then patch, so 1.10.0 sorts after 1.9.0.
 */
package version;

/** An app version, major.minor.patch, ordered part by part. */
public final class AppVersion implements Comparable<AppVersion> {
    public final int major;
    public final int minor;
    public final int patch;

    public AppVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static AppVersion parse(String text) {
        // The dot is escaped because split takes a regex; fewer than three parts throw
        // ArrayIndexOutOfBoundsException, non-numbers NumberFormatException, and parts after the
        // third are ignored.
        String[] parts = text.split("\\.");
        return new AppVersion(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    @Override
    public int compareTo(AppVersion other) {
        return major != other.major ? Integer.compare(major, other.major)
                : minor != other.minor ? Integer.compare(minor, other.minor) : Integer.compare(patch, other.patch);
    }
}
