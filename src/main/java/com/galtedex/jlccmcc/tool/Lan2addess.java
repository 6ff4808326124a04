/*
 * Resolves a location to a BaiduDingWeiMode. It fetches the JSON with AndroidHttpAuthTool and
 * reads result.addressComponent and result.formatted_address, blocking the calling thread on the
 * network.
 */
package com.galtedex.jlccmcc.tool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns "latitude,longitude" into an address through Baidu's reverse-geocoding web API.
 */
public class Lan2addess {
    private static final String AK = "";
    private static final String API = "http://api.map.baidu.com/reverse_geocoding/v3/?output=json&coordtype=wgs84ll&ak=";

    /**
     * On an empty or unreadable answer the values of the result stay null.
     */
    public BaiduDingWeiMode getAddess(String location) {
        BaiduDingWeiMode mode = new BaiduDingWeiMode();
        // location goes into the query as given, for example 39.9042,116.4074, without URL
        // encoding.
        String content = new AndroidHttpAuthTool().getHttpContent(API + AK + "&location=" + location);
        try {
            // Both getJSONObject calls come before any setter, so a missing object leaves all
            // three values null; a missing field inside them becomes an empty string through
            // optString.
            JSONObject result = new JSONObject(content).getJSONObject("result");
            JSONObject component = result.getJSONObject("addressComponent");
            mode.setCity(component.optString("city"));
            mode.setAdcode(component.optString("adcode"));
            mode.setAddress(result.optString("formatted_address"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mode;
    }
}
