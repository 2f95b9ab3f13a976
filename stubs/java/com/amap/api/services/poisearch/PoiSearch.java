// Stand-in for the AMap search SDK (not served by any registry here): a POI search over the places the run gives in the JSON file named by the system property "amap.pois" ([{"title":…,"snippet":…,"latitude":…,"longitude":…}]; no places when it is unset). It keeps the places whose title holds the query's keyword and that lie within the bound's radius of its centre (great-circle distance in metres), sorts them nearest first when the bound asks, keeps at most the page size of them and answers on the main thread with the success code (an empty result when none is left); a file that can't be read answers "service unavailable".
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceState;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {

    /** The earth's mean radius in metres. */
    private static final double EARTH_RADIUS = 6371000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = distanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        int code = ServiceState.CODE_SUCCESS;
        // The file is read and filtered on the calling thread, and only the answer is posted. The
        // SDK runs the search off the caller's thread.
        try {
            found = search();
        } catch (IOException e) {
            code = ServiceState.CODE_SERVICE_UNAVAILABLE;
        }
        final PoiResult result = new PoiResult(query, found);
        final int rCode = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, rCode);
                }
            }
        });
    }

    /** The given places holding the keyword within the bound, nearest first when the bound asks, at most a page. */
    private ArrayList<PoiItem> search() throws IOException {
        ArrayList<PoiItem> found = new ArrayList<>();
        String file = System.getProperty("amap.pois");
        if (file == null) {
            return found;
        }
        String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        for (JsonElement element : new Gson().fromJson(json, JsonArray.class)) {
            JsonObject poi = element.getAsJsonObject();
            PoiItem item = new PoiItem(null,
                    new LatLonPoint(poi.get("latitude").getAsDouble(), poi.get("longitude").getAsDouble()),
                    poi.get("title").getAsString(), poi.get("snippet").getAsString());
            // Only the keyword is matched, and the query's category and city are ignored. With no
            // bound set this throws, where the SDK then searches by keyword in the city.
            if (item.getTitle().contains(query.query) && distance(item) <= bound.radiusInMeters) {
                found.add(item);
            }
        }
        if (bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(a), distance(b));
                }
            });
        }
        // This always returns the first page because pageNum is ignored, while the SDK returns the
        // page it names.
        return new ArrayList<>(found.subList(0, Math.min(query.pageSize, found.size())));
    }

    /** Great-circle (haversine) distance in metres from the bound's centre. */
    private double distance(PoiItem item) {
        LatLonPoint a = bound.center;
        LatLonPoint b = item.getLatLonPoint();
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
