/*
 * Read-only description of one store: address parts, coordinates, image, opening time, phone and
 * rating. distance is the only field with a setter; every other field has only a getter.
 */
package vms.com.vn.mymobi.entity;

public class Store {
    private String address;
    /**
     * distance is a float, while latitude and longitude are doubles, and it is the only field that
     * can be changed through this class.
     */
    private float distance;
    private String district;
    private int id;
    private String image;
    /**
     * Coordinates are stored as doubles. 0.0 is also the default before any value is filled in.
     */
    private double latitude;
    private double longitude;
    private String name;
    private String openTime;
    private String phone;
    private String province;
    /**
     * rate is an int while totalRate is a String. Nothing here keeps the two consistent.
     */
    private int rate;
    private String totalRate;
    private String ward;

    public String getAddress() {
        return address;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getDistrict() {
        return district;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public int getRate() {
        return rate;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public String getWard() {
        return ward;
    }
}
