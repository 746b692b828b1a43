/*
 * Hosts the map layout, creates a fresh AntaresMap each time its view is built, and hands it to
 * the callback given to getMapAsync, whichever of the two comes first. Its create and destroy are
 * reported to ApplicationManager, which counts live fragments to decide when shared services start
 * and stop.
 */
package com.pribeza.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribeza.maps.application.ApplicationManager;
import com.pribeza.maps.map.MapComponent;

public class MapFragment extends Fragment {

    private AntaresMap antaresMap;
    private OnMapReadyCallback mapReadyCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationManager.INSTANCE.setState(ApplicationManager.State.CREATED, getActivity().getApplication());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApplicationManager.INSTANCE.setState(ApplicationManager.State.DESTROYED, getActivity().getApplication());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maps, container, false);
        MapComponent mapComponent = (MapComponent) view.findViewById(R.id.map);
        antaresMap = new AntaresMap(mapComponent);
        // A callback that is already registered is called again for every new view, each time with
        // a new AntaresMap.
        if (mapReadyCallback != null) {
            mapReadyCallback.onMapReady(antaresMap);
        }
        return view;
    }

    public void getMapAsync(OnMapReadyCallback onMapReadyCallback) {
        mapReadyCallback = onMapReadyCallback;
        // Before the view exists the callback is only stored, and onCreateView runs it later.
        if (mapReadyCallback != null && antaresMap != null) {
            mapReadyCallback.onMapReady(antaresMap);
        }
    }
}
