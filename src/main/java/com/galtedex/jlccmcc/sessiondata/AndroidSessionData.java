/*
 * There is one Application object per process, so every screen reads and writes these fields
 * through it instead of passing them in Intents. Nothing here is saved: all values start as null
 * and are gone when the process ends.
 */
package com.galtedex.jlccmcc.sessiondata;

import android.app.Application;

/**
 * The application object: holds the session values that the screens share (location and the
 * logged-in user).
 */
public class AndroidSessionData extends Application {
    private String cityCode;
    private String cityName;
    private String userAddess;
    private String phone;
    private String username;
    /**
     * The tests treat a null usernumber as logged out: a login sets it, and the logout on
     * MyInfoActivity clears it.
     */
    private String usernumber;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getUserAddess() {
        return userAddess;
    }

    public void setUserAddess(String userAddess) {
        this.userAddess = userAddess;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsernumber() {
        return usernumber;
    }

    public void setUsernumber(String usernumber) {
        this.usernumber = usernumber;
    }
}
