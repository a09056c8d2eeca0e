/*
 * Plain value object for a geolocation: a text address, coordinates and administrative parts. Its
 * equals and hashCode cover all seven fields, so results can be compared or used as set or map
 * keys. Nothing here parses JSON; the public fields are assigned directly.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

/**
 * 地理定位 <br/>
 */
public class TXMAddressModel extends TXMDataModel {
    public String address;
    public double longitude;
    public double latitude;
    public String province;
    public String city;
    public String district;
    public String street;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a TXMAddressModel.
        if (o == null || TXMAddressModel.class != o.getClass()) return false;

        TXMAddressModel that = (TXMAddressModel) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hashing below.
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (province != null ? !province.equals(that.province) : that.province != null)
            return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (district != null ? !district.equals(that.district) : that.district != null)
            return false;
        return street != null ? street.equals(that.street) : that.street == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(longitude);
        // Folds the 64-bit pattern into an int by XORing its high and low halves, as
        // Double.hashCode does. Each later field is mixed in with the 31 multiplier, and a null
        // field adds 0.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (province != null ? province.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (district != null ? district.hashCode() : 0);
        result = 31 * result + (street != null ? street.hashCode() : 0);
        return result;
    }
}
