/*
 * A single static field shared across the app. It is null until something assigns it.
 */
package com.ralrelix.map;

/**
 * Holds the text of the station marker tapped last on the map.
 */
public class DataProvider {
	public static String MapTagText;
}
