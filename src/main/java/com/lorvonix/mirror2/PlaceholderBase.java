/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.lorvonix.mirror2;

abstract public class PlaceholderBase 
{
}
