/*
 * Map question where the user drops a pin whose coordinates become the answer. After the views are
 * bound, the map fragment stays hidden for a second and is then shown and loaded asynchronously;
 * onMapReady sets up the map, centres it on the last known location, restores a stored pin from
 * the result map and applies the base layer. The four map type images act as a radio group through
 * their selected state; each choice resets the tile overlays and the zoom limits, and a camera
 * listener clamps the zoom and adds or removes a house-number overlay around zoom 16.
 * getNewResults turns the pin into two results, latitude first and longitude second.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.map_pin;

import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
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
import hu.obritor.surveycloud.gui.modules.map.google.LayerInfo;
import hu.obritor.surveycloud.gui.modules.map.google.TMSTileProvider;
import hu.obritor.surveycloud.gui.modules.map.google.WMSTileProvider;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionFragment;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_q_google_map_pin)
public class GoogleMapPinQFragment extends QuestionFragment implements OnMapReadyCallback,
        GoogleMap.OnMapClickListener {
    @App
    SCApplication scApplication;
    @Bean
    LocationManager locationManager;
    @ViewById
    TextView questionNumberTV;
    @ViewById
    TextView questionTV;
    @ViewById
    TextView coordinateValue;
    @FragmentById
    MapFragment mapPinFragment;
    @ViewById
    ImageView radioMapTypeNormal;
    @ViewById
    ImageView radioMapTypeSatellite;
    @ViewById
    ImageView radioMapTypeGeoX;
    @ViewById
    ImageView radioMapTypeOSM;
    @ViewById
    LinearLayout filterPanel;

    /**
     * Stays null until onMapReady, which is why every click handler that touches the map returns
     * early while it is null.
     */
    private GoogleMap googleMap;
    private Marker marker;
    /**
     * Set only by a map tap or by a restored answer; while it is null, getNewResults returns no
     * results.
     */
    private LatLng pinnedPosition;
    private Handler handler;

    private TileOverlay baseLayer;
    /**
     * Together with geoxMaxZoom, this is the zoom range kept while the GeoX image is selected.
     */
    private int geoxMinZoom = 7;
    private int geoxMaxZoom = 16;
    /**
     * The house-number overlay is shown at a camera zoom of 16 or more and removed below that.
     */
    private float houseNumberMinZoom = 16.0f;
    private TileOverlay houseNumberLayer;

    @Override
    protected void initData() {
        questionData = scApplication.getActualQuestionData();
        resultMap = scApplication.getResultMap();
    }

    @AfterViews
    void onViewsCreated() {
        setQuestionNumberText(questionNumberTV);
        setQuestionText(questionTV);
        initMapVisibility();
        hideKeyBoard();
    }

    private void initMapVisibility() {
        mapPinFragment.getView().setVisibility(View.GONE);
        // Show the map fragment after a delay and load the map asynchronously.
        handler = new Handler();
        // The runnable is cancelled in onDestroyView, so it cannot reach the map fragment once
        // this view is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mapPinFragment.getView().setVisibility(View.VISIBLE);
                mapPinFragment.getMapAsync(GoogleMapPinQFragment.this);
            }
        }, 1000);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Satellite matches the image that initButtons marks as selected, so updateBaseLayer adds
        // no tile overlay for the first display.
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        googleMap.setOnMapClickListener(this);
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Must run before updateBaseLayer, which chooses the base layer from the images' selected
        // state.
        initButtons();
        zoomToOwnPosition();
        initResultPoint();
        updateBaseLayer();
    }

    private void updateBaseLayer() {
        // Only one base overlay exists at a time; the old one is removed before a new one is
        // chosen.
        if(baseLayer != null) {
            baseLayer.remove();
            baseLayer = null;
        }
        if(radioMapTypeGeoX.isSelected()) {
            LayerInfo layerInfo = new LayerInfo("http://203.0.113.10/getXYZMap.php?z={z}&x={x}&y={y}");
            baseLayer = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new TMSTileProvider(layerInfo)).zIndex(0));
            // Limits the zoom to 7 through 16; a camera outside that range jumps to 16, so the
            // zoom of 17 set by zoomToOwnPosition becomes 16.
            setMinMaxZoomLevels(geoxMinZoom, geoxMaxZoom);
            float zoom = googleMap.getCameraPosition().zoom;

            if (zoom < geoxMinZoom || zoom > geoxMaxZoom) {
                googleMap.moveCamera(CameraUpdateFactory.zoomTo(geoxMaxZoom));
            }
        } else if (radioMapTypeOSM.isSelected()) {
            LayerInfo layerInfo = new LayerInfo("http://tile.openstreetmap.org/{z}/{x}/{y}.png");
            baseLayer = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new TMSTileProvider(layerInfo)).zIndex(0));
            // OSM and the built-in map types use the map's own limits, so the listener clamps
            // nothing extra but still drives the house-number overlay.
            setMinMaxZoomLevels(googleMap.getMinZoomLevel(), googleMap.getMaxZoomLevel());
        } else {
            setMinMaxZoomLevels(googleMap.getMinZoomLevel(), googleMap.getMaxZoomLevel());
        }
    }

    private void setMinMaxZoomLevels(final float minZoom, final float maxZoom) {
        // The current camera is checked at once, because the listener below only reacts to later
        // camera changes.
        updateHouseNumberLayer(googleMap.getCameraPosition());

        // Replaces any earlier listener, so only the most recently chosen limits apply. For
        // example, with a maximum of 16, zooming to 18 moves the camera back to 16.
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (cameraPosition.zoom > maxZoom) {
                    googleMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                } else if (cameraPosition.zoom < minZoom) {
                    googleMap.moveCamera(CameraUpdateFactory.zoomTo(minZoom));
                }

                updateHouseNumberLayer(cameraPosition);
            }
        });
    }

    private void updateHouseNumberLayer(CameraPosition cameraPosition) {
        // The null check keeps later camera changes from stacking overlays; zIndex 1 draws it
        // above the base layer at zIndex 0.
        if(houseNumberLayer == null && cameraPosition.zoom >= houseNumberMinZoom) {
            LayerInfo layerInfo = new LayerInfo("http://tiles.example:18093/mapproxy/service","GeoX:hazszam_layer_3857_WebMercator_SHP");
            houseNumberLayer = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new WMSTileProvider(layerInfo)).zIndex(1));
        } else if (cameraPosition.zoom < houseNumberMinZoom) {
            removeHouseNumberLayer();
        }
    }

    private void removeHouseNumberLayer() {
        if(houseNumberLayer != null){
            houseNumberLayer.remove();
            houseNumberLayer = null;
        }
    }

    @Click(R.id.btnView)
    void onBtnViewClicked() {
        // Each click toggles the filter panel between VISIBLE and GONE.
        filterPanel.setVisibility(filterPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Click(R.id.radioMapTypeNormal)
    void onRadioMapTypeNormal() {
        if (googleMap == null) {
            return;
        }
        // After each of these handlers exactly one of the four images is selected, and
        // updateBaseLayer relies on that state.
        radioMapTypeNormal.setSelected(true);
        radioMapTypeSatellite.setSelected(false);
        radioMapTypeGeoX.setSelected(false);
        radioMapTypeOSM.setSelected(false);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Removing the overlay here is safe, because updateBaseLayer puts it back through
        // setMinMaxZoomLevels if the zoom is still 16 or more.
        removeHouseNumberLayer();
        updateBaseLayer();
    }

    @Click(R.id.radioMapTypeSatellite)
    void onRadioMapTypeSatellite() {
        if (googleMap == null) {
            return;
        }
        radioMapTypeNormal.setSelected(false);
        radioMapTypeSatellite.setSelected(true);
        radioMapTypeGeoX.setSelected(false);
        radioMapTypeOSM.setSelected(false);
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        removeHouseNumberLayer();
        updateBaseLayer();
    }

    @Click(R.id.radioMapTypeGeoX)
    void onRadioMapTypeGeoX() {
        if (googleMap == null) {
            return;
        }
        radioMapTypeNormal.setSelected(false);
        radioMapTypeSatellite.setSelected(false);
        radioMapTypeGeoX.setSelected(true);
        radioMapTypeOSM.setSelected(false);
        // With MAP_TYPE_NONE the map draws none of its own tiles, so only the tile overlay is
        // visible.
        googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        removeHouseNumberLayer();
        updateBaseLayer();
    }

    @Click(R.id.radioMapTypeOSM)
    void onRadioMapTypeOSM() {
        if (googleMap == null) {
            return;
        }
        radioMapTypeNormal.setSelected(false);
        radioMapTypeSatellite.setSelected(false);
        radioMapTypeGeoX.setSelected(false);
        radioMapTypeOSM.setSelected(true);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        removeHouseNumberLayer();
        updateBaseLayer();
    }

    private void initResultPoint() {
        List<ResponseItem> responseItemList = questionData.getResponseItems();

        // The first two response items hold latitude and longitude; with fewer than two, no pin is
        // restored.
        if (responseItemList.size() < 2) {
            return;
        }

        // Result keys join the question id and the response item id with a dot; for example,
        // question 12 and item 34 give "12.34".
        Result resultX = resultMap.get(questionData.getQuestion().getId() + "." + responseItemList.get(0).getId());
        Result resultY = resultMap.get(questionData.getQuestion().getId() + "." + responseItemList.get(1).getId());
        if (resultX != null && resultY != null) {
            double x = Double.parseDouble(resultX.getValue());
            double y = Double.parseDouble(resultY.getValue());
            // A pin is restored only when both values are stored.
            addMarker(new LatLng(x, y));
        }
    }

    private void initButtons() {
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        radioMapTypeSatellite.setSelected(true);
    }

    @Click(R.id.btnMyLocation)
    void onBtnMyLocationClicked() {
        if (googleMap == null) {
            return;
        }
        // If the map has no location yet, nothing happens.
        Location myLocation = googleMap.getMyLocation();
        if (myLocation == null) {
            return;
        }
        setCenter(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
    }

    private void setCenter(LatLng latLng) {
        // Only the centre changes; the current zoom level is kept.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, googleMap.getCameraPosition().zoom));
    }

    private void zoomToOwnPosition() {
        Location location = locationManager.getLastKnownLocation();
        // Zoom 17 is above the house-number threshold, so the overlay is added when
        // updateBaseLayer runs next in onMapReady.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        addMarker(latLng);
        // A tap also closes the filter panel.
        filterPanel.setVisibility(View.GONE);
    }

    private void addMarker(LatLng latLng) {
        pinnedPosition = latLng;
        coordinateValue.setVisibility(View.VISIBLE);
        // Shown as latitude and longitude joined by a semicolon, for example "47.5;19.04".
        coordinateValue.setText(pinnedPosition.latitude + ";" + pinnedPosition.longitude);
        // The previous marker is removed, so at most one pin is on the map.
        if (marker != null) {
            marker.remove();
        }

        BitmapDescriptor pointIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point_icon_selected);

        MarkerOptions options = new MarkerOptions()
                .position(pinnedPosition).icon(pointIcon);
        marker = googleMap.addMarker(options);

    }

    @Override
    public List<Result> getNewResults() {
        List<Result> resultList = new ArrayList<>();

        long questionId = questionData.getQuestion().getId();
        List<ResponseItem> responseItemList = questionData.getResponseItems();

        // With fewer than two response items, the returned list is empty.
        if (responseItemList.size() > 1) {
            long xId = responseItemList.get(0).getId();
            String xValue = "";
            if (pinnedPosition != null) {
                // Appending the double to an empty string gives its decimal text, for example 47.5
                // becomes "47.5", the same form that initResultPoint parses back.
                xValue += pinnedPosition.latitude ;
            }
            // The result is always created but added only when a pin exists, so the list holds
            // either both results or neither.
            Result lonResult = scApplication.createResult(questionId, xId, xValue);
            if (pinnedPosition != null) {
                resultList.add(lonResult);
            }
            long yId = responseItemList.get(1).getId();
            String yValue = "";
            if (pinnedPosition != null) {
                yValue += pinnedPosition.longitude;
            }
            Result latResult = scApplication.createResult(questionId, yId, yValue);
            if (pinnedPosition != null) {
                resultList.add(latResult);
            }
        }
        return resultList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // A null token removes every pending callback, including the delayed map display.
            handler.removeCallbacksAndMessages(null);
        }

        // Remove the nested map fragment together with this view.
        if (mapPinFragment != null && mapPinFragment.isVisible()) {
            try {
                // The nested map fragment is removed together with this view, and any exception
                // from the transaction is dropped.
                getFragmentManager().beginTransaction().remove(mapPinFragment).commit();
            }
            catch (Exception e) {}
        }
    }
}
