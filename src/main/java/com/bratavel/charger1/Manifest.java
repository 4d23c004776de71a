/*
 * Holds a single permission name string as a constant inside a nested permission class.
 */
package com.bratavel.charger1;

public final class Manifest {

	public static final class permission {

		public static final String anyochargestake = "getui.permission.GetuiService.com.example.anyochargestake";
	}
}
