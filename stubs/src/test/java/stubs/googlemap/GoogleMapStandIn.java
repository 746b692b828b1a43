/*
 * Every delegate call from the real GoogleMap and its markers, overlays and UI settings lands in
 * an InvocationHandler here. The map's calls go to the anonymous Part, and each marker, overlay
 * and the UI settings has its own Part. The constructor also passes delegates built from lambdas
 * to CameraUpdateFactory and BitmapDescriptorFactory. A camera update comes back to moveCamera as
 * a wrapped function, and move applies it to the current camera.
 */
package stubs.googlemap;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for Play services' map, for tests and runs only. The app uses the real
 * play-services-maps 17.0.0, but with no Google Play services behind it MapFragment never calls
 * onMapReady. This class takes the place of the map that Play services would hand over: it is the
 * delegate behind a real GoogleMap (java.lang.reflect.Proxy over the library's delegate
 * interfaces) and keeps what the app sets on it: markers added and cleared (position, title,
 * icon), tile overlays (tile provider, z-index), the map type, the camera (kept within the zoom
 * range), the UI settings and the listeners. With my location on, it answers the device's latest
 * location fix, as the my-location layer does. It also serves CameraUpdateFactory (a camera update
 * is the change it makes to the camera) and BitmapDescriptorFactory (an icon is its drawable's
 * resource id). It draws nothing and loads no tiles.
 *
 * Tests hand {@link #map} to the app where Play services would call onMapReady, then tap the map
 * and its markers through the listeners the app registered ({@link #clickMap},
 * {@link #clickMarker}).
 */
public class GoogleMapStandIn {

	/** The map's zoom range (getMinZoomLevel, getMaxZoomLevel); the camera stays inside it. */
	public static final float MIN_ZOOM = 2;
	public static final float MAX_ZOOM = 21;

	/** The map to hand to the app's onMapReady. */
	public final GoogleMap map;

	/** The markers on the map, in the order added; values Position, Title, Icon (a resource id). */
	public final List<Part> markers = new ArrayList<>();

	/** The tile overlays on the map, in the order added; values TileProvider, ZIndex. */
	public final List<Part> tileOverlays = new ArrayList<>();

	/** The UI settings the app set (ZoomControlsEnabled, MapToolbarEnabled, ...). */
	public final Part uiSettings = new Part(IUiSettingsDelegate.class, null);

	/** What the app set on the map itself: MapType, MyLocationEnabled and its listeners. */
	public final Part state;

	/** Where the camera looks, and its zoom. */
	public CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);

	private final Handler mainThread = new Handler(Looper.getMainLooper());

	public GoogleMapStandIn() {
		CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (proxy, method, args) -> cameraUpdate(method, args)));
		BitmapDescriptorFactory.zza(proxy(zze.class, (proxy, method, args) -> {
			if (method.getName().equals("zza") && Arrays.equals(method.getParameterTypes(), new Class<?>[] { int.class })) {
				return ObjectWrapper.wrap(args[0]); // fromResource
			}
			// Only fromResource is answered. The library's other icon factories, such as
			// defaultMarker, throw UnsupportedOperationException here instead of giving a
			// descriptor.
			throw unsupported(method);
		}));
		state = new Part(IGoogleMapDelegate.class, null) {
			@Override
			Object call(Method method, Object[] args) {
				switch (method.getName()) {
				case "addMarker":
					MarkerOptions options = (MarkerOptions) args[0];
					Part marker = new Part(zzt.class, markers);
					marker.values.put("Position", options.getPosition());
					marker.values.put("Title", options.getTitle());
					marker.values.put("Icon", options.getIcon() == null ? null : ObjectWrapper.unwrap(options.getIcon().zzb()));
					return marker.proxy;
				case "addTileOverlay":
					TileOverlayOptions overlayOptions = (TileOverlayOptions) args[0];
					Part overlay = new Part(zzac.class, tileOverlays);
					overlay.values.put("TileProvider", overlayOptions.getTileProvider());
					overlay.values.put("ZIndex", overlayOptions.getZIndex());
					return overlay.proxy;
				case "clear":
					markers.clear();
					tileOverlays.clear();
					return null;
				case "getUiSettings":
					return uiSettings.proxy;
				case "getCameraPosition":
					return camera;
				case "getMinZoomLevel":
					return MIN_ZOOM;
				case "getMaxZoomLevel":
					return MAX_ZOOM;
				case "getMyLocation":
					return Boolean.TRUE.equals(values.get("MyLocationEnabled")) ? latestFix() : null;
				case "moveCamera":
					move(ObjectWrapper.unwrap((IObjectWrapper) args[0]));
					return null;
				default:
					return super.call(method, args);
				}
			}
		};
		map = new GoogleMap((IGoogleMapDelegate) state.proxy);
	}

	/** The newest of the last fixes that Android's LocationManager holds for its providers; null before any. */
	private static Location latestFix() {
		LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		Location latest = null;
		for (String provider : locationManager.getAllProviders()) {
			Location fix = locationManager.getLastKnownLocation(provider);
			if (fix != null && (latest == null || fix.getTime() > latest.getTime())) {
				latest = fix;
			}
		}
		return latest;
	}

	/** A tap on the map at that place, as the map reports it to the app's listener. */
	public void clickMap(LatLng latLng) throws RemoteException {
		((zzaj) state.values.get("OnMapClickListener")).onMapClick(latLng);
	}

	/** A tap on the marker, as the map reports it to the app's listener; true if the app consumed it. */
	public boolean clickMarker(Part marker) throws RemoteException {
		return ((zzar) state.values.get("OnMarkerClickListener")).zza((zzt) marker.proxy);
	}

	/**
	 * Moves the camera, kept within the zoom range. As on a device, the camera change listener
	 * hears of the move afterwards on the main thread, not from within moveCamera.
	 */
	private void move(UnaryOperator<CameraPosition> update) {
		CameraPosition moved = update.apply(camera);
		camera = new CameraPosition(moved.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, moved.zoom)), moved.tilt, moved.bearing);
		final CameraPosition reported = camera;
		mainThread.post(() -> {
			zzl listener = (zzl) state.values.get("OnCameraChangeListener");
			try {
				if (listener != null) {
					listener.onCameraChange(reported);
				}
			} catch (RemoteException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	private static IObjectWrapper cameraUpdate(Method method, Object[] args) {
		switch (method.getName()) {
		case "zoomTo":
			return ObjectWrapper.wrap((UnaryOperator<CameraPosition>) camera -> new CameraPosition(camera.target, (Float) args[0], camera.tilt, camera.bearing));
		case "newLatLngZoom":
			return ObjectWrapper.wrap((UnaryOperator<CameraPosition>) camera -> new CameraPosition((LatLng) args[0], (Float) args[1], camera.tilt, camera.bearing));
		default:
			// Only zoomTo and newLatLngZoom are answered. Other CameraUpdateFactory methods, such
			// as newLatLng or zoomIn, throw UnsupportedOperationException here instead of giving
			// an update.
			throw unsupported(method);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	private static UnsupportedOperationException unsupported(Method method) {
		return new UnsupportedOperationException(method.getDeclaringClass().getSimpleName() + "." + method.getName() + " is not in the stand-in");
	}

	/**
	 * One thing the app holds on the map (the map itself, a marker, a tile overlay, the UI
	 * settings): it keeps each value the app sets, under the setter's name without "set", and a
	 * marker or overlay leaves the map's list when removed.
	 */
	public static class Part implements InvocationHandler {

		public final Map<String, Object> values = new HashMap<>();

		final Object proxy;

		private final List<Part> list;

		Part(Class<?> type, List<Part> list) {
			this.proxy = proxy(type, this);
			this.list = list;
			if (list != null) {
				list.add(this);
			}
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			int count = args == null ? 0 : args.length;
			if (count == 1 && method.getParameterTypes()[0] == method.getDeclaringClass()) {
				// equals: Object's, and Marker's and TileOverlay's through their delegate
				return args[0] == proxy;
			} else if (count == 0 && (name.equals("hashCode") || name.equals("zzj"))) {
				// hashCode: Object's, and Marker's and TileOverlay's through their delegate
				return System.identityHashCode(this);
			} else if (count == 0 && name.equals("toString")) {
				return values.toString();
			} else if (count == 0 && name.equals("remove")) {
				list.remove(this);
				return null;
			} else if (count == 1 && name.equals("zzg")) {
				// Marker.setIcon
				values.put("Icon", ObjectWrapper.unwrap((IObjectWrapper) args[0]));
				return null;
			}
			return call(method, args);
		}

		Object call(Method method, Object[] args) {
			if (method.getName().startsWith("set") && args != null && args.length == 1) {
				values.put(method.getName().substring(3), args[0]);
				return null;
			}
			throw unsupported(method);
		}
	}
}
