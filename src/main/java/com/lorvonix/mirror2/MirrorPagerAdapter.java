/*
 * Backs a looping pager of frame pages: each frame of each frame set gets one page, with two
 * padding pages at each end. Settling on an outer padding page jumps, without animation, to the
 * matching padding page at the other end. Pages are inflated on demand, with the frame bitmap
 * rendered at the pager's size as the content background and recycled when the page is destroyed.
 * Pages of group -2 instead hold buttons that open downloads for effect and frame sets. The
 * page-change listener records the swiped-to group and item while swiping is enabled, and hides
 * and shows tagged page containers through the activity.
 */
package com.lorvonix.mirror2;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

import app.frameset.Frame;
import app.frameset.FrameSet;
import app.frameset.FrameSetInfo;

public class MirrorPagerAdapter extends CustomPagerAdapter {
	private MirrorActivity activity;
	/**
	 * Indexed by a page's groupIndex; the frames within a set are indexed by itemIndex.
	 */
	private FrameSet[] categories;
	private PageEntry[] pages;
	/**
	 * Last group and item swiped to, updated only while swipeEnabled; restoreSelection returns to
	 * it.
	 */
	private PageEntry selectedPage;
	/**
	 * Position whose container was last handed to showTaggedView, or -1 when there is none.
	 */
	private int selectedIndex = -1;
	private boolean swipeEnabled;
	private ViewPager viewPager;

