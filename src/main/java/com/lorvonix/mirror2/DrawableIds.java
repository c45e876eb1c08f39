/*
 * Holds drawable ids as public static ints. The first sixteen are fixed numbers, and the rest are
 * copied from R.drawable fields when the class is initialized. None of the fields is final, so any
 * code can reassign an id after loading.
 */
package com.lorvonix.mirror2;

public abstract class DrawableIds {
    public static int drawableRes01 = 0x7f0800cc;
	public static int drawableRes02 = 0x7f0800d1;
	public static int drawableRes03 = 0x7f0800e4;
	public static int drawableRes04 = 0x7f0800ee;
	public static int drawableRes05 = 0x7f0800f7;
	public static int drawableRes06 = 0x7f0800fa;
	public static int drawableRes07 = 0x7f08010e;
	public static int drawableRes08 = 0x7f08010f;
	public static int drawableRes09 = 0x7f08011a;
	public static int drawableRes10 = 0x7f080120;
	public static int drawableRes11 = 0x7f080121;
	public static int drawableRes12 = 0x7f080122;
	public static int drawableRes13 = 0x7f080123;
	public static int drawableRes14 = 0x7f080124;
	public static int drawableRes15 = 0x7f080125;
	public static int drawableRes16 = 0x7f080126;
	/**
	 * From here on, each value is read from a named R.drawable field rather than written as a
	 * number.
	 */
	public static int upgradeIcon = R.drawable.upgrade_icon;
	public static int optionIcon = R.drawable.option_icon;
	public static int likeItIcon = R.drawable.like_it_icon;
	public static int moreAppsIcon = R.drawable.more_apps_icon;
	public static int infoIcon = R.drawable.instructions_icon;
	public static int translationsIcon = R.drawable.translate_icon;
	public static int ic_launcher = R.drawable.icon;
	public static int promptIcon = R.drawable.prompt_icon;
	public static int alarmsPromo = R.drawable.promo_alarms;
	public static int compassPromo = R.drawable.promo_compass;
	public static int flashlightPromo = R.drawable.promo_flashlight;
	public static int handwritePromo = R.drawable.promo_handwrite;
	public static int myJumpPromo = R.drawable.promo_myjump;
	public static int nightmodePromo = R.drawable.promo_nightmode;
	public static int speedometerPromo = R.drawable.promo_speedometer;
}
