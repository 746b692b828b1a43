/*
 * Screen that collects extra contact fields for the selected task. When the views are created, it
 * splits the project's contact column definition on "|" and adds one FormPersonExt row per
 * non-empty name, in order. The continue button writes each non-empty row value into the task
 * column of the same name. It then reloads the task into the application and passes control to the
 * module manager. Back presses are ignored.
 */
package hu.obritor.surveycloud.gui.modules.formperson.extension;

import android.view.Window;
import android.widget.LinearLayout;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.thrift.object.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_form_person_ext)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class FormPersonExtActivity extends BaseActivity {

    @App
    SCApplication scApplication;

    @Bean
    TaskDAO taskDAO;

    @Bean
    ModuleManager moduleManager;


    @ViewById LinearLayout fieldListLayout;

    /**
     * Rows in the order they were added, read back by onContinueClicked.
     */
    private final List<FormPersonExt> formList = new ArrayList<>();


    @AfterViews
    void onViewsCreated() {
        String colDef = scApplication.getSelectedProject().getContactColumnsDef();
        if (!StringUtils.isEmpty(colDef)) {
            // The pipe is escaped because split takes a regex. E.g. "resp_first_name||resp_age"
            // yields "resp_first_name", "" and "resp_age"; the empty piece is skipped, giving two
            // rows.
            for (String col : Arrays.asList(colDef.split("\\|"))) {
                if (!StringUtils.isEmpty(col)) {
                    FormPersonExt formExt = FormPersonExt_.build(FormPersonExtActivity.this, col);
                    fieldListLayout.addView(formExt);
                    formList.add(formExt);
                }
            }
        }
    }

    /**
     * Rows whose value is null or empty are skipped, so an empty field never overwrites a stored
     * column; each update is addressed by task id and column name.
     */
    @Click(R.id.btnContinue)
    void onContinueClicked() {
        Task task = scApplication.getSelectedTask();
        for (FormPersonExt formPersonExt : formList) {
            String value = formPersonExt.getValue();
            if (!StringUtils.isEmpty(value)) {
                taskDAO.updateTask(task.getId(), formPersonExt.getColumnName(), value);
            }
        }
        // The task is re-read after the updates so the application's selected task carries the
        // newly written columns before the next module starts.
        task = taskDAO.getItemById(task.getId());
        scApplication.setSelectedTask(task);
        moduleManager.onContinue(FormPersonExtActivity.this);
    }

    /**
     * Empty override keeps the user on this screen; the continue button is the way forward.
     */
    @Override
    public void onBackPressed() {
    }

}
