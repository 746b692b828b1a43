/*
 * Replaces template markers in text with strings for a given language, read from a cache keyed
 * first by marker key and then by language id, and prefers a cached database translation over a
 * default. Null text yields an empty string.
 */
package hu.obritor.surveycloud.utils;

import java.util.Map;

public class TranslationUtils {

    public static String getFileTranslation(String anyagtext, String nyelv_id, Map<String, Map<String, String>> fileForditasCache) {
        String fileres = anyagtext;
        if (anyagtext != null) {
            // <template>'SZAVAK - FORDITAS'</template>
            String template = "<template>(.*?)</template>";

            for (String forditastext : RegexUtils.textElementSet(anyagtext, template)) {
                // <template>'SZAVAK - FORDITAS'</template>
                String forditaskulcs = RegexUtils.textElement(forditastext, "'(.*?)'");
                // Drops the first and last character of the quoted match. A marker whose key is
                // not cached, or has no entry for nyelv_id, stays in the text.
                forditaskulcs = forditaskulcs.substring(1, forditaskulcs.length() - 1);
                Map<String, String> forditasok = fileForditasCache.get(forditaskulcs);
                if (forditasok != null) {
                    // van forditas
                    if (forditasok.get(nyelv_id) != null) {
                        fileres = fileres.replace(forditastext, forditasok.get(nyelv_id));
                    }
                }
            }
        } else {
            fileres = "";
        }
        return fileres;
    }

    public static String getDBTranslation(long ok_id, String defaultertek, Map<Long, String> dbForditasCache) {
        String forditas = dbForditasCache.get(ok_id);

        // An empty cached value falls back to defaultertek, just as a missing one does.
        if (!StringUtils.isEmpty(forditas)) {
            return forditas;
        }

        return defaultertek;
    }
}
