/*
 * Holds one public static int, which is not final and so can be reassigned.
 */
package ids;

public abstract class MiscResIds {

	public static int miscResourceA = 2131887070;
}
