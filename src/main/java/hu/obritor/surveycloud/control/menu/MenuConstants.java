/*
 * Integer ids for menu actions, numbered 1 to 5 with no duplicates.
 */
package hu.obritor.surveycloud.control.menu;

public class MenuConstants {
	public static final int SETTINGS = 1;
	public static final int FORCE_SYNC = 2;
	public static final int SEND_LOG_FILE = 3;
	public static final int LOGOUT = 4;
	public static final int PROJECT_UNLINK = 5;
}
