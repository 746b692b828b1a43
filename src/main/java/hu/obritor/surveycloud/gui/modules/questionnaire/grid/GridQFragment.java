/*
 * Shows a question made of sub-questions as a column of GridElem rows, one per sub-question, all
 * sharing the application's result map. If the question's set-task definitions include
 * INVERSE_GEOCODING, rendering waits for a reverse-geocoding request. On success, address answers
 * that have no result yet are prefilled into resultMap, and then the rows are built. Without that
 * marker the rows are built at once. renderElements fills gridElements, and getNewResults walks
 * that list to merge every row's answers into one list.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.grid;

import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.questionnaire.QuestionData;
import hu.obritor.surveycloud.control.request.RequestListener;
import hu.obritor.surveycloud.db.dao.SetTaskDAO;
import hu.obritor.surveycloud.db.object.AddressData;
import hu.obritor.surveycloud.db.object.SetTaskData;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionFragment;
import hu.obritor.surveycloud.thrift.client.RequestManager;
import hu.obritor.surveycloud.thrift.object.ExceptionType;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * A megadott kérdés alkérdéseihez tartozó rácsot megvalósító Fragment
 * leszármazott.
 * 
 */
@EFragment(R.layout.fragment_question)
public class GridQFragment extends QuestionFragment {

    @ViewById
    TextView questionTV;
    @ViewById
    TextView questionNumberTV;
    @ViewById
    LinearLayout contentElements;

    @App
    SCApplication scApplication;
    @Bean
    SetTaskDAO setTaskDAO;
    @Bean
    RequestManager requestManager;

    /**
     * The rows currently shown, in sub-question order. getNewResults reads only these, so before
     * rendering it returns an empty list.
     */
    private List<GridElem> gridElements = new ArrayList<GridElem>();

    @Override
    protected void initData() {
        questionData = scApplication.getActualQuestionData();
        resultMap = scApplication.getResultMap();
    }

    @AfterViews
    void onViewsCreated() {
        setQuestionNumberText(questionNumberTV);
        setQuestionText(questionTV);
        List<SetTaskData> setTaskDatas = setTaskDAO.getDefsByText(questionData.getQuestion()
                .getSetTask());
        // contains compares with equals, so a SetTaskData built from the text alone must equal the
        // loaded definition that has that text.
        if (setTaskDatas.contains(new SetTaskData("INVERSE_GEOCODING"))) {
            // The rows are rendered only from the callback, after the request finishes. On failure
            // the rows are rendered without prefilled address data.
            requestManager.inverseGeoCode(getActivity(), new RequestListener() {

                @Override
                public void onFinishedRequest(boolean success, Object result,
                        ExceptionType exception) {
                    // The callback can arrive after onDestroyView has nulled contentElements.
                    // Rendering is skipped in that case, because addView would have no container.
                    if (contentElements == null) {
                        return;
                    }
                    if (success) {
                        fillAddressData((AddressData) result);
                    } else {
                        renderElements();
                    }
                }
            });
        } else {
            renderElements();
        }
    }

    private void fillAddressData(AddressData addressData) {
        for (QuestionData qData : questionData.getSubQuestions()) {
            for (ResponseItem r : qData.getResponseItems()) {
                long questionId = qData.getQuestion().getId();
                // Keys have the form questionId.responseItemId; for example, question 42 with
                // response item 7 gives "42.7".
                String resultKey = Long.toString(questionId) + "." + r.getId();
                Result result = resultMap.get(resultKey);
                // Only answers that are not in the map yet are prefilled, so values that are
                // already stored are kept.
                if (result == null) {
                    List<SetTaskData> setTaskDatas = setTaskDAO.getDefsByText(r.getSetTask());
                    // The first marker found wins, checked in the order country, zip, city,
                    // street, house number. A response item with none of these markers gets no
                    // result.
                    if (setTaskDatas.contains(new SetTaskData("INVERSE_GEO_COUNTRY"))) {
                        result = scApplication.createResult(questionId, r.getId(),
                                addressData.getCountry());
                    } else if (setTaskDatas.contains(new SetTaskData("INVERSE_GEO_ZIP"))) {
                        result = scApplication.createResult(questionId, r.getId(),
                                addressData.getZip());
                    } else if (setTaskDatas.contains(new SetTaskData("INVERSE_GEO_CITY"))) {
                        result = scApplication.createResult(questionId, r.getId(),
                                addressData.getCity());
                    } else if (setTaskDatas.contains(new SetTaskData("INVERSE_GEO_STREET"))) {
                        result = scApplication.createResult(questionId, r.getId(),
                                addressData.getStreet());
                    } else if (setTaskDatas.contains(new SetTaskData("INVERSE_GEO_HOUSE_NUMBER"))) {
                        result = scApplication.createResult(questionId, r.getId(),
                                addressData.getHouseNumber());
                    }
                    // StringUtils.isEmpty is true for both null and "", so a missing address part
                    // leaves that answer unset instead of storing an empty value.
                    if (result != null && !StringUtils.isEmpty(result.getValue())) {
                        resultMap.put(resultKey, result);
                    }
                }
            }
        }
        // Rows are built only after the loop has finished, once every prefilled answer is in
        // resultMap.
        renderElements();
    }

    private void renderElements() {
        // Clearing the list stops getNewResults from counting rows of an earlier rendering.
        // contentElements itself is not cleared here.
        gridElements.clear();
        for (QuestionData subQDat : questionData.getSubQuestions()) {
            GridElem gridElem = GridElem_.build(getActivity(), subQDat, resultMap);
            gridElements.add(gridElem);
            contentElements.addView(gridElem);
        }
        hideKeyBoard();
    }

    @Override
    public List<Result> getNewResults() {
        // Answers are concatenated in row order, and a row without a widget adds nothing.
        List<Result> newResults = new ArrayList<Result>();
        for (GridElem ge : gridElements) {
            newResults.addAll(ge.getNewResults());
        }
        return newResults;
    }
}
