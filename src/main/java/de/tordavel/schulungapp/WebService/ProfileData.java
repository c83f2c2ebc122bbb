package de.tordavel.schulungapp.WebService;

/**
 * What inhalt or gibmal returns; id is static, shared by every instance.
 */
public class ProfileData {
	public static int id;
	public String MessageProfile;
}
