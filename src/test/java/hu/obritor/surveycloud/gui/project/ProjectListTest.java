/*
 * Stores one project and six addresses, five of them with tasks in different states, and opens the
 * project screen as an offline user. It checks the row's four counters, checks that tapping the
 * project bar shows the details, and checks that the drawer opens with the user's name, the
 * offline mode label and the menu entries.
 */
package hu.obritor.surveycloud.gui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.ProjectDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.thrift.object.Task;

/** The project list with each project's task counters, and the drawer menu. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {

	@Test
	public void listShowsCountersAndDrawerShowsUserAndMenu() throws Exception {
		ProjectScreen.freshProcess();
		Context context = RuntimeEnvironment.getApplication();
		Project project = new Project();
		project.setId(3);
		project.setName("Household panel 2026");
		project.setModules("1");
		ProjectDAO_.getInstance_(context).insertItems(Arrays.asList(project));
		// Address 101 has no task (open); 102 an open task (suspended); 103 and 105 succeeded;
		// 104 failed; 106 belongs to another project.
		int[][] rows = {{101, 3, -1, 0}, {102, 3, 0, 0}, {103, 3, 1, 1}, {104, 3, 1, 0}, {105, 3, 1, 1}, {106, 4, 1, 1}};
		for (int[] row : rows) {
			Address address = new Address();
			address.setId(row[0]);
			address.setProjectId(row[1]);
			AddressDAO_.getInstance_(context).insertItem(address);
			if (row[2] >= 0) {
				Task task = new Task();
				task.setId(row[0] + 1000);
				task.setAddressId(row[0]);
				task.setProjectId(row[1]);
				task.setIsClosed(row[2]);
				task.setSuccessful(row[3]);
				TaskDAO_.getInstance_(context).insertItem(task);
			}
		}
		ProjectScreen.logIn(false);
		ProjectActivity_ activity = ProjectScreen.open();

		ListView list = activity.findViewById(R.id.listProject);
		// Only project 3 is stored, so the list has one row.
		assertEquals(1, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("Household panel 2026", text(row, R.id.titleTV));
		// No description is set, so the row shows the no_description string.
		assertEquals(activity.getString(R.string.no_description), text(row, R.id.descriptionTV));
		// The counts come from the rows above: open is 101 with no task, suspended is 102 with an
		// unclosed task, unsuccessful is 104 closed with successful 0, and successful is 103 and
		// 105; 106 belongs to project 4 and counts nowhere.
		assertEquals("Open tasks: 1", text(row, R.id.openTasksTV));
		assertEquals("Suspended tasks: 1", text(row, R.id.suspendedTV));
		assertEquals("Unsuccessful tasks: 1", text(row, R.id.unsuccessTasksTV));
		assertEquals("Successful tasks: 2", text(row, R.id.successTasksTV));
		View details = row.findViewById(R.id.details);
		// The details start hidden; clicking projectBar shows them once the looper has run.
		assertEquals(View.GONE, details.getVisibility());
		row.findViewById(R.id.projectBar).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, details.getVisibility());

		DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
		activity.findViewById(R.id.btnToggle).performClick();
		// Moves the main looper's clock on by a second so that delayed work posted by the toggle
		// comes due.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The drawer slides on while it is drawn; nothing draws here, so its scroll is run by hand.
		drawer.computeScroll();
		ShadowLooper.idleMainLooper();
		assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.scMenu)));
		// The name is the one ProjectScreen.linkUser stores for the logged-in user.
		assertEquals("Anna Kovacs", text(activity, R.id.userName));
		// logIn(false) chose offline mode, so the menu shows the offline label.
		assertEquals(activity.getString(R.string.menu_offline_mode), text(activity, R.id.modeText));
		for (int label : new int[] {R.string.menu_settings, R.string.menu_sync, R.string.send_log_file, R.string.menu_logout, R.string.menu_unlink}) {
			// find walks the menu's views for a TextView with exactly this label's text, and
			// returns null when an entry is absent.
			assertNotNull(ProjectScreen.find(activity.findViewById(R.id.scMenu), activity.getString(label)));
		}
	}

	/**
	 * The view found by id must be a TextView, otherwise the cast throws.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Searches from the window's decor view, so views outside the list, such as those in the
	 * drawer, are reached.
	 */
	private static String text(ProjectActivity_ activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}
}
