/*
 * Shows the start points of the selected project as a list and passes the user's choice on to the
 * module flow. The adapter gets this activity as its selection listener. A press on a row's select
 * button therefore comes back to onSelectStartPoint, which stores the choice on the application
 * object and then asks ModuleManager to continue. Back is routed to ModuleManager's exit instead
 * of the default finish.
 */
package hu.obritor.surveycloud.gui.modules.startpoint;

import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.SelectStartPointListener;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.thrift.object.StartPoint;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_startpoint)
@WindowFeature(value = {Window.FEATURE_NO_TITLE})
public class StartPointActivity extends BaseActivity implements SelectStartPointListener {

    @App
    SCApplication scApplication;

    @ViewById
    TextView title;

    @ViewById
    ListView listStartPoint;

    @Bean
    StartPointAdapter startPointAdapter;

    @Bean
    ModuleManager moduleManager;

    @AfterViews
    void onViewsCreated() {
        startPointAdapter.setStartPointSelectListener(this);
        listStartPoint.setAdapter(startPointAdapter);

        // The header reads "<project name> / <localized start points label>". It relies on a
        // project having been set on the application before this screen opens.
        title.setText(scApplication.getSelectedProject().getName() + " / " + getStr(R.string.startpoints));
    }

    @Override
    public void onSelectStartPoint(StartPoint startPoint) {
        // Stored first so the start point is already set on the application when ModuleManager
        // continues.
        scApplication.setSelectedStartPoint(startPoint);
        moduleManager.onContinue(this);
    }

    @Override
    public void onBackPressed() {
        moduleManager.onExit(this);
    }
}
