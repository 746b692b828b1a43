/*
 * Shows one question whose answer is picked from a drop-down list. initData takes the current
 * question and the shared result map from the application object. Once the views are bound,
 * onViewsCreated fills the number and text labels, builds a DropDownList over that data and
 * appends it to contentElements. getNewResults delegates to that list, so it needs onViewsCreated
 * to have run first.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.dropdown;

import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionFragment;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.DropDownList;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.DropDownList_;
import hu.obritor.surveycloud.thrift.object.Result;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Legördülő listás kérdést megvalósító Fragment leszármazott.
 * 
 */
@EFragment(R.layout.fragment_question)
public class DropDownQFragment extends QuestionFragment {

	@ViewById
	TextView questionTV;
	@ViewById
	TextView questionNumberTV;
	@ViewById
	LinearLayout contentElements;
	@App
	SCApplication scApplication;

	private DropDownList dropDownList;

	@Override
	protected void initData() {
		questionData = scApplication.getActualQuestionData();
		resultMap = scApplication.getResultMap();
	}

	@AfterViews
	void onViewsCreated() {
		setQuestionNumberText(questionNumberTV);
		setQuestionText(questionTV);
		// The list gets the same resultMap reference that initData stored, together with the
		// question data.
		dropDownList = DropDownList_.build(getActivity(), questionData, resultMap);
		contentElements.addView(dropDownList);
		// Runs last, after the list has been added to the layout.
		hideKeyBoard();
	}

	@Override
	public List<Result> getNewResults() {
		return dropDownList.getNewResults();
	}
}
