/*
 * A mutable holder that Lan2addess fills from the reverse-geocoding answer; each value stays null
 * until a setter runs.
 */
package com.galtedex.jlccmcc.tool;

/**
 * A position turned into a place: city, its administrative code and the full address.
 */
public class BaiduDingWeiMode {
    private String city;
    private String adcode;
    private String address;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
