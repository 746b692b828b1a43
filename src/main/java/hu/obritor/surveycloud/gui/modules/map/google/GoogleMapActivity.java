/*
 * Shows the selected project's addresses as markers on a Google map, with a choice of base map and
 * a house-number overlay, and lets the user pick an address to start or continue its task. The map
 * arrives asynchronously: onMapReady wires listeners and calls updateLayers, which onResume
 * repeats once the map exists. updateLayers drops markers and overlays, re-adds the chosen base
 * tile layer with its zoom limits, and redraws markers filtered by four status preferences.
 * markerAddressMap links each marker to its address and task, and selection, the info box and the
 * select button all look records up through it.
 */
package hu.obritor.surveycloud.gui.modules.map.google;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.location.LocationManager;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.object.AddressTaskCsi;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.gui.modules.address.AddressActivity_;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.utils.SCUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_map_google)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class GoogleMapActivity extends BaseActivity implements OnMapReadyCallback, OnMapClickListener, OnMarkerClickListener {

	/**
	 * Null until onMapReady supplies it; onResume checks it before refreshing layers.
	 */
	private GoogleMap googleMap;

	@Bean
	LocationManager locationManager;

	@Bean
	ModuleManager moduleManager;

	@Bean
	PreferencesManager preferencesManager;

	@App
	SCApplication scApplication;

	@Bean
	AddressDAO addressDAO;

	@Bean
	TaskDAO taskDAO;

	@Extra("show_plus_button")
	boolean showPlusButton;

	@Extra("show_switcher")
	boolean showSwitcher;

	@FragmentById
	MapFragment mapFragment;

	@ViewById
	LinearLayout infoBox, btnStart, filterPanel, btnListView, btnNewAddress;

	@ViewById
	TextView idValue, addressValue, coordinateValue, descriptionValue;

	@ViewById
	ImageView radioMapTypeNormal, radioMapTypeSatellite, radioMapTypeGeoX, radioMapTypeOSM, cbOpen, cbSuspended, cbSuccessful, cbUnsuccessful;

	/**
	 * GeoX or OSM tile overlay at zIndex 0; null while a Google map type is shown.
	 */
	private TileOverlay baseLayer;

	/**
	 * WMS house-number overlay at zIndex 1, kept only while the zoom is at least
	 * houseNumberMinZoom.
	 */
	private TileOverlay houseNumberLayer;

	/**
	 * renderAddresses appends to this list, so clearAddresses must empty it first or records would
	 * be duplicated.
	 */
	private List<AddressTaskCsi> addresses = new ArrayList<AddressTaskCsi>();

	/**
	 * Marker currently drawn with the selected icon, or null when nothing is selected.
	 */
	private Marker selectedMarker;

	/**
	 * Filled by renderAddresses and emptied by clearAddresses, so it matches the markers on the
	 * map.
	 */
	private Map<Marker, AddressTaskCsi> markerAddressMap = new HashMap<Marker, AddressTaskCsi>();

	/**
	 * Zoom range enforced while GeoX is the base layer; the fractional upper bound is exempt from
	 * snapping to whole levels.
	 */
	private float geoxMinZoom = 7.0f;

	private float geoxMaxZoom = 16.9f;

	private float houseNumberMinZoom = 16.0f;

	@AfterViews
	void onViewsCreated() {
		// The map fragment exists only once views are injected; the map itself arrives later in
		// onMapReady.
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		// initButtons runs before updateLayers because refreshBaseLayer reads which map-type
		// button is selected, and initButtons selects the normal type.
		initButtons();
		initFilterPanel();
		googleMap.setOnMapClickListener(this);
		googleMap.setOnMarkerClickListener(this);
		updateLayers(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Markers are reloaded on each return, so task changes made on other screens show up; on
		// the first start the map is not ready yet and onMapReady does the loading.
		removeMarkerInfo();
		if (googleMap != null) {
			updateLayers(true);
		}
	}

	private void updateLayers(boolean moveToOwnPosition) {
		// clearAddresses runs before clear() so the selected marker's icon is restored and the
		// marker map is emptied while those markers still exist.
		clearAddresses();
		// clear() also removes tile overlays; the house number layer is let go first, so that it
		// comes back at the current zoom.
		removeHouseNumberLayer();
		googleMap.clear();
		refreshBaseLayer();
		renderAddresses();
		if (moveToOwnPosition) {
			// Moving to the own position comes last, so the zoom limits set by refreshBaseLayer
			// already apply to the new camera position.
			zoomToOwnPosition();
		}
	}

	private void clearAddresses() {
		removeSelection();
		removeMarkerInfo();
		addresses.clear();
		for (Map.Entry<Marker, AddressTaskCsi> entry : markerAddressMap.entrySet()) {
			entry.getKey().remove();
		}
		markerAddressMap.clear();
	}

	private void renderAddresses() {
		// The filter defaults match initFilterPanel: open and suspended addresses are shown,
		// unsuccessful and successful ones hidden, until the user changes them.
		int projectId = scApplication.getSelectedProject().getId();
		boolean showOpen = preferencesManager.getBoolean("show_open", true);
		boolean showSuspended = preferencesManager.getBoolean("show_suspended", true);
		boolean showUnsuccessful = preferencesManager.getBoolean("show_unsuccessful", false);
		boolean showSuccessful = preferencesManager.getBoolean("show_successful", false);
		addresses.addAll(addressDAO.getAddressWithTaskList(projectId, showOpen, showSuspended, showUnsuccessful, showSuccessful));
		for (AddressTaskCsi csi : addresses) {
			Address address = csi.getAddress();
			Task task = csi.getTask();
			LatLng latLng = new LatLng(address.getLat(), address.getLon());
			MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(createIcon(task, false));
			Marker marker = googleMap.addMarker(markerOptions);
			// Each marker is paired with its record so a click can find the address and task it
			// stands for.
			markerAddressMap.put(marker, csi);
		}
	}

	private void refreshBaseLayer() {
		if (baseLayer != null) {
			baseLayer.remove();
			baseLayer = null;
		}
		// GeoX limits the zoom to its own range; OSM and the Google types use the map's full
		// range.
		if (radioMapTypeGeoX.isSelected()) {
			LayerInfo layerInfo = new LayerInfo("http://203.0.113.10/getXYZMap.php?z={z}&x={x}&y={y}");
			baseLayer = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new TMSTileProvider(layerInfo)).zIndex(0));
			setMinMaxZoomLevels(geoxMinZoom, geoxMaxZoom);
			float zoom = googleMap.getCameraPosition().zoom;
			// For example, at zoom 3 with GeoX selected, the camera jumps to 16.9 rather than
			// stopping at the minimum.
			if (zoom < geoxMinZoom || zoom > geoxMaxZoom) {
				googleMap.moveCamera(CameraUpdateFactory.zoomTo(geoxMaxZoom));
			}
		} else if (radioMapTypeOSM.isSelected()) {
			LayerInfo layerInfo = new LayerInfo("http://tile.openstreetmap.org/{z}/{x}/{y}.png");
			baseLayer = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new TMSTileProvider(layerInfo)).zIndex(0));
			setMinMaxZoomLevels(googleMap.getMinZoomLevel(), googleMap.getMaxZoomLevel());
		} else {
			setMinMaxZoomLevels(googleMap.getMinZoomLevel(), googleMap.getMaxZoomLevel());
		}
	}

	private void zoomToOwnPosition() {
		Location location = locationManager.getLastKnownLocation();
		float zoom = 17;
		// Zoom 17 is above houseNumberMinZoom, so the house-number layer appears; with GeoX, the
		// camera listener pulls the zoom back to 16.9.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom));
	}

	/**
	 * Keeps the camera zoom within the given range and snaps it to whole zoom levels.
	 */
	private void setMinMaxZoomLevels(final float minZoom, final float maxZoom) {
		// The listener fires only on later camera changes, so the current position is checked here
		// at once.
		updateHouseNumberLayer(googleMap.getCameraPosition());
		// Setting a listener replaces the previous one, so only the latest limits apply.
		googleMap.setOnCameraChangeListener(new OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition pos) {
				if (pos.zoom > maxZoom) {
					googleMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
				} else if (pos.zoom < minZoom) {
					googleMap.moveCamera(CameraUpdateFactory.zoomTo(minZoom));
				} else if (pos.zoom != Math.round(pos.zoom) && pos.zoom != maxZoom && pos.zoom != minZoom) {
					googleMap.moveCamera(CameraUpdateFactory.zoomTo(Math.round(pos.zoom)));
				}
				updateHouseNumberLayer(pos);
			}
		});
		// Forces a camera change so the new limits and rounding take effect at once.
		int zoomLevel = Math.round(googleMap.getCameraPosition().zoom);
		googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
	}

	private void updateHouseNumberLayer(CameraPosition cameraPosition) {
		// The null check stops a second overlay being stacked while the zoom stays at or above the
		// threshold.
		if (houseNumberLayer == null && cameraPosition.zoom >= houseNumberMinZoom) {
			LayerInfo layerInfo = new LayerInfo("http://maps.example:18093/mapproxy/service", "GeoX:hazszam_layer_3857_WebMercator_SHP");
			houseNumberLayer = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new WMSTileProvider(layerInfo)).zIndex(1));
		} else if (cameraPosition.zoom < houseNumberMinZoom) {
			removeHouseNumberLayer();
		}
	}

	private void removeHouseNumberLayer() {
		if (houseNumberLayer != null) {
			houseNumberLayer.remove();
			houseNumberLayer = null;
		}
	}

	private void initButtons() {
		googleMap.setMyLocationEnabled(true);
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		btnListView.setVisibility(showSwitcher ? View.VISIBLE : View.GONE);
		btnNewAddress.setVisibility(showPlusButton ? View.VISIBLE : View.GONE);
		// Only the selected state changes here; the map keeps its normal type, which matches this
		// button.
		radioMapTypeNormal.setSelected(true);
	}

	private void initFilterPanel() {
		cbOpen.setSelected(preferencesManager.getBoolean("show_open", true));
		cbSuspended.setSelected(preferencesManager.getBoolean("show_suspended", true));
		cbUnsuccessful.setSelected(preferencesManager.getBoolean("show_unsuccessful", false));
		cbSuccessful.setSelected(preferencesManager.getBoolean("show_successful", false));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The previous marker's icon is restored before the new one is recorded.
		removeSelection();
		selectedMarker = marker;
		selectedMarker.setIcon(createIcon(null, true));
		renderMarkerInfo();
		// Returning false lets the map carry on with its default marker click behaviour.
		return false;
	}

	private void renderMarkerInfo() {
		AddressTaskCsi csi = markerAddressMap.get(selectedMarker);
		Address address = csi.getAddress();
		Task task = csi.getTask();

		idValue.setText("" + address.getId());

		String s = SCUtils.toString(address);
		addressValue.setText(StringUtils.isEmpty(s) ? "-" : s);

		// Latitude and longitude to five decimals, joined by a semicolon.
		s = hu.obritor.surveycloud.utils.StringUtils.formatDouble(address.getLat(), 5) + ";" + hu.obritor.surveycloud.utils.StringUtils.formatDouble(address.getLon(), 5);
		coordinateValue.setText(s);

		s = address.getDescription();
		descriptionValue.setText(StringUtils.isEmpty(s) ? "-" : s);

		infoBox.setVisibility(View.VISIBLE);

		// The start button is hidden only for a closed task; addresses with no task or an unclosed
		// task can still be started.
		if (task != null && task.getIsClosed() == 1) {
			btnStart.setVisibility(View.GONE);
		} else {
			btnStart.setVisibility(View.VISIBLE);
		}
	}

	private void removeMarkerInfo() {
		infoBox.setVisibility(View.GONE);
	}

	@Override
	public void onMapClick(LatLng latLng) {
		removeSelection();
		removeMarkerInfo();
		filterPanel.setVisibility(View.GONE);
	}

	private void removeSelection() {
		if (selectedMarker != null) {
			Task task = markerAddressMap.get(selectedMarker).getTask();
			selectedMarker.setIcon(createIcon(task, false));
			selectedMarker = null;
		}
	}

	/**
	 * Checks in this order: selected; closed and successful; closed and unsuccessful; unclosed
	 * task (suspended). Any other case, including no task at all, gets the open icon.
	 */
	private BitmapDescriptor createIcon(Task task, boolean selected) {
		if (selected) {
			return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point_icon_selected);
		} else if (task != null && task.getIsClosed() == 1 && task.getSuccessful() == 1) {
			return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point_icon_successful);
		} else if (task != null && task.getIsClosed() == 1 && task.getSuccessful() == 0) {
			return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point_icon_unsuccessful);
		} else if (task != null && task.getIsClosed() == 0) {
			return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point_icon_suspended);
		} else {
			return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point_icon_open);
		}
	}

	@Click(R.id.btnSelect)
	void onBtnSelectClicked() {
		AddressTaskCsi csi = markerAddressMap.get(selectedMarker);
		Address address = csi.getAddress();
		scApplication.setSelectedAddress(address);
		Task task = csi.getTask();
		// An existing address with no task gets a new one, and the address is not deleted if that
		// fails; an existing task is simply continued.
		if (task == null) {
			createTask(address.getId(), false);
		} else {
			scApplication.setSelectedTask(task);
			moduleManager.onContinue(this);
		}
	}

	@Click(R.id.btnNew)
	void onBtnNewClicked() {
		// The new address is selected only after its insert returns an id, which createTask then
		// uses for the task.
		Address address = scApplication.createAddress(false);
		Long addressId = addressDAO.insertItem(address);
		if (addressId != null) {
			address.setId(addressId);
			scApplication.setSelectedAddress(address);
			// true: if the task insert fails, the address just inserted is deleted again.
			createTask(addressId, true);
		} else {
			showMessage(getStr(R.string.error_address_insert));
		}
	}

	@Click(R.id.btnListView)
	void onBtnListViewClicked() {
		Intent intent = new Intent(this, AddressActivity_.class);
		intent.putExtra("show_plus_button", showPlusButton);
		intent.putExtra("show_switcher", true);
		startActivity(intent);
		// The map is finished so the list view takes its place and the two screens are not
		// stacked.
		finish();
	}

	@Click(R.id.btnView)
	void onBtnViewClicked() {
		// Toggles the filter panel; a tap on the map also hides it.
		filterPanel.setVisibility(filterPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Click(R.id.radioMapTypeNormal)
	void onRadioMapTypeNormal() {
		radioMapTypeNormal.setSelected(true);
		radioMapTypeSatellite.setSelected(false);
		radioMapTypeGeoX.setSelected(false);
		radioMapTypeOSM.setSelected(false);
		// Each map-type handler selects exactly one button. updateLayers(false) rebuilds the
		// overlays and markers without moving the camera to the own position.
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		updateLayers(false);
	}

	@Click(R.id.radioMapTypeSatellite)
	void onRadioMapTypeSatellite() {
		radioMapTypeNormal.setSelected(false);
		radioMapTypeSatellite.setSelected(true);
		radioMapTypeGeoX.setSelected(false);
		radioMapTypeOSM.setSelected(false);
		googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		updateLayers(false);
	}

	@Click(R.id.radioMapTypeGeoX)
	void onRadioMapTypeGeoX() {
		radioMapTypeNormal.setSelected(false);
		radioMapTypeSatellite.setSelected(false);
		radioMapTypeGeoX.setSelected(true);
		radioMapTypeOSM.setSelected(false);
		// No Google base map is drawn, so only the GeoX tile overlay shows.
		googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
		updateLayers(false);
	}

	@Click(R.id.radioMapTypeOSM)
	void onRadioMapTypeOSM() {
		radioMapTypeNormal.setSelected(false);
		radioMapTypeSatellite.setSelected(false);
		radioMapTypeGeoX.setSelected(false);
		radioMapTypeOSM.setSelected(true);
		googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
		updateLayers(false);
	}

	@Click(R.id.cbOpen)
	void onBtnOpenClicked() {
		cbOpen.setSelected(!cbOpen.isSelected());
		System.out.println("Open: " + cbOpen.isSelected());
		// The preference is saved before renderAddresses, which reads the filters back from the
		// preferences; the base layers are left alone.
		preferencesManager.set("show_open", cbOpen.isSelected());
		clearAddresses();
		renderAddresses();
	}

	@Click(R.id.cbSuspended)
	void onBtncbSuspendedClicked() {
		cbSuspended.setSelected(!cbSuspended.isSelected());
		preferencesManager.set("show_suspended", cbSuspended.isSelected());
		clearAddresses();
		renderAddresses();
	}

	@Click(R.id.cbUnsuccessful)
	void onBtnUnsuccessfulClicked() {
		cbUnsuccessful.setSelected(!cbUnsuccessful.isSelected());
		preferencesManager.set("show_unsuccessful", cbUnsuccessful.isSelected());
		clearAddresses();
		renderAddresses();
	}

	@Click(R.id.cbSuccessful)
	void onBtnSuccessfulClicked() {
		cbSuccessful.setSelected(!cbSuccessful.isSelected());
		preferencesManager.set("show_successful", cbSuccessful.isSelected());
		clearAddresses();
		renderAddresses();
	}

	private void createTask(Long addressId, boolean deleteAddressOnFailure) {
		Task task = scApplication.createTask(addressId);
		Long taskId = taskDAO.insertItem(task);
		if (taskId != null) {
			// On success the new task is selected and control passes to moduleManager.onContinue.
			task.setId(taskId);
			scApplication.setSelectedTask(task);
			moduleManager.onContinue(this);
		} else {
			// When the task insert fails, a newly inserted address is deleted and the address is
			// deselected so no new address without a task is left behind.
			if (deleteAddressOnFailure) {
				addressDAO.deleteById(addressId);
			}
			scApplication.setSelectedAddress(null);
			showMessage(getStr(R.string.error_task_insert));
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called; leaving this screen is left to moduleManager.onExit.
		moduleManager.onExit(this);
	}

}
