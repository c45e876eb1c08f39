/*
 * Groups fourteen public static int values under one abstract holder; none are final, so any code
 * can reassign them at runtime.
 */
package ids;

public abstract class IdResources {
	/**
	 * The values increase from idResourceA through idResourceN.
	 */
	public static int idResourceA = 2131296384;
	public static int idResourceB = 2131296389;
	public static int idResourceC = 2131296390;
	public static int idResourceD = 2131296767;
	public static int idResourceE = 2131296942;
	public static int idResourceF = 2131296943;
	public static int idResourceG = 2131296944;
	public static int idResourceH = 2131296945;
	public static int idResourceI = 2131296946;
	public static int idResourceJ = 2131296958;
	public static int idResourceK = 2131296960;
	public static int idResourceL = 2131296961;
	public static int idResourceM = 2131296962;
	public static int idResourceN = 2131296967;
}
