/*
 * Fills the start point list with the start points of the application's selected project, loaded
 * from StartPointDAO right after injection. Each row is a StartPointItemView, reused when the
 * ListView hands back a recycled view. Every row is rebound with its start point and the listener
 * the activity set. The listener is only read inside getView, so it must be set before rows are
 * drawn.
 */
package hu.obritor.surveycloud.gui.modules.startpoint;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.SelectStartPointListener;
import hu.obritor.surveycloud.db.dao.StartPointDAO;
import hu.obritor.surveycloud.thrift.object.StartPoint;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class StartPointAdapter extends BaseAdapter {

    @App
    SCApplication scApplication;

    @RootContext
    Context context;

    @Bean
    StartPointDAO addressStartPointDAO;

    private SelectStartPointListener startPointSelectListener;

    private List<StartPoint> startPoints;

    @AfterInject
    void initAdapter() {
        // The list is loaded once here and there is no refresh method, so later database changes
        // show only when setup runs again. A selected project is needed at injection time.
        startPoints = addressStartPointDAO.getAllByProjectId(scApplication.getSelectedProject().getId());
    }

    @Override
    public int getCount() {
        return startPoints.size();
    }

    @Override
    public StartPoint getItem(int i) {
        return startPoints.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id is tied to a row's place in the list.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        StartPointItemView view;

        // A new row is made by StartPointItemView_.build, which inflates its layout. A recycled
        // view comes from the same list, which only holds rows built here, so the cast in the else
        // branch holds.
        if (convertView == null) {
            view = StartPointItemView_.build(context);
        } else {
            view = (StartPointItemView) convertView;
        }

        view.bind(getItem(position), startPointSelectListener);

        return view;
    }

    public SelectStartPointListener getStartPointSelectListener() {
        return startPointSelectListener;
    }

    public void setStartPointSelectListener(SelectStartPointListener startPointSelectListener) {
        this.startPointSelectListener = startPointSelectListener;
    }
}
