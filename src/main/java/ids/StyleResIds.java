package ids;

public abstract class StyleResIds {

	/**
	 * Mutable static style ids. Readers get the current value rather than a compile-time constant.
	 */
	public static int styleResourceA = 2131820588;
	public static int styleResourceB = 2131820671;
	public static int styleResourceC = 2131820672;
	public static int styleResourceD = 2131820673;
	public static int styleResourceE = 2131820676;
	public static int styleResourceF = 2131820722;
	public static int styleResourceG = 2131821006;
	public static int styleResourceH = 2131821007;
	public static int styleResourceI = 2131821008;
	public static int styleResourceJ = 2131821009;
	public static int styleResourceK = 2131821010;
	public static int styleResourceL = 2131821011;
	public static int styleResourceM = 2131821012;
	public static int styleResourceN = 2131821051;
}
