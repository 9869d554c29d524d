/*
 * Returns the string it is given, unchanged.
 */
package com.rallevio.tt;

/**
 * Hidden-string table of the ad wrapper: hands back its argument.
 */
public class StringTable {
    public static String get(String value) {
        return value;
    }
}
