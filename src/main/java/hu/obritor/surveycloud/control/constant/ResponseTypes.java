/*
 * Integer codes 1 to 6 for answer formats: text, fixed, and signed or unsigned integers and
 * decimals.
 */
package hu.obritor.surveycloud.control.constant;

public class ResponseTypes {
    public static final int R_TEXT = 1;
    public static final int R_INTEGER_UNSIGNED = 2;
    public static final int R_FIXED = 3;
    public static final int R_INTEGER_SIGNED = 4;
    public static final int R_DECIMAL_UNSIGNED = 5;
    public static final int R_DECIMAL_SIGNED = 6;
}
