/*
 * Groups question data under a rotate flag. The given list is stored by reference, so changes made
 * through getQuestions() affect it, and toString reports only the question count.
 */
package hu.obritor.surveycloud.control.questionnaire;

import java.util.ArrayList;
import java.util.List;

public class Section {

    private boolean rotate;
    private List<QuestionData> questions;

    public Section(final boolean rotate) {
        this(rotate, new ArrayList<QuestionData>());
    }

    public Section(final boolean rotate, final List<QuestionData> questions) {
        super();
        this.rotate = rotate;
        this.questions = questions;
    }

    public boolean isRotate() {
        return rotate;
    }

    public List<QuestionData> getQuestions() {
        return questions;
    }

    @Override
    public String toString() {
        return "S [rotate=" + rotate + ", questions=" + questions.size() + "]";
    }

}
