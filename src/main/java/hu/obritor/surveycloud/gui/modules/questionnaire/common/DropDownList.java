/*
 * Presents a question's response items in a spinner, optionally with a text field that narrows the
 * list, and turns the spinner's current entry into a result. onViewsCreated fills the adapter from
 * the question's items and preselects the item that has a stored result. It then either hooks the
 * filter field to filterList or hides the field. getNewResults maps the selected adapter entry
 * back to its response item by id to build the result.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.common;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.questionnaire.QuestionData;
import hu.obritor.surveycloud.gui.common.dropdown.DropDownAdapter;
import hu.obritor.surveycloud.gui.common.dropdown.DropDownElementData;
import hu.obritor.surveycloud.gui.common.listener.TextChangedListener;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.response_dropdown_list)
public class DropDownList extends ResponseLayout {

    /**
     * Stored result found for this question, if any; when several items have one, the last in item
     * order is kept.
     */
    private Result prevResult = null;
    @ViewById
    EditText filterField;
    @ViewById
    Spinner responseSpinner;
    @App
    SCApplication scApplication;
    private DropDownAdapter responseAdapter;
    private List<ResponseItem> responseItems;
    private QuestionData questionData;
    private Map<String, Result> resultMap;

    public DropDownList(Context context) {
        super(context);
    }

    public DropDownList(Context context, QuestionData questionData, Map<String, Result> resultMap) {
        super(context);
        this.questionData = questionData;
        this.resultMap = resultMap;
    }

    @AfterViews
    void onViewsCreated() {
        initDropDownList();
        initFilterField();
    }

    private void initDropDownList() {
        List<DropDownElementData> dropDownEl = new ArrayList<DropDownElementData>();
        responseItems = questionData.getResponseItems();
        for (int i = 0; i < responseItems.size(); i++) {
            ResponseItem response = responseItems.get(i);
            // Results are keyed "questionId.responseItemId"; for example, question 7 with item 3
            // looks up "7.3".
            Result prevResultTemp = resultMap.get(questionData.getQuestion().getId() + "." + response.getId());
            if (prevResultTemp != null) {
                prevResult = prevResultTemp;
            }
            dropDownEl.add(new DropDownElementData(response.getId(), response.getLabel()));
        }
        responseAdapter = new DropDownAdapter(getContext(), dropDownEl, true);
        responseSpinner.setAdapter(responseAdapter);

        if (prevResult != null) {
            // The adapter translates the stored response item id into a spinner position.
            int position = responseAdapter.getPositionById(prevResult.getRiItemId());
            responseSpinner.setSelection(position);
        }
    }


    private void initFilterField() {
        // only type 32 questions get a filter field
        if (questionData.getQuestion().getType() == 32) {
            filterField.addTextChangedListener(new TextChangedListener() {
                @Override
                public void afterTextChanged(Editable editable) {
                    filterList(editable.toString());
                }
            });
        } else {
            filterField.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the items whose normalized label starts with the normalized key, and an empty key
     * restores the full item list. The spinner jumps to the first entry after every change, so a
     * previous selection is not kept.
     */
    private void filterList(String key) {
        List<DropDownElementData> filteredList = new ArrayList<DropDownElementData>();
        if (!StringUtils.isEmpty(key)) {
            for (ResponseItem item : responseItems) {
                if (StringUtils.lowerAndDeaccentuate(item.getLabel()).startsWith(StringUtils.lowerAndDeaccentuate(key))) {
                    filteredList.add(new DropDownElementData(item.getId(), item.getLabel()));
                }
            }
        } else {
            // Reloads the full item list from the question data before rebuilding the entries.
            responseItems = questionData.getResponseItems();
            for (ResponseItem item : responseItems) {
                filteredList.add(new DropDownElementData(item.getId(), item.getLabel()));
            }
        }
        responseAdapter.createNewList(filteredList);
        responseSpinner.setSelection(0);
    }

    @Override
    public List<Result> getNewResults() {
        List<Result> results = new ArrayList<Result>();
        // Reads the entry at the spinner's current position from the adapter, whose list may have
        // been narrowed by the filter.
        DropDownElementData selectedItem = responseAdapter.getItem(responseSpinner.getSelectedItemPosition());

        // An entry with id 0 produces no result, so the list is returned empty.
        if (selectedItem.getId() != 0) {
            Long questionId = questionData.getQuestion().getId();
            // The value sent is the response item's own value, not its label.
            ResponseItem item = getResponseItem(selectedItem.getId());
            results.add(scApplication.createResult(questionId, item.getId(), item.getValue()));
        }
        return results;

    }

    /**
     * Linear search over responseItems by id; returns null when nothing matches.
     */
    private ResponseItem getResponseItem(long id) {
        for (ResponseItem item : responseItems) {
            if (item.getId() == id) {
                return item;
            }
        }

        return null;
    }
}
