/*
 * Carries one car's values: name, icon, string number and int id, battery level as both an int and
 * a string, status, drive status, queue position, quantity and voltage. All members are plain
 * accessors, and nothing here derives one value from another.
 */
package com.wellatra.rccar.bean;

public class ChooseCars {
    private String carName;
    private int bettry;
    private int status;
    private int carIcon;
    private String carNo;
    private int lineUp;
    private int driveStatus;
    private int quantity;
    private double voltage;
    /**
     * carId is an int kept apart from the string carNo, and setting one never changes the other.
     */
    private int carId;//carId 区别于carNo
    /**
     * Not kept in step with the int bettry; each setter updates only its own field.
     */
    private String bettryString;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getDriveStatus() {
        return driveStatus;
    }

    public void setDriveStatus(int driveStatus) {
        this.driveStatus = driveStatus;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getBettry() {
        return bettry;
    }

    public void setBettry(int bettry) {
        this.bettry = bettry;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(int carIcon) {
        this.carIcon = carIcon;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getLineUp() {
        return lineUp;
    }

    public void setLineUp(int lineUp) {
        this.lineUp = lineUp;
    }

    public String getBettryString() {
        return bettryString;
    }

    public void setBettryString(String bettryString) {
        this.bettryString = bettryString;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }
}
