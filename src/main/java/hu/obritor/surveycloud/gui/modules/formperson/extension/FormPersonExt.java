/*
 * Builds one row of the extra contact form for a single contact column and reports what was
 * entered for it. The constructor stores the column name, and onViewsCreated runs after the child
 * views are bound. It picks a localized label by column name and sets up the widget. For
 * "resp_gender" the text field is hidden and two choice elements are built, preselected from the
 * selected task. For "resp_age" the field is limited and prefilled from the task. Choice toggles
 * come back through onSelectResponse, which tracks the chosen element in selectedChoosable, and
 * getValue reads either that element's id or the field text.
 */
package hu.obritor.surveycloud.gui.modules.formperson.extension;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.SelectResponseListener;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableElem;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableElem_;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.FieldElem;
import hu.obritor.surveycloud.thrift.object.NullableInt;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.form_person_ext)
public class FormPersonExt extends LinearLayout implements SelectResponseListener {

    @App
    SCApplication scApplication;

    @ViewById TextView labelTV;
    @ViewById FieldElem field;
    @ViewById LinearLayout radioGenderBox;


    /**
     * Maps a response item id to its choice element so onSelectResponse can find the element for
     * an incoming item; it is filled only for the gender column, and then holds two entries.
     */
    private final Map<Long, ChoosableElem> choosableMap = new HashMap<Long, ChoosableElem>();
    /**
     * The gender element currently chosen, or null when none is chosen; set during prefill and
     * updated by onSelectResponse.
     */
    private ChoosableElem selectedChoosable = null;
    /**
     * Column key that selects the label and widget in onViewsCreated and is handed back by
     * getColumnName so the caller knows which task column to write.
     */
    private String columnName;


    public FormPersonExt(Context context) {
        super(context);
    }

    public FormPersonExt(Context context, String columnName) {
        super(context);
        this.columnName = columnName;
    }

    /**
     * Relies on columnName having been set before the views are bound. A column name not listed in
     * the switch leaves the label as the layout defines it and keeps the text field visible.
     */
    @AfterViews
    void onViewsCreated() {

        switch (columnName) {
            case "resp_first_name":
                labelTV.setText(getStr(R.string.ext_first_name));
                break;
            case "resp_middle_name":
                labelTV.setText(getStr(R.string.ext_middle_name));
                break;
            case "resp_last_name":
                labelTV.setText(getStr(R.string.ext_last_name));
                break;
            case "resp_gender":
                labelTV.setText(getStr(R.string.ext_gender));
                createGenderUI();
                break;
            case "resp_age":
                labelTV.setText(getStr(R.string.ext_age));
                // Caps input at two characters, so at most a two-digit age can be entered.
                field.updateFieldByType(2);
                field.setMaxLength(2);
                // A null NullableInt means no age is stored, and the field stays empty; otherwise
                // the int is turned into text, e.g. 34 becomes "34".
                NullableInt respAge = scApplication.getSelectedTask().getRespAge();
                if (respAge != null) {
                    int ageExt = respAge.getValue();
                    field.setText(""+ ageExt);
                }
                break;
            case "phone_number":
                labelTV.setText(getStr(R.string.ext_phone_number));
                break;
            case "resp_other":
                labelTV.setText(getStr(R.string.ext_description));
                break;
        }
    }

    /**
     * Female is added first and male second, and each is registered in choosableMap under its
     * response item id before it is shown in radioGenderBox.
     */
    private void createGenderUI()  {
        field.setVisibility(GONE);

        ChoosableElem choosableFemale = createChoosableGender(false);
        choosableMap.put(choosableFemale.getResponseItemId(), choosableFemale);
        radioGenderBox.addView(choosableFemale);

        ChoosableElem choosableMale = createChoosableGender(true);
        choosableMap.put(choosableMale.getResponseItemId(), choosableMale);
        radioGenderBox.addView(choosableMale);
    }

    /**
     * Male gets id 0 and value "0", female gets id 1 and value "1", and this view is passed in as
     * the selection listener. If the task's stored gender matches (0 for male, 1 for female), the
     * element is selected and remembered; e.g. a stored 1 preselects only the female element.
     */
    private ChoosableElem createChoosableGender(boolean male) {
        Question question = new Question();
        question.setType(11);
        ResponseItem responseItem = new ResponseItem();
        responseItem.setId(male ? 0 : 1);
        responseItem.setValue(male ? "0" : "1");
        responseItem.setLabel(male ? getStr(R.string.male) : getStr(R.string.female));
        responseItem.setType(3);

        ChoosableElem choosableGender = ChoosableElem_.build(getContext(), question, responseItem, null, this);
        NullableInt respGender = scApplication.getSelectedTask().getRespGender();
        // The null check guards both alternatives because they sit inside one parenthesised group.
        if (respGender != null && (male && respGender.getValue() == 0 || (!male && respGender.getValue() == 1))) {
            choosableGender.changeSelection();
            this.selectedChoosable = choosableGender;
        }
        return choosableGender;
    }

    /**
     * Called when a choice element is toggled. A previously chosen element with a different id is
     * deselected first, so picking male after female clears female; then selectedChoosable becomes
     * the element for this item, or null when the event is a deselection.
     */
    @Override
    public void onSelectResponse(Question question, ResponseItem responseItem, boolean selected) {
        if (selectedChoosable != null && selectedChoosable.getResponseItemId() != responseItem.getId()) {
            selectedChoosable.setSelected(false);
        }
        selectedChoosable = (selected ? choosableMap.get(responseItem.getId()) : null);
    }

    /**
     * For gender, returns the chosen element's id as text ("0" or "1"), or null when nothing is
     * chosen. For other columns, returns the field text with empty text turned into null, so the
     * caller skips it.
     */
    public String getValue() {
        if (columnName.equals("resp_gender")) {
            return (selectedChoosable == null ? null : "" + selectedChoosable.getResponseItemId());
        } else {
            String value = field.getValue();
            return (StringUtils.isEmpty(value) ? null : value);
        }
    }

    public String getColumnName() {
        return columnName;
    }

    private String getStr(int id) {
        return getResources().getString(id);
    }

}
