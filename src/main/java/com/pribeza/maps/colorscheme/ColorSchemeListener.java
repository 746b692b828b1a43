/*
 * Notified with the new scheme whenever ColorSchemeManager changes it.
 */
package com.pribeza.maps.colorscheme;

public interface ColorSchemeListener {

    void onColorSchemeChanged(ColorScheme newColorScheme);
}
