/*
 * Holds two public static int values; neither is final, so both are reassignable.
 */
package ids;

public abstract class LayoutResIds {

	public static int layoutResourceA = 2131492926;
	public static int layoutResourceB = 2131492928;
}
