/*
 * Fills the project list with every project from ProjectDAO. The projects are loaded at injection
 * and reloaded by refreshList, which also tells the attached ListView to redraw. Rows are
 * ProjectItemView instances, reused when recycled. Each bind passes the project, both listeners
 * and the row position, so the listeners must be set before the list draws.
 */
package hu.obritor.surveycloud.gui.project;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hu.obritor.surveycloud.control.events.ListItemBarPressListener;
import hu.obritor.surveycloud.control.events.SelectProjectListener;
import hu.obritor.surveycloud.db.dao.ProjectDAO;
import hu.obritor.surveycloud.thrift.object.Project;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProjectAdapter extends BaseAdapter {

    @RootContext
    Context context;

    @Bean
    ProjectDAO projectDAO;

    private List<Project> projects;
    private ListItemBarPressListener itemBarPressListener;
    private SelectProjectListener selectProjectListener;

    @AfterInject
    void initAdapter() {
        // The first load goes through the same path as every later refresh.
        refreshList();
    }

    public void refreshList() {
        // The whole list is replaced, not merged, so a project's position, which is also its id,
        // can shift between refreshes.
        projects = projectDAO.getAll();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Project getItem(int i) {
        return projects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ProjectItemView view;

        if (convertView == null) {
            view = ProjectItemView_.build(context);
        } else {
            view = (ProjectItemView) convertView;
        }

        // The position is passed so the row can report it back through onBarPressed.
        view.bind(getItem(position), selectProjectListener, itemBarPressListener, position);

        return view;
    }

    public void setItemBarPressListener(ListItemBarPressListener itemBarPressListener) {
        this.itemBarPressListener = itemBarPressListener;
    }

    public void setSelectProjectListener(SelectProjectListener selectProjectListener) {
        this.selectProjectListener = selectProjectListener;
    }
}
