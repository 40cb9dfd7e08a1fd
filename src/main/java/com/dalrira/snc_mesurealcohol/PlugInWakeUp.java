/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalrira.snc_mesurealcohol;

public class PlugInWakeUp {
}
