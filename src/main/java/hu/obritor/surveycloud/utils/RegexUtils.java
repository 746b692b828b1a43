/*
 * Extracts text, int or long values from strings by regular expression, taking either the first
 * match or all matches. Each call compiles its pattern again, and the single-value overloads
 * without an index read group 0, which is the whole match.
 */
package hu.obritor.surveycloud.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    
    public static String textElement(String text, String pattern) {
        return textElement(text, pattern, 0);
    }
    
    /**
     * Uses only the first match. With no match it returns an empty string, not null, and an idx
     * above the pattern's group count throws IndexOutOfBoundsException.
     */
    public static String textElement(String text, String pattern, int idx) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);
        
        if (m.find()) {
            return m.group(idx);
        }
        
        return "";
    }
    
    /**
     * Collects whole matches only; the HashSet drops duplicates and keeps no order, so "a1 b1"
     * with "\\d" gives {"1"}.
     */
    public static Set<String> textElementSet(String text, String pattern) {
        Set<String> result = new HashSet<String>();
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);
        
        while (m.find()) {
            result.add(m.group());
        }
        
        return result;
    }
    
    /**
     * Returns the union of the matches found in each text of the list.
     */
    public static Set<String> textElementSet(List<String> textList, String pattern) {
        Set<String> result = new HashSet<String>();
        
        for (String text : textList) {
            result.addAll(textElementSet(text, pattern));
        }
        
        return result;
    }
    
    public static Integer intElement(String text, String pattern) {
        return intElement(text, pattern, 0);
    }
    
    /**
     * A missing match and a group that fails to parse, such as one too large for an int, both
     * return null; "id=42" with "\\d+" gives 42.
     */
    public static Integer intElement(String text, String pattern, int idx) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);
        
        if (m.find()) {
            try {
                return Integer.parseInt(m.group(idx));
            }
            catch (Exception ex) {
                return null;
            }
        }
        
        return null;
    }
    
    /**
     * A match that cannot be parsed is skipped after its stack trace is printed, so the list may
     * hold fewer entries than there were matches.
     */
    public static List<Integer> intElementList(String text, String pattern) {
        List<Integer> result = new ArrayList<Integer>();
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);
        
        while (m.find()) {
            try {
                result.add(Integer.parseInt(m.group()));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        return result;
    }
    
    public static Long longElement(String text, String pattern) {
        return longElement(text, pattern, 0);
    }
    
    /**
     * Does what intElement does, but parses the match as a long.
     */
    public static Long longElement(String text, String pattern, int idx) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);
        
        if (m.find()) {
            try {
                return Long.parseLong(m.group(idx));
            }
            catch (Exception ex) {
                return null;
            }
        }
        
        return null;
    }
    
    public static List<Long> longElementList(String text, String pattern) {
        List<Long> result = new ArrayList<Long>();
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);
        
        while (m.find()) {
            try {
                result.add(Long.parseLong(m.group()));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        return result;
    }
    
}
