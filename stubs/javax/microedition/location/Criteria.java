// Stand-in for JSR-179's Criteria (the phone's Location API): only what Q-Tracker calls.
package javax.microedition.location;

public class Criteria {
  private int horizontalAccuracy;

  // the accuracy asked of the position, in metres
  public void setHorizontalAccuracy(int accuracy) {
    horizontalAccuracy = accuracy;
  }
}
