/*
 * Splits the path once, in the constructor. Later calls only return the stored parts.
 */
package util;

/**
 * Splits a path into its directory (without trailing slash), base name and extension, e.g.
 * "img/btn.png" gives "img", "btn" and "png". A path without a slash has the directory "".
 */
public class FilePath {
    private final String directory;
    private final String baseName;
    private final String extension;

    public FilePath(String path) {
        int slash = path.lastIndexOf('/');
        this.directory = slash >= 0 ? path.substring(0, slash) : "";
        // A path ending in a slash leaves an empty name, so the base name and the extension are
        // both empty.
        String name = path.substring(slash + 1);
        // The dot is searched only in the name, so "a.b/c" has no extension. ".rc" gives the base
        // name "" and the extension "rc".
        int dot = name.lastIndexOf('.');
        this.baseName = dot >= 0 ? name.substring(0, dot) : name;
        this.extension = dot >= 0 ? name.substring(dot + 1) : "";
    }

    public String getDirectory() {
        return directory;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getExtension() {
        return extension;
    }
}
