/*
 * Settings screen built from an XML resource, with a locale list added in code and camera and
 * rotation lists filled at runtime. Each listed preference shows its chosen entry as its summary.
 * The activity listens to its own shared preferences, registered in onCreate and removed in
 * onDestroy. A locale change restarts the screen. Rotation choices are also stored under keys that
 * combine camera and device orientation, and switching camera or orientation reloads the stored
 * pair.
 */
package com.lorvonix.mirror2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import app.prompts.AppVersion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class PreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static final String NULL_STRING = null;
	
	protected ListPreference localePref;
	protected ListPreference cameraPref;
	protected ListPreference orientationPref;
	protected ListPreference camRotationPref;
	protected ListPreference picRotationPref;
	/**
	 * Only these keys get summaries; a key with no matching list in the XML is skipped in
	 * onCreate.
	 */
	private String[] prefKeys = { 
		"camera", "device_orientation", "cam_rotation", "pic_rotation", "light_size"};
	private ArrayList<ListPreference> listPrefs;
	private SharedPreferences prefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	// The locale is applied before setTitle so the title uses the chosen language.
    	LocaleManager.applyLocale(this.getBaseContext());
		setTitle(this.getString(R.string.settings_name));
	    super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.preferences);
        
        initLocalePreference();
        
    	initCameraPreference();
        // For the TANJARINE store the rotation lists are not set up and camRotationPref and
        // picRotationPref stay null, which restoreRotations guards against with the same check.
        if (AppVersion.store != AppVersion.AppStore.TANJARINE) {
            initCamRotationPreference();
            initPicRotationPreference();
        }
		orientationPref = (ListPreference) getPreferenceManager().findPreference( "device_orientation" );

        prefs = getPreferenceManager().getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);
        listPrefs = new ArrayList<ListPreference>();
        for (String prefKey : prefKeys) {
        	ListPreference listPref = (ListPreference) getPreferenceManager().findPreference(prefKey);
            if (listPref != null) {
                listPrefs.add(listPref);
                updateSummary(prefKey);
            }
        }

    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
        // Any configuration change rebuilds the screen through a restart instead of letting the
        // list update in place.
        restartActivity();
    }

	protected void initLocalePreference() {
        localePref = new ListPreference(this);
		localePref.setTitle(R.string.pref_locale);
		localePref.setDialogTitle(R.string.pref_locale);
        localePref.setKey("pref_locale");
        localePref.setDefaultValue("auto");	
        localePref.setOrder(0);
        
        // set list values
        LocaleEntry[] locales = LocaleManager.getLocaleTable().getEntries();
        // Sorted by LocaleEntry's natural order; the arrays are one longer because slot 0 holds
        // the automatic choice, so 3 locales give 4 entries.
        java.util.Arrays.sort(locales);
        CharSequence[] entries = new CharSequence[locales.length+1];
        CharSequence[] entryValues = new CharSequence[locales.length+1];
        entries[0] = this.getString(R.string.pref_locale_automatic);
        entryValues[0] = "auto";
        for (int i = 0; i < locales.length; i++) {
        	// The visible entry is getCode() and the stored value is getName().
        	entries[i+1] = locales[i].getCode();
        	entryValues[i+1] = locales[i].getName();
        }
        localePref.setEntries(entries);
        localePref.setEntryValues(entryValues);
        
        // Added to the general category; order 0 places it first there.
        PreferenceCategory preferenceCategory = (PreferenceCategory)getPreferenceScreen().findPreference("cat_general");
        preferenceCategory.addPreference(localePref);
        
        updateLocaleSummary();
	}
    
    protected void initCameraPreference() {
    	cameraPref = (ListPreference) getPreferenceManager().findPreference( "camera" );
    	// ListPreference values are strings, so the front camera id uses the same String.valueOf
    	// form as the entry values. Set as a value: a default given after the XML is read is ignored.
    	if (cameraPref.getValue() == null) cameraPref.setValue(String.valueOf(CameraUtils.findFrontCameraId()));
    	
        // set list values
    	CameraUtils.CameraOption[] cameras = CameraUtils.buildCameraOptions(this);
    	CharSequence[] entries = new CharSequence[cameras.length];
    	CharSequence[] entryValues = new CharSequence[cameras.length];
    	// One list item per camera option, with its id stored as a string.
    	for (int i = 0; i < cameras.length; i++) {
    		entries[i] = cameras[i].label;
    		entryValues[i] = String.valueOf(cameras[i].cameraId);
    	}
    	cameraPref.setEntries(entries);
    	cameraPref.setEntryValues(entryValues);	
    }
    
    protected void initCamRotationPreference() {
        camRotationPref = (ListPreference) getPreferenceManager().findPreference( "cam_rotation" );
        setRotationEntries(camRotationPref);
    }

    protected void initPicRotationPreference() {
        picRotationPref = (ListPreference) getPreferenceManager().findPreference( "pic_rotation" );
        setRotationEntries(picRotationPref);
    }

    protected void setRotationEntries(ListPreference rotationPref) {
        // set list values
        CharSequence[] entries = new CharSequence[5];
        CharSequence[] entryValues = new CharSequence[5];
        entries[0] = this.getString(R.string.pref_rotation_auto);
        entryValues[0] = "-1";
        entries[1] = this.getString(R.string.pref_rotation_0);
        entryValues[1] = "0";
        entries[2] = this.getString(R.string.pref_rotation_90);
        entryValues[2] = "90";
        entries[3] = this.getString(R.string.pref_rotation_180);
        entryValues[3] = "180";
        entries[4] = this.getString(R.string.pref_rotation_270);
        entryValues[4] = "270";
        rotationPref.setEntries(entries);
        rotationPref.setEntryValues(entryValues);

    }
    
    protected void updateLocaleSummary() {
    	String s;
        // For "auto" the summary shows the table entry for the system language and country plus a
        // line explaining automatic mode.
        if (localePref.getValue().equals("auto")) {
        	LocaleTag localeId = new LocaleTag(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
        	s = this.getString(R.string.pref_list_value) + " " + LocaleManager.getLocaleTable().findEntry(localeId.toTag()).getCode(); 
        	s += "\n" + this.getString(R.string.pref_locale_automatic_summ);
        } else {
			s = this.getString(R.string.pref_list_value) + " " + localePref.getEntry();
		}
		localePref.setSummary(s);
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }


	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        // A new locale needs a restart so every string is reloaded in that language.
        if (key.equals("pref_locale")) {
            restartActivity();
        } else {
        	if (key.equals("cam_rotation")) {
        		// REMEMBER IT
        		final SharedPreferences.Editor prefsEdit = prefs.edit();
            	String cameraId = cameraPref.getValue();
            	String deviceOrientationId = orientationPref.getValue();
    			String value = camRotationPref.getValue();
    			// With camera value "1" and orientation value "0" this stores under
    			// "cam_rotation_1_0"; the commit fires this listener again with that combined key,
    			// which matches no branch and finds no list in updateSummary.
    			prefsEdit.putString("cam_rotation" + "_" + cameraId + "_" + deviceOrientationId, value);
    			prefsEdit.commit();
        	}
        	if (key.equals("pic_rotation")) {
        		// REMEMBER IT
        		final SharedPreferences.Editor prefsEdit = prefs.edit();
            	String cameraId = cameraPref.getValue();
            	String deviceOrientationId = orientationPref.getValue();
    			String value = picRotationPref.getValue();
    			prefsEdit.putString("pic_rotation" + "_" + cameraId + "_" + deviceOrientationId, value);
    			prefsEdit.commit();
        	}
        	// restoreRotations sets both lists, which fires this listener for the rotation keys
        	// and stores the same values again under the current pair.
        	if (key.equals("camera") || key.equals("device_orientation"))  {
        		restoreRotations();
        	}
        	updateSummary(key);
        }
    }
    
    private void restoreRotations() {
    	String cameraId = cameraPref.getValue();
    	String deviceOrientationId = orientationPref.getValue();
    	// "-1" selects automatic rotation when this camera and orientation pair has no stored
    	// value.
    	String camRotationValue = prefs.getString(
    			"cam_rotation" + "_" + cameraId + "_" + deviceOrientationId, 
    			"-1");
    	String picRotationValue = prefs.getString(
    			"pic_rotation" + "_" + cameraId + "_" + deviceOrientationId, 
    			"-1");
        // set rotations
        if (AppVersion.store != AppVersion.AppStore.TANJARINE) {
            camRotationPref.setValue(camRotationValue);
            picRotationPref.setValue(picRotationValue);
        }
    }
    
    /**
     * Sets the proper summary string for the preference
     * @param key
     */
    private void updateSummary(String key){
        // Stops at the first list with this key; an unlisted key leaves every summary unchanged.
        Iterator<ListPreference> lpIt = listPrefs.iterator();
        while(lpIt.hasNext()){
            ListPreference lp = lpIt.next();
            if(lp.getKey().equals(key)){
            	lp.setSummary(this.getString(R.string.pref_list_value) + " " + lp.getEntry());
                break;
            }
        }
    }
    
	/** 
	 * Workaround for bug 19917
	*/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
    
    /**
     * overridePendingTransition(0, 0) around finish and the no-animation flag on the reused intent
     * keep both the exit and the re-entry from animating.
     */
    protected void restartActivity() {
        Intent intent = this.getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);	
    }
    

}
