/*
 * Fetches map tile images over HTTP or HTTPS for a Google Maps tile overlay. getTile asks the
 * subclass's getTileUrl for the tile's address, downloadImage fetches the bytes, and the bytes are
 * wrapped in a Tile sized from the shared LayerInfo. Subclasses supply only the URL; client
 * choice, headers and stream handling stay here. A failed download gives back null instead of a
 * tile.
 */
package hu.obritor.surveycloud.gui.modules.map.google;

import android.util.Base64;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.InputStream;
import java.net.URI;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CustomTileProvider implements TileProvider {

	private static final Logger logger = LoggerFactory.getLogger(CustomTileProvider.class);

	/**
	 * Protected, so subclasses can reach it; here it supplies the tile width and height and the
	 * optional credentials.
	 */
	protected LayerInfo layerInfo;

	public CustomTileProvider(LayerInfo layerInfo) {
		this.layerInfo = layerInfo;
	}

	@Override
	public Tile getTile(int x, int y, int zoom) {
		byte[] image = null;

		int tileSizeX = layerInfo.getTileWidth();
		int tileSizeY = layerInfo.getTileHeight();

		image = downloadImage(x, y, zoom);

		// With no image bytes, the map is handed null and not a Tile.
		if (image != null) {
			return new Tile(tileSizeX, tileSizeY, image);
		} else {
			return null;
		}
	}

	/**
	 * Chooses HttpsClient when the URL starts with "https" in any letter case, otherwise
	 * DefaultHttpClient, then sends one GET and reads the whole response body into memory. Any
	 * exception on the way is caught and its message printed, and the method falls through to
	 * return null; the stream is closed in finally either way.
	 */
	private byte[] downloadImage(int x, int y, int zoom) {
		InputStream inputStream = null;

		try {
			HttpClient httpclient;

			String imageUrl = getTileUrl(x, y, zoom);
			if (imageUrl.toLowerCase().startsWith("https")) {
				httpclient = new HttpsClient();
			} else {
				httpclient = new DefaultHttpClient();
			}

			HttpGet request = new HttpGet();
			URI uri = new URI(imageUrl);
			request.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
			// Basic authentication is added only when both user name and password are set; NO_WRAP
			// keeps the Base64 text on one line, as a header value must be.
			if (layerInfo.getUserName() != null && layerInfo.getPassword() != null) {
				request.setHeader("Authorization", "Basic " + Base64.encodeToString((layerInfo.getUserName() + ":" + layerInfo.getPassword()).getBytes(), Base64.NO_WRAP));
			}
			request.setURI(uri);

			HttpResponse response = httpclient.execute(request);
			HttpEntity httpEntity = response.getEntity();

			inputStream = httpEntity.getContent();

			// From Apache Commons IO
			return IOUtils.toByteArray(inputStream);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					logger.error("Hiba történt az inputStream lezárása során!", e);
				}
			}
		}
		return null;
	}

	/**
	 * Returns the full tile URL for the given column, row and zoom; its scheme decides which HTTP
	 * client downloadImage uses.
	 */
	protected abstract String getTileUrl(int x, int y, int zoom);

}
