/*
 * Holds one public static int that any code can read or reassign.
 */
package ids;

public abstract class DimensionResIds {

	public static int dimenIdDefault = 2131165357;
}
