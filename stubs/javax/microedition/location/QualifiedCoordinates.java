// Stand-in for JSR-179's QualifiedCoordinates (the phone's Location API).
package javax.microedition.location;

public class QualifiedCoordinates extends Coordinates {
  public QualifiedCoordinates(double latitude, double longitude) {
    super(latitude, longitude);
  }
}
