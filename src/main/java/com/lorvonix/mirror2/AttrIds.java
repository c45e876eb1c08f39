/*
 * Holds style attribute ids; buttonStyleAttr styles MirrorPagerAdapter's download buttons.
 */
package com.lorvonix.mirror2;

public abstract class AttrIds {
	public static int buttonStyleAttr = R.attr.mirrorButtonStyle;
	public static int itemStyleAttr = R.attr.mirrorItemStyle;
}
