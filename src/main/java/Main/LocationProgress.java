package Main;

/**
 * Animates the sender's gauge until its located flag turns true, one step per second, wrapping
 * from 20 back to 0.
 */
final class LocationProgress implements Runnable {
  private final LocationSender sender;

  // initialise the progress updater
  LocationProgress(LocationSender sender) {
    // store reference to location sender
    this.sender = sender;
  }

  // executable method
  public final void run() {
    // loop while location of the user is being looked up
    while (sender.located == false) {
      // increment progress
      sender.progressGauge.setValue(sender.progressGauge.getValue() + 1);
      // reset progress
      if (sender.progressGauge.getValue() == 20)
        sender.progressGauge.setValue(0);
      // sleep for 1 second
      try {
        Thread.sleep(1000);
      }
      catch(Exception e) {
        System.out.println(e);
      }
    }
  }

}
