// Stand-in for the Baidu location SDK (com.baidu.location): location request settings.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        /**
         * Baidu's enum also has high-accuracy and device-sensor modes.
         */
        Battery_Saving
    }

    public LocationMode locationMode;
    public String coorType;
    public int scanSpan;
    public boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
