/*
 * Screen showing the selected project and start point. When the user starts, it inserts an address
 * derived from the start point, then a task for that address, stores both as the application's
 * selection, and passes control to the module manager. If the task insert fails, the new address
 * is deleted and the selection cleared, so no address is left without a task. Back is passed to
 * the module manager instead of closing the screen directly.
 */
package hu.obritor.surveycloud.gui.modules.spinfo;

import android.view.Window;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.location.LocationManager;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.dao.TaskTryingDAO;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.StartPoint;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.utils.SCUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_spinfo)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SPInfoActivity extends BaseActivity {

    @App
    SCApplication scApplication;

    @Bean
    TaskDAO taskDAO;

    @Bean
    AddressDAO addressDAO;

    @Bean
    TaskTryingDAO taskTryingDAO;

    @Bean
    LocationManager locationManager;

    @Bean
    ModuleManager moduleManager;

    @ViewById
    TextView title;

    @AfterViews
    void onViewsCreated() {
        StartPoint startPoint = scApplication.getSelectedStartPoint();
        // The title reads "project name / start point".
        title.setText(scApplication.getSelectedProject().getName() + " / " + SCUtils.toString(startPoint));
    }

    @Click(2131296358)
    void onStartClicked() {
        createAddress();
    }

    private void createAddress() {
        Address address = scApplication.startPoint2Address(true, false);
        Long addressId = addressDAO.insertItem(address);

        // A null id means the insert failed, and no task is created.
        if (addressId != null) {
            address.setId(addressId);
            scApplication.setSelectedAddress(address);
            createTask(addressId);
        } else {
            showMessage(getStr(R.string.error_address_insert));
        }
    }

    private void createTask(Long addressId) {
        Task task = scApplication.createTask(addressId);
        Long taskId = taskDAO.insertItem(task);

        if (taskId != null) {
            task.setId(taskId);
            scApplication.setSelectedTask(task);
            moduleManager.onContinue(SPInfoActivity.this);
        } else {
            // insert error
            addressDAO.deleteById(addressId);
            scApplication.setSelectedAddress(null);
            showMessage(getStr(R.string.error_task_insert));
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is decided by moduleManager.onExit; the default back behaviour is not called.
        moduleManager.onExit(this);
    }

}
