/*
 * A plain stand-in for the AMap map SDK, whose map is a native GL renderer that can't load here.
 * It draws no map; it keeps what it is given (markers, camera position, listeners) so the code
 * runs.
 */
package com.amap.api.maps;

import android.location.Location;

/** Gives the map the user's position while the my-location layer is on. */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
