/*
 * A checked exception with no message or fields, so callers must catch or declare it.
 */
package com.lorvonix.mirror2.frames;

public class FormatNotSupportedException extends Exception {
}
