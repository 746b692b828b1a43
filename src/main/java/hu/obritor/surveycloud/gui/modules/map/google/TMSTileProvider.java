/*
 * Builds each tile URL by putting the layer's {z}, {x} and {y} values, as LayerInfo formats them,
 * into its URL template.
 */
package hu.obritor.surveycloud.gui.modules.map.google;

public class TMSTileProvider extends CustomTileProvider {

	public TMSTileProvider(LayerInfo layerInfo) {
		super(layerInfo);
	}

	@Override
	protected String getTileUrl(int x, int y, int z) {
		return layerInfo.getUrlText().replace("{z}", layerInfo.valueZoom(x, y, z)).replace("{x}", layerInfo.valueX(x, y, z)).replace("{y}", layerInfo.valueY(x, y, z));
	}

}
