/*
 * Treats a question as a grid question only when its type code is 21, 22, 23, 24 or 25.
 */
package hu.obritor.surveycloud.utils;

import hu.obritor.surveycloud.thrift.object.Question;

public class QuestionUtils {
    
    public static boolean isGridQuestion(Question question) {
        switch (question.getType()) {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return true;
                
            default:
                return false;
        }
    }
    
}
