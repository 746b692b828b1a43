/*
 * Runs the person-listing step: the user adds or removes person rows, then one row is picked at
 * random and its gender and age are written to the selected task. formList mirrors the child order
 * of formListLayout, and reindexList after each add or remove keeps every row's index equal to its
 * position. Drawing first validates every row, then shows a non-cancelable dialog. Pressing its
 * button saves the task fields, inserts all persons and hands control to moduleManager. The back
 * button is ignored on this screen.
 */
package hu.obritor.surveycloud.gui.modules.formperson;

import android.view.Window;
import android.widget.LinearLayout;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.db.dao.PersonDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.object.Person;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.gui.common.dialog.message.MessageDialog;
import hu.obritor.surveycloud.gui.common.dialog.message.MessageEventListener;
import hu.obritor.surveycloud.thrift.object.NullableInt;
import hu.obritor.surveycloud.thrift.object.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * Androidannotations generates classes: FormPersonActivity_ for this class, layout, view ids etc..
 * 
 */
@EActivity(R.layout.activity_form_person)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class FormPersonActivity extends BaseActivity implements FormPersonListener{
    
    @ViewById LinearLayout formListLayout;
    
    @Bean ModuleManager moduleManager;
    @Bean TaskDAO taskDAO;
    @Bean PersonDAO personDAO;
    @App SCApplication scApplication;
    
    /**
     * Kept in the same order as the views in formListLayout; a row's position here is the index it
     * passes to removePersonForm.
     */
    private final List<FormPerson> formList = new ArrayList<FormPerson>();
    
    /**
     * On view created
     */
    @AfterViews
    void onViewsCreated(){
        // Starts with one row at index 0, whose delete button is hidden. New rows are appended
        // after it, so the list keeps at least one row.
        addPersonForm(0);
        hideKeyBoard();
    }
    
    /**
     * On btnNewPerson clicked
     */
    @Click(R.id.btnNewPerson)
    void onBtnNewPersonClicked() {
        addPersonForm(formList.size());;
    }
    
    /**
     * Add a form
     * @param index
     */
    public void addPersonForm(int index) {
        FormPerson formPerson = FormPerson_.build(this, this, index);
        // The view and the list are changed at the same position, then every row is renumbered;
        // adding at position 1 of three rows shifts the old rows 1 and 2 to 2 and 3.
        formListLayout.addView(formPerson, index);
        formList.add(index, formPerson);
        reindexList();
    }
    
    @Override
    public void removePersonForm(int index) {
        // Removing row 1 of three shifts the last row down to index 1, label 2.
        FormPerson formPerson = formList.remove(index);
        formListLayout.removeView(formPerson);
        reindexList();
    }
    
    private void reindexList(){
        for (int i = 0; i < formList.size(); i++) {
            formList.get(i).setIndex(i);
        }
    }
    
    /**
     * On btn draw clicked
     */
    @Click(R.id.btnDraw)
    void onDrawClicked() {
        hideKeyBoard();
        if (!validate()) return;
        draw();
    }
    
    /**
     * Validate all forms
     * @return
     */
    private boolean validate() {
        boolean allGood = true;
        // Every row is validated with no early exit, so all invalid rows show their errors at
        // once.
        for (FormPerson fp : formList) {
            if(!fp.validate()) allGood = false;
        }
        return allGood;
    }
    
    /**
     * Draw a person
     */
    private void draw() {
        // Picks evenly from 0 to size minus 1. nextInt needs a positive size, which the first row
        // provides.
        int rand = new Random().nextInt(formList.size());
        final MessageDialog dialog = new MessageDialog(getStr(R.string.person_draw), createDialogMessage(rand), getStr(R.string.ok));
        // Final copy, so the listener reads the same row that the message names.
        final int drawnIndex = rand;
        dialog.createClickEvent(this, new MessageEventListener() {
            @Override
            public void btnPress() {
                dialog.close();
                
                Person person = formList.get(drawnIndex).getPerson();
                
                Task task = scApplication.getSelectedTask();
                // Each field is written both to the database and to the in-memory Task, keeping
                // the two in step. With no selected task the values are skipped, but the persons
                // are still stored.
                if(task != null){
                    taskDAO.updateTask(task.getId(), "resp_gender", "" + person.getGender());
                    task.setRespGender(new NullableInt(person.getGender()));
                    
                    taskDAO.updateTask(task.getId(), "resp_age", "" + person.getAge());
                    task.setRespAge(new NullableInt(person.getAge()));
                }

                List<Person> personList = new ArrayList<Person>();
                // All rows are stored, including the drawn one.
                for (FormPerson fp : formList) {
                    personList.add(fp.getPerson());
                }
                
                personDAO.insertItems(personList);
                moduleManager.onContinue(FormPersonActivity.this);
            }
            @Override
            public void btnBackPress() {
                // Nothing to do
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
    
    /**
     * Create drawn message
     * @return
     */
    private String createDialogMessage(int drawnIndex) {
        // The message uses the one-based number; for example, drawn index 2 for a 34-year-old
        // female gives the drawn_person text, then 3. (female label - 34).
        int number = drawnIndex + 1;
        Person person = formList.get(drawnIndex).getPerson();
        String gender = getStr(person.getGender() == 0 ? R.string.male : R.string.female);
        return getStr(R.string.drawn_person) + "  " + number + ". " + "(" + gender + " - " + person.getAge() + ")";
    }
    
    /**
     * Left empty so the back button does not leave the screen.
     */
    @Override
    public void onBackPressed() {
        // Disable onBack event
    }
}
