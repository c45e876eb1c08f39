package com.lorvonix.mirror2;

/* Layout resource ids */

abstract public class LayoutIds 
{
/**
 * Raw layout resource ids kept as plain static ints. They are not final, so any code can reassign
 * them.
 */
public static int resourceIdA=2131492897;
public static int resourceIdB=2131492898;
public static int resourceIdC=2131492930;
public static int resourceIdD=2131492931;
public static int resourceIdE=2131492936;
public static int resourceIdF=2131493034;
public static int resourceIdG=2131493036;
public static int resourceIdH=2131493037;
public static int resourceIdI=2131493038;
public static int resourceIdJ=2131493039;
public static int resourceIdK=2131493040;
public static int resourceIdL=2131493041;
	public static int activityConsent = R.layout.activity_consent;
public static int featurePrompt = R.layout.feature_prompt;
	public static int activityFrame = R.layout.activity_frame;
	public static int upgradeContent = R.layout.upgrade_content;
}
