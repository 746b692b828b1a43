/*
 * Shows the selected project's addresses as map markers whose icons follow their task state, and
 * lets the user start or continue a task or add a new address. Once the map fragment delivers the
 * map, the filter toggles are restored from preferences. Each resume and each filter toggle clears
 * all markers and reloads the rows from addressDAO using the four show_* flags. markerAddressMap
 * ties each marker back to its address and task, and selectedMarker holds the one drawn with the
 * selected icon. Starting work stores the address and task on scApplication and hands control to
 * moduleManager.
 */
package hu.obritor.surveycloud.gui.modules.map.dsm;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.maps.AntaresMap;
import com.pribeza.maps.MapFragment;
import com.pribeza.maps.Marker;
import com.pribeza.maps.MarkerOptions;
import com.pribeza.maps.OnMapReadyCallback;
import com.pribeza.maps.geo.LatLng;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.object.AddressTaskCsi;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.utils.SCUtils;
import hu.obritor.surveycloud.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_map_dsm)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class DsmMapActivity extends BaseActivity implements OnMapReadyCallback, AntaresMap.OnMapClickListener, AntaresMap.OnMarkerClickListener {

    @App
    SCApplication scApplication;

    @Bean
    ModuleManager moduleManager;

    @Bean
    AddressDAO addressDAO;

    @Bean
    TaskDAO taskDAO;

    @Bean
    PreferencesManager preferencesManager;

    @ViewById
    LinearLayout infoBox;

    @ViewById
    LinearLayout btnStart;

    @ViewById
    LinearLayout filterPanel;

    @ViewById
    TextView idValue;

    @ViewById
    TextView addressValue;

    @ViewById
    TextView coordinateValue;

    @ViewById
    TextView descriptionValue;

    @ViewById
    ImageView cbOpen;

    @ViewById
    ImageView cbSuspended;

    @ViewById
    ImageView cbUnsuccessful;

    @ViewById
    ImageView cbSuccessful;

    @FragmentById
    MapFragment mapFragment;

    private AntaresMap antaresMap;

    /**
     * Rows loaded by the last renderAddresses; it is refilled with addAll, so it must be cleared
     * first or entries pile up.
     */
    private List<AddressTaskCsi> addresses = new ArrayList<>();

    /**
     * Links each marker added by renderAddresses to its row; the click, info and start handlers
     * look rows up here.
     */
    private Map<Marker, AddressTaskCsi> markerAddressMap = new HashMap<>();

    /**
     * Marker currently drawn with the selected icon, or null when nothing is selected.
     */
    private Marker selectedMarker;

    @AfterViews
    void onViewsCreated() {
        // Map callbacks arrive later in onMapReady; antaresMap stays null until then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(AntaresMap antaresMap) {
        this.antaresMap = antaresMap;
        initFilterPanel();
        this.antaresMap.setOnMapClickListener(this);
        this.antaresMap.setOnMarkerClickListener(this);
    }

    /**
     * Init filter panels
     */
    private void initFilterPanel() {
        // Uses the same keys and defaults as renderAddresses: open and suspended are shown,
        // unsuccessful and successful are hidden. Both places must stay in step so the toggle
        // icons match what is drawn.
        cbOpen.setSelected(preferencesManager.getBoolean("show_open", true));
        cbSuspended.setSelected(preferencesManager.getBoolean("show_suspended", true));
        cbUnsuccessful.setSelected(preferencesManager.getBoolean("show_unsuccessful", false));
        cbSuccessful.setSelected(preferencesManager.getBoolean("show_successful", false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any shown info belongs to markers that are about to be rebuilt, so it is hidden first.
        infoBox.setVisibility(View.GONE);
        // Rebuilds from the database each time the screen resumes, so the markers reflect the
        // current rows.
        clearAddresses();
        renderAddresses();
    }

    /**
     * Clear existing Address markers
     */
    private void clearAddresses() {
        // Drops every marker, list row, mapping and the selection together, so none of them refers
        // to a marker that no longer exists.
        antaresMap.clearMarkers();
        addresses.clear();
        markerAddressMap.clear();
        selectedMarker = null;
    }

    /**
     * Create map markers from the address list
     */
    private void renderAddresses() {

        int prjId = scApplication.getSelectedProject().getId();
        boolean showOpen = preferencesManager.getBoolean("show_open", true);
        boolean showSuspended = preferencesManager.getBoolean("show_suspended", true);
        boolean showUnsuccessful = preferencesManager.getBoolean("show_unsuccessful", false);
        boolean showSuccessful = preferencesManager.getBoolean("show_successful", false);

        // The flags are read fresh here, so a toggle handler must store its preference before
        // calling this.
        addresses.addAll(addressDAO.getAddressWithTaskList(prjId, showOpen, showSuspended, showUnsuccessful, showSuccessful));

        for (AddressTaskCsi addressTaskCsi : addresses) {

            Address address = addressTaskCsi.getAddress();

            // Each marker starts unselected, and createMarkerOptions picks its icon from the row's
            // task.
            MarkerOptions markerOptions = createMarkerOptions(new LatLng(address.getLat(), address.getLon()), addressTaskCsi.getTask(), false);
            Marker marker = antaresMap.addMarker(markerOptions);
            markerAddressMap.put(marker, addressTaskCsi);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returns any previously selected marker to its normal icon before the new one is
        // selected.
        removeSelection();

        LatLng position = marker.getPosition();
        // The clicked marker is replaced by a new one with the selected icon; its row is still
        // read under the old marker key, which is not removed from markerAddressMap.
        antaresMap.removeMarker(marker);

        AddressTaskCsi attCsi = markerAddressMap.get(marker);
        Task task = attCsi.getTask();

        MarkerOptions markerOptions = createMarkerOptions(position, task, true);
        selectedMarker = antaresMap.addMarker(markerOptions);

        // Fills the info box from the row mapped to selectedMarker.
        renderMarkerInfo();

        return false;
    }

    /**
     * Render info data into infoBox
     */
    private void renderMarkerInfo() {

        AddressTaskCsi attCsi = markerAddressMap.get(selectedMarker);

        Address address = attCsi.getAddress();
        Task task = attCsi.getTask();

        // Appending an empty string turns the numeric id into text for setText.
        idValue.setText(address.getId() + "");
        addressValue.setText(SCUtils.toString(address));

        // Latitude and longitude are each formatted to five decimals and shown as lat;lon.
        String lat = StringUtils.formatDouble(address.getLat(), 5);
        String lon = StringUtils.formatDouble(address.getLon(), 5);

        coordinateValue.setText(lat + ";" + lon);
        // A null or empty description is shown as a dash.
        descriptionValue.setText(org.apache.commons.lang3.StringUtils.isEmpty(address.getDescription()) ? "-" : address.getDescription());
        infoBox.setVisibility(View.VISIBLE);

        // Start is hidden only for a closed task; a row with no task, or with a task that is not
        // closed, can be started.
        if (task != null && task.getIsClosed() == 1) {
            btnStart.setVisibility(View.GONE);
        } else {
            btnStart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMapClick(LatLng latLng) {

        // Tapping the map outside a marker deselects and hides both the info box and the filter
        // panel.
        removeSelection();
        infoBox.setVisibility(View.GONE);
        filterPanel.setVisibility(View.GONE);
    }

    /**
     * Remove the selection, reset the selectedMarker variable
     */
    private void removeSelection() {

        // Does nothing when no marker is selected.
        if (selectedMarker != null) {

            // Swaps the selected marker back to a normal icon at the same position, with the icon
            // chosen from its row's task.
            LatLng position = selectedMarker.getPosition();
            antaresMap.removeMarker(selectedMarker);

            AddressTaskCsi attCsi = markerAddressMap.get(selectedMarker);
            Task task = attCsi.getTask();
            MarkerOptions markerOptions = createMarkerOptions(position, task, false);
            antaresMap.addMarker(markerOptions);

            selectedMarker = null;
        }
    }

    /**
     * Create MarkerOptions
     *
     * @param position LatLng
     * @param task Task
     * @param selected boolean
     * @return markerOptions MarkerOptions
     */
    private MarkerOptions createMarkerOptions(LatLng position, Task task, boolean selected) {

        // The branches are checked in order, so selection wins over task state. A closed task with
        // successful 1 gets the successful icon, and a closed task with successful 0 the
        // unsuccessful one. isClosed 0 gives the suspended icon. A null task or any other
        // combination gives the open icon.
        if (selected) {
            return new MarkerOptions()
                    .position(position)
                    .iconResource(R.drawable.ic_map_point_icon_selected);
        } else if (task != null && task.getIsClosed() == 1 && task.getSuccessful() == 1) {
            return new MarkerOptions()
                    .position(position)
                    .iconResource(R.drawable.ic_map_point_icon_successful);
        } else if (task != null && task.getIsClosed() == 1 && task.getSuccessful() == 0) {
            return new MarkerOptions()
                    .position(position)
                    .iconResource(R.drawable.ic_map_point_icon_unsuccessful);
        } else if (task != null && task.getIsClosed() == 0) {
            return new MarkerOptions()
                    .position(position)
                    .iconResource(R.drawable.ic_map_point_icon_suspended);
        } else {
            return new MarkerOptions()
                    .position(position)
                    .iconResource(R.drawable.ic_map_point_icon_open);
        }
    }

    /**
     * Start btn click listener
     */
    @Click(R.id.btnStart)
    void onBtnSelectClicked() {

        // Acts on the row mapped to selectedMarker.
        AddressTaskCsi attCsi = markerAddressMap.get(selectedMarker);
        Address address = attCsi.getAddress();
        scApplication.setSelectedAddress(address);

        Task task = attCsi.getTask();

        // An address without a task gets a new one; false keeps the existing address if the task
        // insert fails.
        if (task == null) {
            // Task CREATION
            createTask(address.getId(), false);
        } else {
            // An existing task is resumed: it becomes the selected task and the module takes over.
            scApplication.setSelectedTask(task);
            moduleManager.onContinue(this);
        }
    }

    /**
     * New address btn click listener
     */
    @Click(R.id.btnNewAddress)
    void onBtnNewClicked() {

        // The new address must be stored before a task can refer to its id.
        Address address = scApplication.createAddress(false);

        Long addressId = addressDAO.insertItem(address);

        // A null id means the insert failed; nothing is selected and only an error message is
        // shown.
        if (addressId != null) {
            address.setId(addressId);
            scApplication.setSelectedAddress(address);
            // The address was just inserted, so true makes createTask delete it again if the task
            // insert fails.
            createTask(addressId, true);
        } else {
            showMessage(getStr(R.string.error_address_insert));
        }
    }

    /**
     * Create task and continue in the module
     */
    private void createTask(Long addressId, boolean deleteAddressOnFailure) {

        // The task is bound to addressId; its id is known only once insertItem returns a non-null
        // value.
        Task task = scApplication.createTask(addressId);

        Long taskId = taskDAO.insertItem(task);

        if (taskId != null) {
            task.setId(taskId);
            scApplication.setSelectedTask(task);

            // Both the address and the task are selected before control passes to the module.
            moduleManager.onContinue(this);
        } else {
            // Rolls back the address when the task insert fails, but only for a freshly inserted
            // one, not for an address chosen from the map.
            if (deleteAddressOnFailure) {
                addressDAO.deleteById(addressId);
            }
            // Clears the address selection so no partly created state stays on scApplication.
            scApplication.setSelectedAddress(null);
            showMessage(getStr(R.string.error_task_insert));
        }
    }

    /**
     * Toggle filter panel
     */
    @Click(R.id.btnView)
    void onBtnViewClicked() {
        // Flips between visible and gone; any state other than visible, including invisible,
        // becomes visible.
        filterPanel.setVisibility(filterPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Open click listener
     */
    @Click(R.id.cbOpen)
    void onBtnOpenClicked() {
        // Order matters: the new state is saved before renderAddresses reads the preference, and
        // the old markers are cleared so the new list is not drawn on top of them.
        cbOpen.setSelected(!cbOpen.isSelected());
        preferencesManager.set("show_open", cbOpen.isSelected());
        clearAddresses();
        renderAddresses();
    }

    /**
     * Suspended click listener
     */
    @Click(R.id.cbSuspended)
    void onBtnSuspendedClicked() {
        cbSuspended.setSelected(!cbSuspended.isSelected());
        // Same sequence as the open toggle, for show_suspended.
        preferencesManager.set("show_suspended", cbSuspended.isSelected());
        clearAddresses();
        renderAddresses();
    }

    /**
     * Unsuccessful click listener
     */
    @Click(R.id.cbUnsuccessful)
    void onBtnUnsuccessfulClicked() {
        cbUnsuccessful.setSelected(!cbUnsuccessful.isSelected());
        // Same sequence as the open toggle, for show_unsuccessful.
        preferencesManager.set("show_unsuccessful", cbUnsuccessful.isSelected());
        clearAddresses();
        renderAddresses();
    }

    /**
     * Successful click listener
     */
    @Click(R.id.cbSuccessful)
    void onBtnSuccessfulClicked() {
        cbSuccessful.setSelected(!cbSuccessful.isSelected());
        // Same sequence as the open toggle, for show_successful.
        preferencesManager.set("show_successful", cbSuccessful.isSelected());
        clearAddresses();
        renderAddresses();
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen is handed to moduleManager; super is not called, so the default back
        // handling does not run here.
        moduleManager.onExit(this);
    }
}
