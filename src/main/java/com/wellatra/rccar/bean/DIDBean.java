/*
 * Connection data for one car's peer-to-peer video link. The device id, init string, license and
 * checksum key are read-only. carId and roomId have setters, so the app can attach the car and
 * room to the decrypted data.
 */
package com.wellatra.rccar.bean;

/**
 * A car's P2P device id and keys (decrypted car video info).
 */
public class DIDBean {
    private String did;
    private String initString;
    private String apiLicense;
    private String crcKey;
    private int carId;
    private String roomId;

    public String getDid() {
        return did;
    }

    public String getInitString() {
        return initString;
    }

    public String getApiLicense() {
        return apiLicense;
    }

    public String getCrcKey() {
        return crcKey;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
