/*
 * Groups attribute-related ints: single small values, several arrays of large hard-coded values,
 * and fields that read their arrays and indices from R for two preference styleables. Every field
 * is public static and not final, so any class can reassign one and all readers see the new value.
 */
package app.prompts;

import com.lorvonix.mirror2.R;

public abstract class AttrIds {
    /**
     * These small values repeat under different names; attrUpperC, attrUpperS, attrC, attrG and
     * attrK all hold 0, so a name never implies a unique value.
     */
    public static int attrUpperA = 13;
    public static int attrUpperC = 0;
    public static int attrUpperD = 1;
    public static int attrUpperE = 2;
    public static int attrUpperF = 3;
    public static int attrUpperG = 4;
    public static int attrUpperH = 5;
    public static int attrUpperI = 6;
    public static int attrUpperJ = 7;
    /**
     * The values restart here: attrUpperL holds 1 like attrUpperD, and attrUpperO holds 7 like
     * attrUpperJ.
     */
    public static int attrUpperL = 1;
    public static int attrUpperM = 2;
    public static int attrUpperN = 3;
    public static int attrUpperO = 7;
    public static int attrUpperP = 8;
    public static int attrUpperQ = 9;
    public static int attrUpperS = 0;
    public static int attrUpperT = 1;
    public static int attrUpperU = 2;
    public static int attrC = 0;
    public static int attrD = 1;
    public static int attrE = 2;
    public static int attrG = 0;
    public static int attrH = 1;
    public static int attrI = 2;
    public static int attrK = 0;
    public static int attrL = 1;
    public static int attrM = 2;
    public static int attrN = 3;
    public static int attrO = 4;
    public static int attrP = 5;
    public static int attrQ = 6;
    public static int attrR = 7;
    /**
     * attrT through attrZ skip 6 and 8, so unlike attrK through attrR they are not consecutive.
     */
    public static int attrT = 4;
    public static int attrU = 5;
    public static int attrV = 7;
    public static int attrW = 9;
    public static int attrX = 10;
    public static int attrY = 11;
    public static int attrZ = 12;
    /**
     * Holds 47 values in ascending order; all twelve AttrIds2 fields repeat values found here, so
     * an edit to one list should be checked against the other.
     */
    public static int[] attrGroupA = {
            2130968872,
            2130968976,
            2130968988,
            2130968989,
            2130968990,
            2130968991,
            2130968992,
            2130969004,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969191,
            2130969192,
            2130969200,
            2130969201,
            2130969202,
            2130969203,
            2130969204,
            2130969231,
            2130969691,
            2130969692,
            2130969693,
            2130969694,
            2130969695,
            2130969842,
            2130969843,
            2130969844,
            2130969845,
            2130969846,
            2130969847,
            2130969848,
            2130969849,
            2130969850,
            2130969851,
            2130969852,
            2130969853,
            2130969855,
            2130969856,
            2130969857,
            2130969858,
            2130969859,
            2130969969};
    /**
     * attrGroupB, attrGroupF and attrGroupR each hold three consecutive values.
     */
    public static int[] attrGroupB = {
            2130968944,
            2130968945,
            2130968946};
    public static int[] attrGroupF = {
            2130969515,
            2130969516,
            2130969517};
    /**
     * Eight consecutive values; attrGroupB2 has the same shape with a different start.
     */
    public static int[] attrGroupJ = {
            2130969552,
            2130969553,
            2130969554,
            2130969555,
            2130969556,
            2130969557,
            2130969558,
            2130969559};
    /**
     * Holds 17 ascending values; the first two are far smaller than the rest, so the array spans
     * two ranges while staying in ascending order.
     */
    public static int[] attrGroupS = {
            16842994,
            16843062,
            2130968622,
            2130969446,
            2130969625,
            2130969626,
            2130969627,
            2130969628,
            2130969629,
            2130969630,
            2130969631,
            2130969632,
            2130969633,
            2130969634,
            2130969646,
            2130969676,
            2130970005};
    public static int[] attrGroupB2 = {
            2130969901,
            2130969902,
            2130969903,
            2130969904,
            2130969905,
            2130969906,
            2130969907,
            2130969908};
    /**
     * Fifteen consecutive values with no gaps from the first entry to the last.
     */
    public static int[] attrGroupK = {
            2130969924,
            2130969925,
            2130969926,
            2130969927,
            2130969928,
            2130969929,
            2130969930,
            2130969931,
            2130969932,
            2130969933,
            2130969934,
            2130969935,
            2130969936,
            2130969937,
            2130969938};
    public static int[] attrGroupR = {
            2130970021,
            2130970022,
            2130970023};
    /**
     * Unlike the literal arrays above, these fields read R.styleable when AttrIds is initialized,
     * so they follow whatever R holds; the array fields refer to the same array objects rather
     * than copies.
     */
    public static int[] seekBarPreference = R.styleable.SeekBarPreferenceEx;
    /**
     * seekBarPreferenceMin through seekBarPreferenceShowAltUnit all read SeekBarPreferenceEx_
     * entries, matching the array held in seekBarPreference.
     */
    public static int seekBarPreferenceMin = R.styleable.SeekBarPreferenceEx_android_min;
    public static int seekBarPreferenceMax = R.styleable.SeekBarPreferenceEx_android_max;
    public static int seekBarPreferenceStep = R.styleable.SeekBarPreferenceEx_step;
    public static int seekBarPreferenceInvertedDirection = R.styleable.SeekBarPreferenceEx_invertedDirection;
    public static int seekBarPreferenceUnitSuffix = R.styleable.SeekBarPreferenceEx_unitSuffix;
    public static int seekBarPreferenceAltUnitSuffix = R.styleable.SeekBarPreferenceEx_altUnitSuffix;
    public static int seekBarPreferenceShowUnit = R.styleable.SeekBarPreferenceEx_showUnit;
    public static int seekBarPreferenceShowAltUnit = R.styleable.SeekBarPreferenceEx_showAltUnit;
    /**
     * The number picker fields read the _android_min, _android_max and _android_entries entries
     * together with their NumberPickerPreference array.
     */
    public static int[] numberPickerPreference = R.styleable.NumberPickerPreference;
    public static int numberPickerPreferenceMin = R.styleable.NumberPickerPreference_android_min;
    public static int numberPickerPreferenceMax = R.styleable.NumberPickerPreference_android_max;
    public static int numberPickerPreferenceEntries = R.styleable.NumberPickerPreference_android_entries;
}
