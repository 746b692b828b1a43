/*
 * Names the untranslated language "original" and numbers the translatable kinds 1 to 4: contact
 * sheet, question, response item and project.
 */
package hu.obritor.surveycloud.control.constant;

public class TranslationConstants {

    public static final String LANGUAGE_ORIGINAL = "original";

    public static final int TRANSLATION_CONTACT_SHEET = 1;

    public static final int TRANSLATION_QUESTION = 2;

    public static final int TRANSLATION_RESPONSE_ITEM = 3;

    public static final int TRANSLATION_PROJECT = 4;
}
