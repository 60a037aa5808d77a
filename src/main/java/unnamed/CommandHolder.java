package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Plain holder whose only field is set and read by the credits screen in Tracker.
 */
public final class CommandHolder {
  // holds the back command of the credits form

  public Command backCommand;
}
