/*
 * Turns a directions response into lists of point maps for drawing. parse walks routes, then legs,
 * then steps, decodes each step's polyline.points string with decodePolyline, and turns every
 * point into a map holding "lat" and "lng" as decimal strings. Any missing key or wrong type stops
 * the walk; the error is printed and the lists built so far are returned, so a bad response yields
 * a short or empty list rather than an exception.
 */
package com.welvonex.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectionsParser {

    /**
     * Method to decode polyline
     * */
    private List<LatLng> decodePolyline(String polyString) {
        List<LatLng> poly = new ArrayList<>();
        // lat and lng carry running totals: each encoded pair is a difference from the previous
        // point, and the first point is a difference from zero.
        int index = 0, len = polyString.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // A string cut off mid-value throws here. parse catches the exception and
                // returns whatever it collected before it.
                b = polyString.charAt(index++) - 63;
                // Each character minus 63 carries five payload bits, lowest group first; a value
                // of 0x20 or more means another character follows for the same number.
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit holds the sign: result 4 gives 2, while result 3 gives ~1, which is -2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = polyString.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Totals are integer hundred-thousandths of a degree, so a running total of 3850000
            // becomes 38.5.
            LatLng p = new LatLng((((double) lat / 1E5)), (((double) lng / 1E5))
            );
            poly.add(p);
        }

        return poly;
    }

    /** Receives a JSONObject and returns a list of lists containing latitude and longitude */
    public List<List<HashMap<String,String>>> parse(JSONObject jObject){
        List<List<HashMap<String, String>>> routes = new ArrayList<>() ;
        JSONArray jRoutes;
        JSONArray jLegs;
        JSONArray jSteps;

        try {

            jRoutes = jObject.getJSONArray("routes");

            /** Traversing all routes */
            for(int i=0;i<jRoutes.length();i++){
                jLegs = ( (JSONObject)jRoutes.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();

                /** Traversing all legs */
                for(int j=0;j<jLegs.length();j++){
                    jSteps = ( (JSONObject)jLegs.get(j)).getJSONArray("steps");

                    /** Traversing all steps */
                    for(int k=0;k<jSteps.length();k++){
                        String polyline="";
                        polyline = (String)((JSONObject)((JSONObject)jSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePolyline(polyline);

                        /** Traversing all points */
                        for(int l=0;l<list.size();l++){
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString(list.get(l).latitude));
                            hm.put("lng", Double.toString(list.get(l).longitude));
                            path.add(hm);
                        }
                    }
                    routes.add(path);


                }


            }

        } catch (Exception e){
            e.printStackTrace();
        }


        return routes;
    }
}
