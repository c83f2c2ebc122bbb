/*
 * Static fields; last_notify stores the reply's ErrorID, or -1, in id.
 */
package de.tordavel.schulungapp.WebService;

public class Last_nachricht {
	
	public static int id;
	public static String result;
}
