/*
 * Holds a single static resource identifier, localeTable, as a mutable int.
 */
package com.lorvonix.mirror2;

public abstract class ResourceIds {
   public static int localeTable = 2130903046;
}
