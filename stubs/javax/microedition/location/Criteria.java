// Stand-in for JSR-179's Criteria (the phone's Location API): only what Q-Tracker calls.
package javax.microedition.location;

/**
 * The accuracy is dropped here; JSR-179 keeps it for choosing a provider.
 */
public class Criteria {
  // the accuracy asked of the position, in metres: the stand-in's fix is given exactly
  public void setHorizontalAccuracy(int accuracy) {
  }
}
