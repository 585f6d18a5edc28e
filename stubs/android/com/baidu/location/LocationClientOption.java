// Stand-in for the Baidu location SDK's LocationClientOption (not the real library). Only the
// address flag changes what the stand-in client delivers; one fix is made per start()/restart().
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** The device's last known position is used whatever the provider setting. */
    public void setOpenGps(boolean openGps) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    /** The place table is kept in bd09ll, the only type asked for. */
    public void setCoorType(String coorType) {
    }

    /** Only single fixes (span 0) are asked for. */
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }
}
