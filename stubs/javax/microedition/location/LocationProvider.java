// Stand-in for JSR-179's LocationProvider, the phone's GPS device. Its fix is
// the system property "location.fix", "LAT,LON", given by whoever runs the
// program; with none, getLocation throws LocationException.
package javax.microedition.location;

public class LocationProvider {
  /**
   * Criteria is ignored here; JSR-179 can return null instead.
   */
  public static LocationProvider getInstance(Criteria criteria) throws LocationException {
    return(new LocationProvider());
  }

  // read the fix, waiting at most timeout seconds on a real phone
  public Location getLocation(int timeout) throws LocationException, InterruptedException {
    // a receiver takes a moment to answer
    Thread.sleep(1000);
    String fix = System.getProperty("location.fix");
    if (fix == null)
      throw new LocationException("No location fix");
    int comma = fix.indexOf(',');
    double latitude = Double.parseDouble(fix.substring(0, comma).trim());
    double longitude = Double.parseDouble(fix.substring(comma + 1).trim());
    return(new Location(new QualifiedCoordinates(latitude, longitude)));
  }
}
