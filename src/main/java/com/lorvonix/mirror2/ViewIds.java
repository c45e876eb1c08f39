/*
 * Holds view ids as public static ints: most are fixed numbers, and the rest are read from R.id
 * fields when the class loads. None of the fields is final, so any code may reassign them.
 * MirrorPagerAdapter finds its page and category-button views through seven of these ids.
 */
package com.lorvonix.mirror2;

public abstract class ViewIds {
	public static int viewId27 = 0x7f090151;
	/**
	 * Looked up inside the scroll view after the category layout is inflated; the LinearLayout
	 * found there receives the download buttons.
	 */
	public static int categoryLayoutId = 0x7f090156;
	public static int viewId29 = 0x7f0901c1;
	public static int viewId30 = 0x7f0901c8;
	public static int viewId31 = 0x7f0901c9;
	public static int viewId32 = 0x7f0901d4;
	public static int viewId33 = 0x7f0901ff;
	/**
	 * The page's ScrollView, into which setupPageContent inflates the category-buttons layout.
	 */
	public static int scrollViewId = 0x7f090200;
	public static int viewId35 = 0x7f090212;
	public static int viewId36 = 0x7f090215;
	public static int viewId37 = 0x7f09025c;
	public static int viewId38 = 0x7f09025d;
	public static int viewId39 = 0x7f09025e;
	public static int viewId40 = 0x7f09025f;
	/**
	 * Hidden by addCategoryButtons when no effect-set button was added.
	 */
	public static int firstSeparatorId = 0x7f090260;
	/**
	 * Hidden by addCategoryButtons when no frame-set button was added.
	 */
	public static int secondSeparatorId = 0x7f090262;
	public static int viewId43 = 0x7f090264;
	public static int viewId44 = 0x7f090272;
	public static int viewId45 = 0x7f090274;
	public static int viewId46 = 0x7f090278;
	public static int viewId47 = 0x7f09027e;
	public static int viewId48 = 0x7f090280;
	public static int viewId49 = 0x7f090281;
	public static int viewId50 = 0x7f090282;
	public static int viewId51 = 0x7f090283;
	public static int viewId52 = 0x7f090285;
	public static int viewId01 = 0x7f09004d;
	public static int viewId53 = 0x7f090287;
	public static int viewId02 = 0x7f090079;
	public static int viewId54 = 0x7f0902d4;
	public static int viewId03 = 0x7f09007a;
	public static int viewId55 = 0x7f0902d5;
	public static int viewId04 = 0x7f09007b;
	public static int viewId05 = 0x7f09007f;
	public static int viewId06 = 0x7f090081;
	/**
	 * A Button in the category layout whose layout params every added download button reuses.
	 */
	public static int buttonContainerId = 0x7f090082;
	public static int viewId08 = 0x7f090084;
	public static int viewId09 = 0x7f090087;
	public static int viewId10 = 0x7f09008c;
	public static int viewId11 = 0x7f09008d;
	public static int viewId12 = 0x7f090092;
	public static int viewId13 = 0x7f090098;
	public static int viewId14 = 0x7f0900bb;
	public static int viewId15 = 0x7f0900bc;
	public static int viewId16 = 0x7f0900bd;
	public static int viewId17 = 0x7f0900ee;
	public static int viewId18 = 0x7f090126;
	public static int viewId19 = 0x7f09012a;
	/**
	 * Image view whose background carries a page's frame bitmap; destroyItemView clears it and
	 * recycles the bitmap.
	 */
	public static int mainContentId = 0x7f09012c;
	public static int viewId21 = 0x7f090145;
	/**
	 * Page container tagged with its pager position so onPageSelected can find it; for group -2
	 * pages it is made visible.
	 */
	public static int pageContainerId = 0x7f090147;
	public static int viewId23 = 0x7f09014d;
	public static int viewId24 = 0x7f09014e;
	public static int viewId25 = 0x7f09014f;
	public static int viewId26 = 0x7f090150;
	public static int rootLayout = R.id.rootLayout;
	public static int scrollView = R.id.scrollView;
	public static int privacyNoticeText = R.id.privacyNoticeText;
	public static int termsNoticeText = R.id.termsNoticeText;
	public static int bottomBar = R.id.bottomBar;
	public static int acceptButton = R.id.acceptButton;
	public static int closeButton = R.id.closeButton;
	public static int moreButton = R.id.moreButton;
	public static int scrollHint = R.id.scrollHint;
	public static int promptText = R.id.prompt_text;
	public static int promptImage = R.id.prompt_image;
	public static int iconView = R.id.iconView;
	public static int titleView = R.id.titleView;
	public static int frameLayout = R.id.frameLayout;
	public static int contentScroll = R.id.contentScroll;
	public static int adsSection = R.id.adsSection;
	public static int upgradeOptions = R.id.upgradeOptions;
}
