/*
 * Receives the AntaresMap once MapFragment has built it.
 */
package com.pribeza.maps;

public interface OnMapReadyCallback {

    void onMapReady(AntaresMap map);
}
