package com.lorvonix.mirror2;

/* Theme attributes read through obtainStyledAttributes() */

abstract public class ThemeAttrs 
{
public static int attrCount=10;
/**
 * Indexes into the TypedArray from obtainStyledAttributes follow this order, so inserting an entry
 * shifts every later index.
 */
public static int[] attrs = new int[] {
                2130969880,
                2130969881,
                2130969882,
                2130969883,
                2130969884,
                2130969885,
                2130969886,
                2130969887,
                2130969888,
                2130969889,
                2130969890,
                2130969891,
                2130969892,
                2130969893,
                2130969894,
                2130969895,
                2130969896,
                2130969897,
                2130969898,
        };

}
