/*
 * Shows one selectable element per response item of a question in a vertical container and keeps
 * their selections consistent with the question type. After the views are bound, onViewsCreated
 * builds each element, marks the one with a stored result as the current choice, and indexes the
 * elements by response item id. Each element calls back onSelectResponse when the user picks it,
 * and that method clears whatever selections the type forbids. getNewResults later reads the
 * selected elements back into Result objects through the application.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.common;

import android.content.Context;
import android.widget.LinearLayout;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.SelectResponseListener;
import hu.obritor.surveycloud.control.questionnaire.QuestionData;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.response_choosable_group)
public class ChoosableGroup extends ResponseLayout implements SelectResponseListener {

    @ViewById
    LinearLayout choosableGroup;

    @App
    SCApplication scApplication;

    /**
     * Keyed by response item id, so the item in a callback can be mapped back to its element;
     * filled only in onViewsCreated.
     */
    private final Map<Long, ChoosableElem> choosableMap = new HashMap<Long, ChoosableElem>();
    /**
     * Last element known to be selected, used by the single-choice branch to clear the previous
     * pick; if several items have stored results, the last one iterated wins.
     */
    private ChoosableElem selectedChoosable = null;

    private QuestionData questionData;
    /**
     * Stored results keyed by "questionId.responseItemId"; for example, question 7 and item 3 give
     * "7.3".
     */
    private Map<String, Result> resultMap;

    public ChoosableGroup(Context context) {
        super(context);
    }

    public ChoosableGroup(Context context, QuestionData questionData, Map<String, Result> resultMap) {
        super(context);
        this.questionData = questionData;
        this.resultMap = resultMap;
    }

    @AfterViews
    void onViewsCreated() {
        Question question = questionData.getQuestion();
        for (ResponseItem responseItem : questionData.getResponseItems()) {
            Result result = resultMap.get(question.getId() + "." + responseItem.getId());
            ChoosableElem choosableElem = ChoosableElem_.build(getContext(), question,
                    responseItem, result, this);
            // An existing result for this item means the element starts out selected, so it
            // becomes the current choice.
            if (result != null) {
                selectedChoosable = choosableElem;
            }

            choosableMap.put(responseItem.getId(), choosableElem);
            choosableGroup.addView(choosableElem);
        }
    }

    @Override
    public void onSelectResponse(Question question, ResponseItem item, boolean isSelect) {
        // type 11: only one item may stay selected
        if (isSelect && question.getType() == 11) {
            // Picking the element that is already current leaves it selected; only a different
            // previous element is cleared.
            if (selectedChoosable != null && selectedChoosable.getResponseItemId() != item.getId()) {
                selectedChoosable.setSelected(false);
            }
            selectedChoosable = choosableMap.get(item.getId());
        // type 12: several items, but an exclusive item excludes all others
        } else if (isSelect && question.getType() == 12) {
            if (item.getExclusive() == 1) {
                unSelectItems(item);
            } else {
                unSelectExclusiveItems();
            }
        }
    }

    private void unSelectExclusiveItems() {
        for (Map.Entry<Long, ChoosableElem> elem : choosableMap.entrySet()) {
            ChoosableElem choosableElem = elem.getValue();
            if (choosableElem.getResponseItem().getExclusive() == 1) {
                choosableElem.setSelected(false);
            }
        }
    }

    /**
     * Clears every element except the one for the given item; it is used when an exclusive item is
     * chosen.
     */
    private void unSelectItems(ResponseItem item) {
        for (Map.Entry<Long, ChoosableElem> elem : choosableMap.entrySet()) {
            ChoosableElem choosableElem = elem.getValue();
            if (choosableElem.getResponseItemId() != item.getId()) {
                choosableElem.setSelected(false);
            }
        }
    }

    /**
     * Iterates the hash map, so the result order need not follow the item order; if any selected
     * element has an empty value, the whole answer is dropped and an empty list is returned.
     */
    @Override
    public List<Result> getNewResults() {
        List<Result> results = new ArrayList<Result>();

        for (Map.Entry<Long, ChoosableElem> elem : choosableMap.entrySet()) {
            ChoosableElem choosableElem = elem.getValue();

            if (choosableElem.isSelected()) {
                if (StringUtils.isEmpty(choosableElem.getValue())) {
                    return new ArrayList<Result>();
                }

                results.add(getResultsByChoosable(choosableElem));
            }
        }

        return results;

    }

    /**
     * Builds the result from the question id, the element's response item id and the element's
     * current value.
     */
    private Result getResultsByChoosable(ChoosableElem choosableElem) {
        Long questionId = questionData.getQuestion().getId();
        Long riItemId = choosableElem.getResponseItemId();
        String value = choosableElem.getValue();
        return scApplication.createResult(questionId, riItemId, value);
    }


}
