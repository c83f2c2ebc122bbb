package de.tordavel.schulungapp.WebService;

/**
 * Static fields shared by every instance, overwritten by each inhalt or gibmal call.
 */
public class ProfileData {
	public static int id;
	public static String MessageProfile;
}
