/*
 * Immutable apart from the credential fields, it gives tile code the URL, an optional unique name
 * and a fixed square tile size. The valueZoom, valueX and valueY methods turn tile coordinates
 * into the strings put into a URL, each ignoring the other arguments.
 */
package hu.obritor.surveycloud.gui.modules.map.google;

/**
 * Describes a tile layer for the tile providers: its URL (a TMS template with {z}, {x} and {y},
 * or a WMS service address with the layer's unique name), the tile size and the Basic
 * authentication user, which these layers do not have.
 */
public class LayerInfo {

	/**
	 * Shared by both dimensions, so every tile is 256 by 256 pixels.
	 */
	private static final int TILE_SIZE = 256;

	private final String urlText;
	private final String uniqueName;
	private String userName;
	private String password;

	/**
	 * Leaves uniqueName null.
	 */
	public LayerInfo(String urlText) {
		this(urlText, null);
	}

	public LayerInfo(String urlText, String uniqueName) {
		this.urlText = urlText;
		this.uniqueName = uniqueName;
	}

	public String getUrlText() {
		return urlText;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public int getTileWidth() {
		return TILE_SIZE;
	}

	public int getTileHeight() {
		return TILE_SIZE;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The layers used here count tiles like Google Maps (XYZ: x from the west, y from the north),
	 * so the tile indices go into the URL as they are.
	 */
	public String valueZoom(int x, int y, int zoom) {
		return String.valueOf(zoom);
	}

	/**
	 * Returns x unchanged: tile (5, 9) at zoom 4 gives "5", "9" and "4" from the three value
	 * methods.
	 */
	public String valueX(int x, int y, int zoom) {
		return String.valueOf(x);
	}

	public String valueY(int x, int y, int zoom) {
		return String.valueOf(y);
	}
}
