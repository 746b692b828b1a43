/*
 * One collapsible row of a grid question: a header with the sub-question's HTML text, and a
 * response box holding an answer widget chosen by question type. Types 11 and 12 get a
 * ChoosableGroup and types 31 and 32 get a DropDownList, both built over the sub-question data and
 * the shared result map. Any other type gets no widget. Tapping the header toggles the box with a
 * 150 ms collapse or expand animation, and getNewResults returns what the widget collected.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.grid;

import android.content.Context;
import android.text.Html;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.questionnaire.QuestionData;
import hu.obritor.surveycloud.gui.common.animation.AnimationUtils;
import hu.obritor.surveycloud.gui.common.listener.CustomAnimationListener;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableGroup_;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.DropDownList_;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ResponseLayout;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.response_grid_elem)
public class GridElem extends LinearLayout {

	@ViewById
	TextView questionText;
	@ViewById
	LinearLayout responseBox;

	/**
	 * Shared answer map, handed unchanged to the answer widget.
	 */
	private Map<String, Result> resultMap;
	/**
	 * Whether the response box is currently shown as expanded. It is flipped on every header click
	 * before the matching animation starts.
	 */
	private boolean visibleResponses;

	private QuestionData subQuestionData;

	private ResponseLayout responseLayout;

	/**
	 * With this constructor, subQuestionData and resultMap stay null.
	 */
	public GridElem(Context context) {
		super(context);
	}

	public GridElem(Context context, QuestionData subQuestionData, Map<String, Result> resultMap) {
		super(context);
		this.subQuestionData = subQuestionData;
		this.resultMap = resultMap;
		visibleResponses = false;
	}

	@AfterViews
	void onViewsCreated() {
		Question q = subQuestionData.getQuestion();
		// The text is parsed as HTML, so markup in it is rendered rather than shown literally.
		questionText.setText(Html.fromHtml(q.getValue()));
		if (q.getType() == 11 || q.getType() == 12) {
			responseLayout = ChoosableGroup_.build(getContext(), subQuestionData, resultMap);
		} else if (q.getType() == 31 || q.getType() == 32) {
			responseLayout = DropDownList_.build(getContext(), subQuestionData, resultMap);
		}
		// Types outside the four handled ones leave responseLayout null, and then nothing is added
		// to the box.
		if (responseLayout != null) {
			responseBox.addView(responseLayout);
		}
	}

	@Click(R.id.header)
	void onHeaderClicked() {
		// Alternates on each click: starting from false, the first click sets true and expands,
		// and the second sets false and collapses.
		if (visibleResponses) {
			visibleResponses = false;
			animateViewDisappear();
		} else {
			visibleResponses = true;
			animateViewAppear();
		}
	}

	private void animateViewDisappear() {
		AnimationUtils.collapse(responseBox, 150, null);
	}

	private void animateViewAppear() {
		AnimationUtils.expand(responseBox, 150, new CustomAnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	public List<Result> getNewResults() {
		// When no widget exists for this type, an empty mutable list is returned instead of null,
		// so callers can addAll it directly.
		if (responseLayout == null) {
			return new ArrayList<Result>();
		}
		return responseLayout.getNewResults();
	}

}
