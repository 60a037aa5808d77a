package Main;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.location.Coordinates;
import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationProvider;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Activation;

/**
 * Screen that looks up the position on its own thread, then lets the user text a maps link to an
 * entered number.
 */
public final class LocationSender implements Runnable, CommandListener {
  private double latitude = 0;
  private double longitude = 0;
  private StringItem retrievedItem;
  private StringItem latitudeItem;
  private StringItem longitudeItem;
  Form form;
  private TextField numberField;
  Gauge progressGauge;
  private Command sendCommand;
  private Command exitCommand;
  private Alert alert;
  private String mapsLink;
  private Tracker tracker;
  /**
   * Written by the lookup thread and polled by the progress thread; it is set in finally so the
   * progress loop also ends when the lookup fails.
   */
  boolean located = false;

  public LocationSender(Tracker tracker) {
    // store reference to the tracker object
    this.tracker = tracker;
    // create form
    form = new Form("Tracker");
    form.setCommandListener(this);
    // create components and commands
    sendCommand = new Command("Send", Command.ITEM, 1);
    new Command("Back", Command.ITEM, 2);
    exitCommand = new Command("Exit", Command.ITEM, 2);
    // The maximum of 20 matches the wrap point in the progress loop and the value set once the
    // location is found.
    progressGauge = new Gauge("Retrieving Location", false, 20, 0);
    retrievedItem = new StringItem("Retrieved Location", "Information ready to be sent.");
    latitudeItem = new StringItem("Latitude:", String.valueOf(latitude));
    longitudeItem = new StringItem("Longitude:", String.valueOf(longitude));
    // The number field holds at most ten characters.
    numberField = new TextField("Number: ", "", 10, TextField.PHONENUMBER);
    // append items to form and add commands
    form.append(numberField);
    form.append(progressGauge);
    form.addCommand(exitCommand);
  }

  public final void commandAction(Command c, Displayable s) {
    // retrieve the command label
    String label = c.getLabel();
    // check if the command is send
    if (label.equals("Send")) {
      // check if a phone number has been entered
      String number;
      // An empty number only shows an alert; no connection is opened.
      if (numberField.getString().equals("")) {
        alert = new Alert("Error", "Please enter a number and try again.", null, AlertType.ERROR);
        alert.setTimeout(2000);
        tracker.display.setCurrent(alert, form);
      }
      else {
        // retrieve the entered number
        number = numberField.getString();
        // send the information
        MessageConnection connection;
        TextMessage message;
        try {
          // Any failure while opening, building or sending the message lands in the catch and
          // shows the error alert.
          connection = (MessageConnection)Connector.open("sms://" + number);
          message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
          StringBuffer text = new StringBuffer();
          text.append(Activation.loadName());
          text.append(" has sent you their current location information.");
          text.append(" Follow the given link to see the location on screen: ");
          text.append(mapsLink);
          message.setPayloadText(text.toString());
          connection.send(message);
          alert = new Alert("Success", "Location information has been sent.", null, AlertType.CONFIRMATION);
          alert.setTimeout(3000);
          tracker.display.setCurrent(alert, form);
        }
        catch(Exception e) {
          alert = new Alert("Error", "Could not send location information.", null, AlertType.CONFIRMATION);
          alert.setTimeout(3000);
          tracker.display.setCurrent(alert, form);
        }
      }
    }
    else if (label.equals("Exit")) {
      // close the midlet
      tracker.destroyApp(true);
    }
  }

  public final void run() {
    // create the location criteria
    Criteria criteria = new Criteria();
    // Asks for a fix accurate to within 500 metres.
    criteria.setHorizontalAccuracy(500);
    LocationProvider provider;
    Location location;
    Coordinates coordinates;
    // attempt to retrieve the location using the criteria
    try {
      // Throws if no provider matches the criteria, which goes to the error alert.
      provider = LocationProvider.getInstance(criteria);
      // start the progress bar
      LocationProgress progress = new LocationProgress(this);
      Thread thread = new Thread(progress);
      thread.start();
      // obtain the location (waiting on progress bar)
      location = provider.getLocation(60);
      coordinates = location.getQualifiedCoordinates();
      // check if the coordinates were captured or not
      if (coordinates != null) {
        // the location was obtained
        latitude = coordinates.getLatitude();
        longitude = coordinates.getLongitude();
        // finish the progress bar
        progressGauge.setValue(20);
        located = true;
        // add the items to the form
        form.append(retrievedItem);
        form.append(latitudeItem);
        form.append(longitudeItem);
        // delete the progress gauge
        form.delete(1);
        // set the text values of latitude and longitude
        latitudeItem.setText(String.valueOf(latitude));
        longitudeItem.setText(String.valueOf(longitude));
        // add send command
        form.addCommand(sendCommand);
        // create the link to google maps for the lat/long
        mapsLink = "http://maps.google.com/m/?dc=gorganic&q=";
        // Example: latitude 51.5 and longitude -0.12 give a query ending in "51.5,-0.12".
        mapsLink += String.valueOf(latitude);
        mapsLink += ",";
        mapsLink += String.valueOf(longitude);
      }
    }
    // the location was not obtained
    catch (Exception e) {
      alert = new Alert("Error", "Could not obtain location information.", null, AlertType.CONFIRMATION);
      alert.setTimeout(3000);
      tracker.display.setCurrent(alert, form);
    }
    // the lookup has ended, stop the progress bar
    finally {
      // Ensures the progress thread stops whatever happened above.
      located = true;
    }
  }

}
