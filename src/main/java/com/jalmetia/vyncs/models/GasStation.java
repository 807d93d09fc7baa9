/*
 * Holds a gas station record parsed from a place-search JSON object. It keeps contact and address
 * fields, a numeric lat/lng pair, display coordinates kept as text and an optional nested
 * geography position. Missing string keys become empty strings, and missing display coordinates
 * become the text "0.0". Identity rests only on the id string: equals and hashCode compare nothing
 * else.
 */
package com.jalmetia.vyncs.models;

import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONObject;

public class GasStation {
    private String mqap_id;
    private String country;
    private String address;
    private double lng;
    private String group_sic_code_name_ext;
    private String group_sic_code;
    private String side_of_street;
    private String phone;
    private String group_sic_code_ext;
    private String group_sic_code_name;
    private String name;
    private String disp_lat;
    private String disp_lng;
    private String city;
    private String state;
    private String id;
    private String postal_code;
    private double lat;
    private LatLng mqap_geography;

    public GasStation(JSONObject gasStation) {
        this.mqap_id = gasStation.optString("mqap_id", "");
        this.country = gasStation.optString("country", "");
        this.address = gasStation.optString("address", "");
        this.lng = gasStation.optDouble("lng", 0.0);
        this.group_sic_code_name_ext = gasStation.optString("group_sic_code_name_ext", "");
        this.group_sic_code = gasStation.optString("group_sic_code", "");
        this.side_of_street = gasStation.optString("side_of_street", "");
        this.phone = gasStation.optString("phone", "");
        this.group_sic_code_ext = gasStation.optString("group_sic_code_ext", "");
        this.group_sic_code_name = gasStation.optString("group_sic_code_name", "");
        this.name = gasStation.optString("name", "");
        this.disp_lng = gasStation.optString("disp_lng", "0.0");
        this.city = gasStation.optString("city", "");
        this.state = gasStation.optString("state", "");
        this.id = gasStation.optString("id", "");
        this.disp_lat = gasStation.optString("disp_lat", "0.0");
        this.postal_code = gasStation.optString("postal_code", "");

        // The nested position is set only when mqap_geography holds a latLng object with both lat
        // and lng; otherwise the field stays null.
        if(gasStation.has("mqap_geography")) {
            JSONObject mqapObj = gasStation.optJSONObject("mqap_geography");
            if(mqapObj.has("latLng")) {
                JSONObject latLngObj = mqapObj.optJSONObject("latLng");
                if(latLngObj.has("lat") && latLngObj.has("lng")) {
                    this.mqap_geography = new LatLng(latLngObj.optDouble("lat", 0.0), latLngObj.optDouble("lng", 0.0));
                }
            }
        }
        this.lat = gasStation.optDouble("lat", 0.0);
    }

    public String getId() {
        return id;
    }

    public String getMqap_id() {
        return mqap_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Empty parts keep their separators: address "1 Main St" with every other field empty gives "1
     * Main St, ,  , ".
     */
    public String getAddressStr() {return address + ", " + city + ", " + state + " " + postal_code + ", " + country; }

    /**
     * Returns the display coordinates as sent, or "0.0, 0.0" when both are missing; getLatLng
     * instead builds from the numeric lat and lng.
     */
    public String getDisplayLatLng() { return disp_lat + ", " + disp_lng; }

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    @Override
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }
        if(!(o instanceof GasStation)) {
            return false;
        } else {
            GasStation otherStation = (GasStation) o;
            // Stations with the same id are equal even if other fields differ. An id missing from
            // the JSON is "", so all such stations compare equal.
            return otherStation.getId().equals(this.id);
        }
    }

    @Override
    public int hashCode() {
        int hash = 13;
        hash = 31 * hash + this.id.hashCode();
        return hash;
    }
}
