/*
 * Maps layouts to data-binding classes in two directions. A static SparseIntArray converts a
 * layout resource id into a private case number, and getDataBinder then checks the root view's tag
 * string before constructing the matching binding class. A static HashMap does the reverse,
 * turning a tag back into a layout resource id. collectDependencies adds the library's
 * base-adapters mapper so that its bindings are available alongside these.
 */
package com.lorvonix.tools;

import app.prompts.LayoutIds;

import bindings.ActivityDrawOverlaysPermissionBinding;
import bindings.ActivityInformationBinding;
import bindings.ActivityStoragePermissionBinding;
import bindings.ActivityThemePreferenceAppearanceTabBinding;
import bindings.ActivityThemePreferenceBinding;
import bindings.ActivityThemePreferenceLandBinding;
import bindings.FragmentInformationAboutBinding;
import bindings.FragmentInformationLegalBinding;
import bindings.PreferenceThemeCardBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

	private static final int LAYOUT_ACTIVITYDRAWOVERLAYSPERMISSION = 1;
	private static final int LAYOUT_ACTIVITYGOOGLEAPICLIENTPROBLEM = 2;
	private static final int LAYOUT_ACTIVITYINFORMATION = 3;
	private static final int LAYOUT_ACTIVITYINSTRUCTION = 4;
	private static final int LAYOUT_ACTIVITYSTORAGEPERMISSION = 5;
	private static final int LAYOUT_ACTIVITYTHEMEPREFERENCE = 6;
	private static final int LAYOUT_ACTIVITYTHEMEPREFERENCEAPPEARANCETAB = 7;
	private static final int LAYOUT_BOTTOMBAR = 8;
	private static final int LAYOUT_FRAGMENTINFORMATIONABOUT = 9;
	private static final int LAYOUT_FRAGMENTINFORMATIONLEGAL = 10;
	private static final int LAYOUT_PREFERENCETHEMECARD = 11;

	/**
	 * Keys are layout resource ids and values are the case numbers above. Only layouts that have a
	 * binding class are put here.
	 */
	private static final SparseIntArray layoutIds;

	static {
		layoutIds = new SparseIntArray(11);
		layoutIds.put(LayoutIds.activity_draw_overlays_permission, LAYOUT_ACTIVITYDRAWOVERLAYSPERMISSION);
		layoutIds.put(LayoutIds.activity_information, LAYOUT_ACTIVITYINFORMATION);
		layoutIds.put(LayoutIds.activity_storage_permission, LAYOUT_ACTIVITYSTORAGEPERMISSION);
		layoutIds.put(LayoutIds.activity_theme_preference, LAYOUT_ACTIVITYTHEMEPREFERENCE);
		layoutIds.put(LayoutIds.activity_theme_preference_appearance_tab, LAYOUT_ACTIVITYTHEMEPREFERENCEAPPEARANCETAB);
		layoutIds.put(LayoutIds.fragment_information_about, LAYOUT_FRAGMENTINFORMATIONABOUT);
		layoutIds.put(LayoutIds.fragment_information_legal, LAYOUT_FRAGMENTINFORMATIONLEGAL);
		layoutIds.put(LayoutIds.preference_theme_card, LAYOUT_PREFERENCETHEMECARD);
	}

	@Override
	public List collectDependencies() {
		ArrayList result = new ArrayList(1);
		// Returning this mapper as a dependency lets the merged lookup also consult the bindings
		// defined by the library's base adapters.
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
		// SparseIntArray.get returns 0 for a missing key, and every case number is at least 1. A
		// layout without a binding therefore skips the switch and gets null.
		int localizedLayoutId = layoutIds.get(layoutId);
		if (localizedLayoutId > 0) {
			Object tag = view.getTag();
			// A known layout whose root view has no tag is rejected outright. A tag that does not
			// match the expected string throws IllegalArgumentException inside the matching case.
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch (localizedLayoutId) {
				case LAYOUT_ACTIVITYDRAWOVERLAYSPERMISSION: {
					if ("layout/activity_draw_overlays_permission_0".equals(tag)) {
						return new ActivityDrawOverlaysPermissionBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for activity_draw_overlays_permission is invalid. Received: " + tag);
				}
				case LAYOUT_ACTIVITYINFORMATION: {
					if ("layout/activity_information_0".equals(tag)) {
						return new ActivityInformationBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for activity_information is invalid. Received: " + tag);
				}
				case LAYOUT_ACTIVITYSTORAGEPERMISSION: {
					if ("layout/activity_storage_permission_0".equals(tag)) {
						return new ActivityStoragePermissionBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for activity_storage_permission is invalid. Received: " + tag);
				}
				case LAYOUT_ACTIVITYTHEMEPREFERENCE: {
					// This layout has two variants, and the tag chooses between them. The
					// landscape tag is checked first and builds the Land binding, while the
					// default tag builds the portrait binding.
					if ("layout-land/activity_theme_preference_0".equals(tag)) {
						return new ActivityThemePreferenceLandBinding(bindingComponent, view);
					}
					if ("layout/activity_theme_preference_0".equals(tag)) {
						return new ActivityThemePreferenceBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for activity_theme_preference is invalid. Received: " + tag);
				}
				case LAYOUT_ACTIVITYTHEMEPREFERENCEAPPEARANCETAB: {
					if ("layout/activity_theme_preference_appearance_tab_0".equals(tag)) {
						return new ActivityThemePreferenceAppearanceTabBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for activity_theme_preference_appearance_tab is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTINFORMATIONABOUT: {
					if ("layout/fragment_information_about_0".equals(tag)) {
						return new FragmentInformationAboutBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_information_about is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTINFORMATIONLEGAL: {
					if ("layout/fragment_information_legal_0".equals(tag)) {
						return new FragmentInformationLegalBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for fragment_information_legal is invalid. Received: " + tag);
				}
				case LAYOUT_PREFERENCETHEMECARD: {
					if ("layout/preference_theme_card_0".equals(tag)) {
						return new PreferenceThemeCardBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for preference_theme_card is invalid. Received: " + tag);
				}
			}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
		// A null or empty array yields null. For a known layout the first view must carry a tag,
		// or a RuntimeException is thrown. In every case that does not throw, this overload
		// returns null.
		if(views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = layoutIds.get(layoutId);
		if (localizedLayoutId > 0) {
			Object tag = views[0].getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	/**
	 * The reverse of layoutIds, keyed by tag string. Both activity_theme_preference tags map to
	 * the same layout id.
	 */
	private static final HashMap<String, Integer> tagLayoutIds = new HashMap<>();

	static {
		tagLayoutIds.put("layout/activity_draw_overlays_permission_0", LayoutIds.activity_draw_overlays_permission);
		tagLayoutIds.put("layout/activity_information_0", LayoutIds.activity_information);
		tagLayoutIds.put("layout/activity_storage_permission_0", LayoutIds.activity_storage_permission);
		tagLayoutIds.put("layout/activity_theme_preference_0", LayoutIds.activity_theme_preference);
		tagLayoutIds.put("layout-land/activity_theme_preference_0", LayoutIds.activity_theme_preference);
		tagLayoutIds.put("layout/activity_theme_preference_appearance_tab_0", LayoutIds.activity_theme_preference_appearance_tab);
		tagLayoutIds.put("layout/fragment_information_about_0", LayoutIds.fragment_information_about);
		tagLayoutIds.put("layout/fragment_information_legal_0", LayoutIds.fragment_information_legal);
		tagLayoutIds.put("layout/preference_theme_card_0", LayoutIds.preference_theme_card);
	}

	@Override
	public int getLayoutId(String tag) {
		// A null tag and an unknown tag both return 0.
		Integer layoutId = tag == null ? null : tagLayoutIds.get(tag);
		return layoutId == null ? 0 : layoutId;
	}

	@Override
	public String convertBrIdToString(int id) {
		// Scans the public fields of BR by reflection and returns the name of the first one whose
		// int value equals id, or null if none matches. An access failure is rethrown unchecked.
		for (java.lang.reflect.Field field : BR.class.getFields()) {
			try {
				if (field.getInt(null) == id) {
					return field.getName();
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}
}
