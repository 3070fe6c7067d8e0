/*
 * A plain stand-in for the AMap map SDK, whose map is a native GL renderer that can't load here.
 * It draws no map; it keeps what it is given (markers, camera position, listeners) so the code
 * runs.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, null, zoom);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, null);
    }

    /** Moves the centre and keeps the zoom level. */
    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(null, target, null);
    }
}
