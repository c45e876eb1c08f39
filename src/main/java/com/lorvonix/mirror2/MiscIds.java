/*
 * Holds a single literal resource id in a non-final static field.
 */
package com.lorvonix.mirror2;

abstract public class MiscIds 
{
public static int settingsXml=2132017154;
}
