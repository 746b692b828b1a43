/*
 * Shows an instruction page of the questionnaire. It takes the current question data and the
 * result map from the application object, fills the number and text views once the views exist,
 * and never records an answer.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.instruction;

import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionFragment;
import hu.obritor.surveycloud.thrift.object.Result;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_question)
public class InstructionQFragment extends QuestionFragment {

    @App
    SCApplication scApplication;
    @ViewById
    TextView questionNumberTV;
    @ViewById
    TextView questionTV;

    @Override
    protected void initData() {
        questionData = scApplication.getActualQuestionData();
        resultMap = scApplication.getResultMap();
    }

    @AfterViews
    void onViewsCreated() {
        setQuestionNumberText(questionNumberTV);
        setQuestionText(questionTV);
        hideKeyBoard();
    }

    @Override
    public List<Result> getNewResults() {
        // An instruction has nothing to answer, so each call returns a new empty list, never null.
        List<Result> resultList = new ArrayList<>();
        return resultList;
    }

}
