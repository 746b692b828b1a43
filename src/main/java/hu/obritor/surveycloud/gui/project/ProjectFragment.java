/*
 * Shows the project list inside ProjectActivity. It gives the adapter itself as the bar-press
 * listener and the host activity as the project-selection listener. It exposes refreshList so the
 * activity can reload the list after syncs and module runs.
 */
package hu.obritor.surveycloud.gui.project;

import android.app.Fragment;
import android.widget.ListView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.events.ListItemBarPressListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_project)
public class ProjectFragment extends Fragment implements ListItemBarPressListener {

    @Bean
    ProjectAdapter projectAdapter;

    @ViewById
    ListView listProject;

    @AfterViews
    void onViewsCreated() {
        projectAdapter.setItemBarPressListener(this);
        // The cast requires ProjectActivity as the host; any other host throws ClassCastException
        // here.
        projectAdapter.setSelectProjectListener((ProjectActivity) getActivity());
        listProject.setAdapter(projectAdapter);
    }

    @Override
    public void onBarPressed(int position) {
        // Only a press on the last row scrolls the list. For example, with 5 projects a press at
        // position 4 posts a call that selects row 4. Posting lets the call run after the list has
        // handled the current change.
        if (position == projectAdapter.getCount() - 1) {
            listProject.post(new Runnable() {
                @Override
                public void run() {
                    listProject.setSelection(listProject.getCount() - 1);
                }
            });
        }
    }

    public void refreshList() {
        projectAdapter.refreshList();
    }
}
