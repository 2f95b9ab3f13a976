// Stand-in for the AMap search SDK (not served by any registry here): the answer to a forward-geocoding request.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
