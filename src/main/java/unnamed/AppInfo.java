/*
 * Holds the build's version string, which AppSettings compares with the stored one.
 */
package unnamed;

/**
 *  Version of this build; AppSettings stores it so a start after an update can be told apart.
 */
public final class AppInfo
{
    public static String version = "1.0";
}
