/*
 * Builds a WMS GetMap URL for each map tile by turning the tile's x, y and zoom into an EPSG:3857
 * bounding box, then adding the layer name, PNG format and tile size.
 */
package hu.obritor.surveycloud.gui.modules.map.google;

public class WMSTileProvider extends CustomTileProvider {

	// WMS Params
	private static final double MAP_SIZE = 40075016.69578488;
	private static final double TILE_ORIGIN[] = { -20037508.34789244, 20037508.34789244 };

	/**
	 * Positions inside the bbox array; storage order is minx, maxx, miny, maxy, but the URL writes
	 * them as minx, miny, maxx, maxy.
	 */
	protected static final int MINX = 0;
	protected static final int MINY = 2;
	protected static final int MAXX = 1;
	protected static final int MAXY = 3;

	private static final int ORIG_X = 0;
	private static final int ORIG_Y = 1;

	public WMSTileProvider(LayerInfo layerInfo) {
		super(layerInfo);
	}

	// Tile bounds in EPSG:3857 units, indexed by MINX/MAXX/MINY/MAXY
	protected double[] getBoundingBox(int x, int y, int zoom) {
		// Example: at zoom 1 the tile size is MAP_SIZE/2, so tile x=0, y=0 gives minx
		// -20037508.34789244, maxx 0, miny 0, maxy 20037508.34789244, the top-left quarter,
		// because y counts down from the top edge.
		double tile_size = MAP_SIZE / Math.pow(2.0, zoom);
		double minx = TILE_ORIGIN[ORIG_X] + x * tile_size;
		double maxx = TILE_ORIGIN[ORIG_X] + (x+1) * tile_size;
		double miny = TILE_ORIGIN[ORIG_Y] - (y+1) * tile_size;
		double maxy = TILE_ORIGIN[ORIG_Y] - y * tile_size;
		double[] bbox = new double[4];
		bbox[MINX] = minx;
		bbox[MINY] = miny;
		bbox[MAXX] = maxx;
		bbox[MAXY] = maxy;
		return bbox;
	}

	@Override
	protected String getTileUrl(int x, int y, int zoom) {
		double[] bbox = getBoundingBox(x, y, zoom);
		String url = layerInfo.getUrlText() + "?service=WMS&version=1.1.0&request=GetMap&layers=" + layerInfo.getUniqueName();
		url += "&styles=";
		url += "&srs=" + "EPSG:3857";
		url += "&format=image/png&transparent=true";
		url += "&bbox=" + bbox[MINX] + "," + bbox[MINY] + "," + bbox[MAXX] + "," + bbox[MAXY];
		url += "&width=" + layerInfo.getTileWidth() + "&height=" + layerInfo.getTileHeight();
		return url;
	}

}
