/*
 * Holds the last login or All_notify result as static fields shared by all callers.
 */
package de.tordavel.schulungapp.WebService;

public class ContactResult {
	public static int ErrorID;
	public static String ErrorMessage;
}
