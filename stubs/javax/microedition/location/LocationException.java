// Stand-in for JSR-179's LocationException (the phone's Location API).
package javax.microedition.location;

public class LocationException extends Exception {
  public LocationException(String message) {
    super(message);
  }
}
