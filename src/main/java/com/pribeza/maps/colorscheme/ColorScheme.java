/*
 * The two colour schemes the map can show.
 */
package com.pribeza.maps.colorscheme;

public enum ColorScheme {
    DAYLIGHT,
    NIGHT
}
