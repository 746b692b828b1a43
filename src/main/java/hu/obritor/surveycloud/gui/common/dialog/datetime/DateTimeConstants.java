/*
 * Mode codes for the date-time dialog; the date-and-time code equals date OR time (1|2=3).
 */
package hu.obritor.surveycloud.gui.common.dialog.datetime;

public class DateTimeConstants {
    public static final int TYPE_DATE = 0x0001;
    public static final int TYPE_TIME = 0x0002;
    public static final int TYPE_DATE_TIME = 0x0003;
}
