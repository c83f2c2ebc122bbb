/*
 * Holds the last bringme status and message in shared static fields.
 */
package de.tordavel.schulungapp.WebService;

public class DatenResult {
	public static int ErrorID;
	public static String MessageResult;
}
