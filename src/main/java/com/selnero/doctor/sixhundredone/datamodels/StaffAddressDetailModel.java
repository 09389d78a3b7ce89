/*
 * Holds one staff address detail: image, city, contact and emergency numbers, address text, and a
 * latitude and longitude pair.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class StaffAddressDetailModel {
    private String image;
    private String city_name;
    /**
     * The phone numbers are Strings, so leading zeros or a plus sign survive exactly as given.
     */
    private String contact_number;
    private String address;
    private String emergency_number;
    /**
     * latitude and longitude are doubles that default to 0.0, so an unset pair reads as the point
     * 0,0 rather than as missing.
     */
    private double latitude;
    private double longitude;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmergency_number() {
        return emergency_number;
    }

    public void setEmergency_number(String emergency_number) {
        this.emergency_number = emergency_number;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * There is no range check; any double is stored, including values outside -90 to 90.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
