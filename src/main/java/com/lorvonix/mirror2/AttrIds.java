package com.lorvonix.mirror2;

/**
 * Attribute resource IDs. They must match the app's compiled resources.
 */
public abstract class AttrIds {
	public static int buttonStyleAttr = 0x7f04051e;
	public static int itemStyleAttr = 0x7f04051f;
}