	public MirrorPagerAdapter(ViewPager pager, FrameSet[] framesets, MirrorActivity mirrorActivity, int groupIdx, int itemIdx) {
		this.selectedPage = new PageEntry(groupIdx, itemIdx);
		this.swipeEnabled = true;
		this.viewPager = pager;
		this.categories = framesets;
		this.activity = mirrorActivity;
		createPageList();
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// Wrap around when the pager settles on one of the padding pages at either end
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					int currentItem = viewPager.getCurrentItem();
					// With 3 frames the count is 7: settling on 0 jumps to 5 and settling on 6
					// jumps to 1, each an entry of the same padding kind.
					if (currentItem == 0) {
						viewPager.setCurrentItem(getCount() - 2, false);
						return;
					}
					if (currentItem > getCount() - 2) {
						viewPager.setCurrentItem(1, false);
					}
				}
			}

			@Override
			public void onPageScrolled(int i, float f, int i2) {
			}

			@Override
			public void onPageSelected(int position) {
				if (swipeEnabled) {
					selectedPage.groupIndex = getGroupIndex(position);
					selectedPage.itemIndex = getItemIndex(position);
				}
				// Page containers are tagged with their position in instantiateView. The previous
				// container is hidden before the new one is checked.
				if (selectedIndex >= 0 && selectedIndex != position) {
					View previous = viewPager.findViewWithTag(Integer.valueOf(selectedIndex));
					if (previous != null) {
						previous.setVisibility(View.INVISIBLE);
					}
					selectedIndex = -1;
				}
				View selected = viewPager.findViewWithTag(Integer.valueOf(position));
				// Only a hidden container triggers showTaggedView, so a page that is already shown
				// is left alone.
				if (selected != null && selected.getVisibility() == View.INVISIBLE) {
					selectedIndex = position;
					activity.showTaggedView(position);
				}
			}
		});
	}

	/**
	 * Entries of (-2,-2) hold the category buttons and entries of (-1,-1) stay blank. Example:
	 * frame sets of 2 and 1 frames give [(-2,-2),(-1,-1),(0,0),(0,1),(1,0),(-2,-2),(-1,-1)].
	 */
	private void createPageList() {
		this.pages = new PageEntry[countPageItems() + 4];
		this.pages[0] = new PageEntry(-2, -2);
		this.pages[1] = new PageEntry(-1, -1);
		int i = 2;
		for (int i2 = 0; i2 < this.categories.length; i2++) {
			for (int i3 = 0; i3 < this.categories[i2].getFrames().length; i3++) {
				this.pages[i] = new PageEntry(i2, i3);
				i++;
			}
		}
		this.pages[i] = new PageEntry(-2, -2);
		this.pages[i + 1] = new PageEntry(-1, -1);
	}

	/**
	 * Inflates the category buttons into the page's scroll view, fills them, then makes the
	 * container visible.
	 */
	private void setupPageContent(final View view) {
		RelativeLayout relativeLayout = view.findViewById(ViewIds.pageContainerId);
		ScrollView scrollView = view.findViewById(ViewIds.scrollViewId);
		((LayoutInflater) this.viewPager.getContext().getSystemService("layout_inflater")).inflate(LayoutIds.categoryButtonsLayout, scrollView, true);
		addCategoryButtons(scrollView.findViewById(ViewIds.categoryLayoutId));
		relativeLayout.setVisibility(View.VISIBLE);
	}

	private int countPageItems() {
		int i = 0;
		for (int i2 = 0; i2 < this.categories.length; i2++) {
			i += this.categories[i2].getFrames().length;
		}
		return i;
	}

	public int getSelectedItemIndex() {
		return this.selectedPage.itemIndex;
	}

	public int getSelectedGroupIndex() {
		return this.selectedPage.groupIndex;
	}

	/**
	 * Reads the pager's current position, not selectedPage, and returns null on padding pages.
	 */
	public Frame getSelectedItem() {
		if (this.pages[this.viewPager.getCurrentItem()].groupIndex < 0 || this.pages[this.viewPager.getCurrentItem()].itemIndex < 0) {
			return null;
		}
		return this.categories[this.pages[this.viewPager.getCurrentItem()].groupIndex].getFrames()[this.pages[this.viewPager.getCurrentItem()].itemIndex];
	}

	public int getItemIndex(int i) {
		return this.pages[i].itemIndex;
	}

	public int getGroupIndex(int i) {
		return this.pages[i].groupIndex;
	}

	/**
	 * Tries an exact group and item match first, then the first page of that group, and otherwise
	 * returns 1. Example: with the pages above, (0,5) finds no exact match and gives 2.
	 */
	public int findPagePosition(int i, int i2) {
		int i3 = 0;
		while (true) {
			if (i3 >= this.pages.length) {
				break;
			} else if (this.pages[i3].groupIndex == i && this.pages[i3].itemIndex == i2) {
				return i3;
			} else {
				i3++;
			}
		}
		for (int i4 = 0; i4 < this.pages.length; i4++) {
			if (this.pages[i4].groupIndex == i) {
				return i4;
			}
		}
		return 1;
	}

	public void setSwipeEnabled(boolean z) {
		this.swipeEnabled = z;
	}

	public void restoreSelection() {
		this.viewPager.setCurrentItem(findPagePosition(this.selectedPage.groupIndex, this.selectedPage.itemIndex));
	}

	@Override
	public void destroyItemView(View view, int position, Object object) {
		// object is the page view returned by instantiateView.
		View pageView = (View)object;
		ImageView imageView = pageView.findViewById(ViewIds.mainContentId);
		BitmapDrawable bd = (BitmapDrawable)imageView.getBackground();
		// The page bitmap is the background: it is cleared before recycling, so the view never draws a recycled bitmap.
		if(bd != null) {
			imageView.setBackground(null);
			bd.getBitmap().recycle();
		}
		((ViewPager)view).removeView(pageView);
	}

	@Override
	public int getCount() {
		return this.pages.length;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// Tells the pager to drop every page on a data change, so each page is rebuilt.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateView(View view, int position) {
		View page = ((LayoutInflater) view.getContext().getSystemService("layout_inflater")).inflate(LayoutIds.pageLayout, null);
		View content = page.findViewById(ViewIds.mainContentId);
		int groupIndex = this.pages[position].groupIndex;
		int itemIndex = this.pages[position].itemIndex;
		page.findViewById(ViewIds.pageContainerId).setTag(Integer.valueOf(position));
		// Padding pages, and any frame page built before the pager has a size, get no bitmap; only
		// group -2 also gets the category buttons.
		if (groupIndex < 0 || itemIndex < 0 || this.viewPager.getWidth() <= 0 || this.viewPager.getHeight() <= 0) {
			content.setBackgroundDrawable(null);
			if (groupIndex == -2) {
				setupPageContent(page);
			}
		} else {
			// The frame is rendered at the pager's current size; destroyItemView recycles this
			// bitmap.
			BitmapDrawable bitmapDrawable = new BitmapDrawable(this.categories[groupIndex].getFrames()[itemIndex].getFrame(this.viewPager.getWidth(), this.viewPager.getHeight()));
			content.setBackgroundDrawable(bitmapDrawable);
		}
		((ViewPager) view).addView(page, 0);
		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	/**
	 * Buttons start at child index 2, effect sets first. Index i is left for the separator, and
	 * frame sets follow from i+1. Example: two effect buttons go at 2 and 3, and frame sets start
	 * at 5. A separator is hidden when its group adds nothing.
	 */
	protected void addCategoryButtons(LinearLayout linearLayout) {
		FramesetActivityBase.Companion companion = FramesetActivityBase.Companion;
		List<FrameSetInfo> effectsetList = companion.getEffectsetList();
		List<FrameSetInfo> framesetList = companion.getFramesetList();
		// Only this button's layout params are used, and every new button shares that one params
		// object.
		Button button = (Button) linearLayout.findViewById(ViewIds.buttonContainerId);
		Resources resources = this.activity.getResources();
		int i = 2;
		for (final FrameSetInfo effectSetInfo : effectsetList) {
			// Only entries with no frame-set info and a valid name resource get a button, which
			// opens the package's download.
			if (!effectSetInfo.hasFrameSetInfo && effectSetInfo.nameResId >= 0) {
				Button effectButton = new Button(this.activity, null, AttrIds.buttonStyleAttr);
				effectButton.setTextAppearance(this.activity, android.R.style.TextAppearance_Medium);
				effectButton.setText(effectSetInfo.nameResId);
				effectButton.setLines(2);
				effectButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AppLinks.openPackageDownload(activity, effectSetInfo.packageName);
					}
				});
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
				// The right-hand icon id comes from the activity's theme attributes, with 0 as the
				// default.
				effectButton.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(this.activity.themeAttributes.getResourceId(ThemeAttrs.downloadIconIndex, 0)), null);
				linearLayout.addView(effectButton, i, layoutParams);
				i++;
			}
		}
		if (i == 2) {
			linearLayout.findViewById(ViewIds.firstSeparatorId).setVisibility(View.GONE);
		}
		boolean frameButtonAdded = false;
		int frameIndex = i + 1;
		for (final FrameSetInfo frameSetInfo : framesetList) {
			if (!frameSetInfo.hasFrameSetInfo && frameSetInfo.nameResId >= 0) {
				Button frameButton = new Button(this.activity, null, AttrIds.buttonStyleAttr);
				frameButton.setTextAppearance(this.activity, android.R.style.TextAppearance_Medium);
				frameButton.setText(frameSetInfo.nameResId);
				frameButton.setLines(2);
				frameButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AppLinks.openPackageDownload(activity, frameSetInfo.packageName);
					}
				});
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
				frameButton.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(this.activity.themeAttributes.getResourceId(ThemeAttrs.downloadIconIndex, 0)), null);
				linearLayout.addView(frameButton, frameIndex, layoutParams);
				frameIndex++;
				frameButtonAdded = true;
			}
		}
		if (!frameButtonAdded) {
			linearLayout.findViewById(ViewIds.secondSeparatorId).setVisibility(View.GONE);
		}
	}


	/**
	 * A group and item pair; negative values mark padding pages.
	 */
	private class PageEntry {
		public int groupIndex;
		public int itemIndex;

		public PageEntry(int i, int i2) {
			this.groupIndex = i;
			this.itemIndex = i2;
		}
	}
}
