// Stand-in for JSR-179's Coordinates (the phone's Location API): only what Q-Tracker calls.
package javax.microedition.location;

public class Coordinates {
  private double latitude;
  private double longitude;

  /**
   * No range check here, unlike JSR-179, which rejects latitudes outside -90 to 90.
   */
  public Coordinates(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public double getLatitude() {
    return(latitude);
  }

  public double getLongitude() {
    return(longitude);
  }
}
