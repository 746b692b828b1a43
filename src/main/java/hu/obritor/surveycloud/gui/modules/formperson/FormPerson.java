/*
 * Shows one person's entry row: a two-option gender choice, an age field, a position label and a
 * delete button, and turns those inputs into a Person. The gender options live in choosableMap,
 * keyed by response item id, and onSelectResponse keeps selectedChoosable pointing at the one
 * chosen option. validate must return true before getPerson is called, because getPerson reads
 * selectedChoosable and parses the age text. The owner sets the position through setIndex, and
 * when deletion is confirmed it gets removePersonForm with the row's current index.
 */
package hu.obritor.surveycloud.gui.modules.formperson;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.events.SelectResponseListener;
import hu.obritor.surveycloud.db.object.Person;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionDialog;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionEventListener;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableElem;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableElem_;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.FieldElem;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * Androidannotations generates classes: FormPerson_ for layout, view ids etc..
 * 
 */
@EViewGroup(R.layout.form_person)
public class FormPerson extends LinearLayout implements SelectResponseListener {
    
    @ViewById LinearLayout formPersonBox, radioGenderBox, btnDelete;
    @ViewById FieldElem field;
    @ViewById TextView indexText, errorText;

    private Activity activity;
    private FormPersonListener formPersonListener;
    private int index;
    
    /**
     * Keyed by each option's response item id, 1 for female and 0 for male, so a selection event
     * can be mapped back to its view.
     */
    private final Map<Long, ChoosableElem> choosableMap = new HashMap<Long, ChoosableElem>();
    /**
     * Null until an option is selected, and null again after an event with unique false; validate
     * treats null as no gender chosen.
     */
    private ChoosableElem selectedChoosable = null;
    
    /**
     * Sets the fields before the views are bound, so onViewsCreated already sees the activity,
     * listener and index.
     */
    public FormPerson(Activity activity, FormPersonListener formPersonListener, int index) {
        super(activity);
        this.activity = activity;
        this.formPersonListener = formPersonListener;
        this.index = index;
    }
    
    /**
     * Leaves activity and listener null and index 0.
     */
    public FormPerson(Context context) {
        super(context);
    }
    
    /**
     * On view created
     */
    @AfterViews
    void onViewsCreated(){
        updateIndexText();

        ChoosableElem femaleChoosable = createChoosableGender(false);
        choosableMap.put(femaleChoosable.getResponseItemId(), femaleChoosable);
        radioGenderBox.addView(femaleChoosable);
        
        ChoosableElem maleChoosable = createChoosableGender(true);
        choosableMap.put(maleChoosable.getResponseItemId(), maleChoosable);
        radioGenderBox.addView(maleChoosable);
        
        // A blank question and a type 2 response item with an empty label configure the age input
        // through FieldElem.updateTypes.
        Question question = new Question();
        ResponseItem ri = new ResponseItem();
        ri.setType(2);
        ri.setLabel("");
        field.updateTypes(question, ri, null);
        
        // Only the form built with index 0 hides its delete button. INVISIBLE keeps its space in
        // the layout, and later setIndex calls do not change it.
        if (index == 0) {
            btnDelete.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Update index text
     */
    private void updateIndexText() {
        // The label is one-based, so index 0 displays 1.
        indexText.setText(String.valueOf(index + 1));
    }
    
    /**
     * Create choosable elem for question file gender
     * @param maleSelected
     * @return
     */
    private ChoosableElem createChoosableGender(boolean maleSelected) {
        Question question = new Question();
        question.setType(11);
        ResponseItem ri = new ResponseItem();
        // Male gets id and value 0 and female gets 1; getPerson stores this id as the gender code.
        ri.setId(maleSelected ? 0L : 1L);
        ri.setValue(maleSelected ? "0" : "1");
        ri.setLabel(getStr(maleSelected ? R.string.male : R.string.female));
        ri.setType(3);
        return ChoosableElem_.build(getContext(), question, ri, null, this);
    }

    @Override
    public void onSelectResponse(Question question, ResponseItem ri, boolean unique) {
        // The previous option is unselected only when the event is for a different one, so
        // choosing female after male unchecks male.
        if (selectedChoosable != null && selectedChoosable.getResponseItemId() != ri.getId()) {
            selectedChoosable.setSelected(false);
        }
        // A non-unique event leaves no remembered option, so validate will then report the gender
        // as missing.
        if (unique) {
            selectedChoosable = choosableMap.get(ri.getId());
            
        } else selectedChoosable = null;
    }
    
    /**
     * On delete clicked
     */
    @Click(R.id.btnDelete)
    void onDeleteClicked() {
        // The left button is yes and the right is no, and only the left one removes the row.
        final QuestionDialog dialog = new QuestionDialog(getStr(R.string.delete_person), getStr(R.string.sure_delete_person), getStr(R.string.yes), getStr(R.string.no));
        dialog.createClickEvent(activity, new QuestionEventListener() {
            @Override
            public void btnLeftPress() {
                // index is read when the button is pressed, so it reflects the latest setIndex
                // after earlier removals.
                formPersonListener.removePersonForm(index);
                dialog.close();
            }
            @Override
            public void btnRightPress() {
                dialog.close();
            }
            @Override
            public void btnBackPress() {
                dialog.close();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Validate
     * @return
     */
    public boolean validate() {
        // Gender is checked before age, so only one message shows at a time. A valid form hides
        // the error text and restores the normal background.
        if (selectedChoosable == null) {
            showErrorMessage(getStr(R.string.gender_required));
            return false;
        
        } else if (StringUtils.isEmpty(field.getValue())) {
            showErrorMessage(getStr(R.string.age_required));
            return false;
            
        } else {
            errorText.setVisibility(View.GONE);
            formPersonBox.setBackgroundResource(R.drawable.form_person);
            return true;
        }
    }
    
    /**
     * Show error message
     * @param message
     */
    private void showErrorMessage(String message) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(message);
        formPersonBox.setBackgroundResource(R.drawable.form_person_error);
    }
    
    /**
     * Get string
     * @param stringId
     * @return
     */
    private String getStr(final int stringId) {
        return getResources().getString(stringId);
    }
    
    /**
     * Get person
     * @return
     */
    public Person getPerson() {
        // Precondition: validate returned true. Integer.parseInt throws NumberFormatException for
        // non-integer text, and a null selection throws NullPointerException. A female row with
        // age text 34 gives age 34 and gender 1.
        Person person = new Person();
        person.setAge(Integer.parseInt(field.getValue()));
        person.setGender((int)selectedChoosable.getResponseItemId());
        return person;
    }
    
    /**
     * The owner calls this after every add or remove, so the label follows the row's position.
     */
    public void setIndex(int index) {
        this.index = index;
        updateIndexText();
    }
}
