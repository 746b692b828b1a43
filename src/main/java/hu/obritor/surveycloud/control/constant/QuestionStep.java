/*
 * Direction values for stepping through questions: forward 1, back -1, no step 0.
 */
package hu.obritor.surveycloud.control.constant;

public class QuestionStep {
    public static int NEXT = 1;
    public static int PREV = -1;
    public static int DEFAULT = 0;
}
