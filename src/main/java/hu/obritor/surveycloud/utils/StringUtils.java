/*
 * String helpers for accent-insensitive comparison, emptiness checks, zero padding, number and
 * date formatting, and digit checks. Both comparisons lower-case and strip accents from each side
 * before comparing.
 */
package hu.obritor.surveycloud.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    
    /**
     * Lower-casing uses the device's default locale and runs first, so capital accented vowels are
     * lower-case before the replacements run. Only the listed vowel marks are removed; other
     * letters such as ñ stay.
     */
    public static String lowerAndDeaccentuate(String text) {
        if (text == null) {
            return null;
        }
        
        Locale locale = Locale.getDefault();
        text = text.toLowerCase(locale);
        
        text = text.replace('á', 'a');
        text = text.replace('à', 'a');
        text = text.replace('ä', 'a');
        text = text.replace('â', 'a');
        text = text.replace('ã', 'a');
        
        text = text.replace('é', 'e');
        text = text.replace('è', 'e');
        text = text.replace('ë', 'e');
        text = text.replace('ê', 'e');
        
        text = text.replace('í', 'i');
        text = text.replace('ì', 'i');
        text = text.replace('ï', 'i');
        text = text.replace('î', 'i');
        
        text = text.replace('ó', 'o');
        text = text.replace('ò', 'o');
        text = text.replace('ö', 'o');
        text = text.replace('ő', 'o');
        text = text.replace('ô', 'o');
        text = text.replace('õ', 'o');
        
        text = text.replace('ú', 'u');
        text = text.replace('ù', 'u');
        text = text.replace('ü', 'u');
        text = text.replace('ű', 'u');
        text = text.replace('û', 'u');
        text = text.replace('ũ', 'u');
        
        return text;
    }
    
    /**
     * Two null or empty strings count as equal, while exactly one empty side gives false.
     */
    public static boolean equalsIgnoreCaseAndAccentuated(String text1, String text2) {
        if (StringUtils.isEmpty(text1) && StringUtils.isEmpty(text2)) {
            return true;
        }
        
        if (StringUtils.isEmpty(text1) || StringUtils.isEmpty(text2)) {
            return false;
        }
        
        text1 = lowerAndDeaccentuate(text1);
        text2 = lowerAndDeaccentuate(text2);
        
        return text1.equals(text2);
    }
    
    /**
     * Checks whether text2 occurs in text1; an empty text2 with a non-empty text1 gives false,
     * unlike String.contains.
     */
    public static boolean containsIgnoreCaseAndAccentuated(String text1, String text2) {
        if (StringUtils.isEmpty(text1) && StringUtils.isEmpty(text2)) {
            return true;
        }
        
        if (StringUtils.isEmpty(text1) || StringUtils.isEmpty(text2)) {
            return false;
        }
        
        text1 = lowerAndDeaccentuate(text1);
        text2 = lowerAndDeaccentuate(text2);
        
        return text1.contains(text2);
    }
    
    /**
     * Whitespace-only text is not counted as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.equals("");
    }
    
    /**
     * Stops at the first null or empty item; with no arguments it returns false.
     */
    public static boolean emptyAny(String... items) {
        for (String item : items) {
            if (isEmpty(item)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Left-pads with zeros and never truncates, so (7, 3) gives "007" and (1234, 3) gives "1234".
     */
    public static String numberWithZeros(int value, int length) {
        String text = String.valueOf(value);
        
        if (text.length() >= length) {
            return text;
        }
        
        int diff = length - text.length();
        StringBuilder sb = new StringBuilder();
        
        for (int i = 0; i < diff; i++) {
            sb.append(0);
        }
        
        sb.append(value);
        
        return sb.toString();
    }
    
    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale, so (3.14159, 2)
     * gives "3.14".
     */
    public static String formatDouble(double value, int decimalLength) {
        String format = "%." + decimalLength + "f";
        return String.format(Locale.US, format, value);
    }
    
    /**
     * An invalid pattern or a failed format call returns null instead of throwing.
     */
    public static String timeToDate(Date time, String format) {
        try {
            SimpleDateFormat sf = new SimpleDateFormat(format, Locale.getDefault());
            return sf.format(time);
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Accepts only strings made entirely of digits, so "-1" and "1.5" give false.
     * Character.isDigit also accepts non-Latin digits, and true does not mean the value fits in an
     * int.
     */
    public static boolean isNumeric(String value) {
        if (StringUtils.isEmpty(value)) {
            return false;
        }
        
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }
    
}
