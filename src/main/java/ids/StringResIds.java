/*
 * Keeps a set of string resource ids as public static ints in an abstract class that is not
 * instantiated directly. Other code reads them by field name.
 */
package ids;

public abstract class StringResIds {

	/**
	 * Mutable static string ids. Readers get the current value rather than a compile-time constant.
	 */
	public static int stringResourceA = 2131820588;
	/**
	 * Each field is assigned once at class initialisation. Any code may overwrite it later, and
	 * reads after that see the new value.
	 */
	public static int stringResourceB = 2131820671;
	public static int stringResourceC = 2131820672;
	public static int stringResourceD = 2131820673;
	public static int stringResourceE = 2131820676;
	public static int stringResourceF = 2131820722;
	public static int stringResourceG = 2131821006;
	public static int stringResourceH = 2131821007;
	public static int stringResourceI = 2131821008;
	public static int stringResourceJ = 2131821009;
	public static int stringResourceK = 2131821010;
	public static int stringResourceL = 2131821011;
	public static int stringResourceM = 2131821012;
	public static int stringResourceN = 2131821051;
}
