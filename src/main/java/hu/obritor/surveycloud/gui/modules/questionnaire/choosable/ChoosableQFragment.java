/*
 * Shows one choice question and collects its answers, optionally pre-filling some response items
 * from the device's current address first. Once the injected fields and views are bound,
 * onViewsCreated writes the number and text, then either renders the ChoosableGroup at once or
 * first waits for an inverse geocoding request. On success, fillAddressData copies address parts
 * into the shared result map, and only then is the group built. The result map and question come
 * from the application object, so any values seeded here are visible to the group and to the rest
 * of the questionnaire.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.choosable;

import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.request.RequestListener;
import hu.obritor.surveycloud.db.dao.SetTaskDAO;
import hu.obritor.surveycloud.db.object.AddressData;
import hu.obritor.surveycloud.db.object.SetTaskData;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionFragment;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableGroup;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableGroup_;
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

@EFragment(R.layout.fragment_question)
public class ChoosableQFragment extends QuestionFragment {

    @App
    SCApplication scApplication;

    @Bean
    RequestManager requestManager;

    @Bean
    SetTaskDAO setTaskDAO;

    @ViewById
    TextView questionNumberTV;

    @ViewById
    TextView questionTV;

    @ViewById
    LinearLayout contentElements;

    /**
     * Stays null until renderElements runs, for example while the geocoding request is still
     * pending; getNewResults relies on that null check.
     */
    private ChoosableGroup choosableGroup;


    @Override
    protected void initData() {
        // Both values are read from the application object, so the fragment works on the shared
        // map rather than a private copy; renderElements passes that same map to the group.
        questionData = scApplication.getActualQuestionData();
        resultMap = scApplication.getResultMap();
    }

    @AfterViews
    void onViewsCreated() {
        setQuestionNumberText(questionNumberTV);
        setQuestionText(questionTV);

        // The question's set-task text is resolved into a list of definitions, and List.contains
        // is then probed with a SetTaskData built from only the name.
        List<SetTaskData> defs = setTaskDAO.getDefsByText(questionData.getQuestion().getSetTask());

        // Only questions flagged this way wait on the network; every other question renders
        // immediately.
        if (defs.contains(new SetTaskData("INVERSE_GEOCODING"))) {
            // inverse geocoding request

            requestManager.inverseGeoCode(getActivity(), new RequestListener() {
                @Override
                public void onFinishedRequest(boolean success, Object data, ExceptionType err) {
                    // The callback can arrive after the view is destroyed, which nulls
                    // contentElements; returning here keeps it from adding a group to a view that
                    // is gone.
                    if (contentElements == null) {
                        return;
                    }
                    if (success) {
                        fillAddressData((AddressData) data);
                    } else {
                        // A failed lookup still renders the question, just without any address
                        // values filled in.
                        renderElements();
                    }
                }
            });

        } else {
            renderElements();
        }
    }

    private void fillAddressData(AddressData aData) {
        for (ResponseItem item : questionData.getResponseItems()) {
            long quId = questionData.getQuestion().getId();

            // The key joins question id and item id with a dot, for example question 7 and item 3
            // give "7.3"; it must match the key format the rest of the app uses for resultMap.
            String key = quId + "." + item.getId();

            Result r = resultMap.get(key);

            // An existing answer is never overwritten, so values the user already entered survive
            // a later lookup.
            if (r == null) {
                List<SetTaskData> defs = setTaskDAO.getDefsByText(item.getSetTask());
                if (defs.contains(new SetTaskData("INVERSE_GEO_COUNTRY"))) {
                    // The checks run in a fixed order and the first matching definition wins, so
                    // an item tagged for both country and city gets the country.
                    r = scApplication.createResult(quId, item.getId(), aData.getCountry());
                } else if (defs.contains(new SetTaskData("INVERSE_GEO_ZIP"))) {
                    r = scApplication.createResult(quId, item.getId(), aData.getZip());
                } else if (defs.contains(new SetTaskData("INVERSE_GEO_CITY"))) {
                    r = scApplication.createResult(quId, item.getId(), aData.getCity());
                } else if (defs.contains(new SetTaskData("INVERSE_GEO_STREET"))) {
                    r = scApplication.createResult(quId, item.getId(), aData.getStreet());
                } else if (defs.contains(new SetTaskData("INVERSE_GEO_HOUSE_NUMBER"))) {
                    r = scApplication.createResult(quId, item.getId(), aData.getHouseNumber());
                }

                // filter out empty results
                if (r != null && !StringUtils.isEmpty(r.getValue())) {
                    // An item with no matching tag leaves r null, and an empty address part is
                    // skipped too, so neither creates an entry.
                    resultMap.put(key, r);
                }
            }
        }

        // Rendering happens after the map is filled, so the group is built with the address values
        // already in place.
        renderElements();
    }

    private void renderElements() {
        choosableGroup = ChoosableGroup_.build(getActivity(), questionData, resultMap);
        contentElements.addView(choosableGroup);

        // Runs in both the success and failure paths, after the group is attached.
        hideKeyBoard();
    }

    @Override
    public List<Result> getNewResults() {
        // Returns a new empty list rather than null before the group exists, so callers can
        // iterate the result without checking.
        if (choosableGroup == null) {
            return new ArrayList<Result>();
        }
        return choosableGroup.getNewResults();
    }
}
