package Main;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import unnamed.Activation;
import unnamed.CommandHolder;
import unnamed.SoundSettings;
import unnamed.SplashCanvas;

/**
 * The MIDlet: shows the activation, main menu, settings, sound and credits screens and routes
 * their commands.
 */
public class Tracker extends MIDlet implements CommandListener {
  private String appName = "Q-Tracker";
  /**
   * Static so the other screens can reach it as tracker.display.
   */
  static Display display;
  private Form activationForm;
  private Activation activation;
  private boolean activated = false;
  private List mainMenu;
  private Image logoImage;
  private Image creditsImage;
  private Image exitImage;
  private SoundSettings soundSettings;
  private SettingsForm settingsForm;

  // constructor that initialises class data
  public Tracker() {
    display = Display.getDisplay(this);
    new Command("Back", Command.ITEM, 2);
    settingsForm = new SettingsForm(this);

    // read in images
    try {
      logoImage = Image.createImage("/Q-Tracker.png");
      creditsImage = Image.createImage("/credits.png");
      exitImage = Image.createImage("/off.png");
    }
    catch(Exception e) {
      System.out.println(e);
      e.printStackTrace();
    }
  }

  /**
   * Each check below runs in turn; Exit does not return early, so later checks still run after
   * destroyApp.
   */
  public void commandAction(Command com, Displayable screen) {
    LocationSender sender;
    Thread thread;

    // retrieve the command label
    String label = com.getLabel();

    // check if the command is exit
    if (label.equals("Exit"))
      destroyApp(true);

    // check if the command is back
    if (label.equals("Back")) {
      // return to the activation form
      if (activated == false)
        display.setCurrent(activationForm);
      // return to the main menu if the app is activated
      else
        MainMenu();
    }

    // check if the submit code has been selected
    if (label.equals("Submit Code")) {
      // call the check code function of the activation class
      if (activation.checkCode() == true) {
        // the code was correct
        MainMenu();
        activated = true;
      }
    }

    // check if the save command has been selected
    if (com == soundSettings.saveCommand) {
      // save the sound setting to the record store
      int choice = soundSettings.soundChoice.getSelectedIndex();
      soundSettings.saveSound(choice);
      // go back to the main menu
      MainMenu();
    }

    // check if the menu items has been selected
    if (screen.equals(mainMenu)) {
      // check if a menu item has been selected
      if (com == List.SELECT_COMMAND) {
        if (screen.equals(mainMenu)) {
          // These indices follow the append order in MainMenu; changing that order means changing
          // these branches.
          int item = ((List)screen).getSelectedIndex();
          // check if the 'Send My Location' menu item was selected
          if (item == 0) {
            // start the location sender
            sender = new LocationSender(this);
            thread = new Thread(sender);
            thread.start();
            display.setCurrent(sender.form);
          }
          else if (item == 1) {
            // settings chosen
            display.setCurrent(settingsForm);
          }
          // if the user chose credits
          else if (item == 2) {
            // Back on the credits form is handled by the Back branch above, which returns to the
            // menu or to the activation form.
            CommandHolder holder = new CommandHolder();
            String ver = "1.0";
            String year = "2009";
            // create the credits form
            Form credits = new Form("");
            // create the back command
            holder.backCommand = new Command("Back", Command.ITEM, 1);
            // set the text of the credits
            String text = appName + " Version " + ver +
                "\n\nDeveloper: Alex Sample\nWebsite: http://www.tracker-app.example" +
                "\n\u00a9" + year + " Tracker-App.example";
            StringItem creditsItem = new StringItem("", text);

            credits.append(creditsItem);
            // add the back command and set the command listener
            credits.addCommand(holder.backCommand);
            credits.setCommandListener(this);
            // show the credits menu
            display.setCurrent(credits);
          }
          else if (item == 3) {
            // sound settings chosen
            display.setCurrent(soundSettings.form);
          }
          else if (item == 4) {
            destroyApp(true);
          }
        }
      }
    }
  }

  public void MainMenu() {
    // Until a name is stored, the settings form takes the place of the menu.
    if (Activation.loadName().equals("")) {
      // name is blank
      display.setCurrent(settingsForm);
    }
    else {
      // name is not blank
      mainMenu = new List(appName, List.IMPLICIT);
      mainMenu.append("Send My Location", logoImage);
      mainMenu.append("Settings", creditsImage);
      mainMenu.append("Credits", creditsImage);
      mainMenu.append("Sound", creditsImage);
      mainMenu.append("Exit", exitImage);
      mainMenu.setCommandListener(this);
      display.setCurrent(mainMenu);
    }
  }

  public void startApp() {
    // display an error form if the app could not be started
    Form errorForm = new Form(appName);
    
    try {
      // use a splash screen if we can load the location api
      Class.forName("javax.microedition.location.Location");
      SplashCanvas splash = new SplashCanvas();

      // display the splash screen for 1500 milli seconds
      try {
        display.setCurrent(splash);
        // Blocks startApp itself for the splash period.
        Thread.sleep(1500);
      }
      catch(Exception e) {
        System.out.println(e);
      }

      // create instances of the form and other components
      activation = new Activation(appName);
      // Must run before isActivated, which reads record 2 of the same store.
      activation.initStore();
      // Uses the same store name as Activation, so its record 3 is one of the defaults initStore
      // adds.
      soundSettings = new SoundSettings(appName);
      soundSettings.form.setCommandListener(this);
      activated = activation.isActivated();

      // check if the app has been activated or not
      if (activated == false) {
        // not activated
        activationForm = activation.createActivationForm();
        activationForm.setCommandListener(this);
        display.setCurrent(activationForm);
        try {
          // getProperty may return null; the resulting exception is caught and focus is simply not
          // moved.
          String platform = System.getProperty("microedition.platform");
          // don't auto-select the text field if it's a Nokia handset
          if (platform.startsWith("Nokia") == false)
            display.setCurrentItem(activation.codeField);
        }
        catch(Exception e) { }
      }
      else {
        // activated, show menu
        MainMenu();
      }
    }
    // the location api is not found, display error and close
    catch(Exception e) {
      // show an error message and close the app
      Alert error = new Alert("Error", "Your mobile does not support the location api.", null, AlertType.CONFIRMATION);
      error.setTimeout(5000);
      display.setCurrent(error, errorForm);
      // sleep for 5 seconds before shutting down
      try {
        // Keeps the alert up for its 5 second timeout before the app closes.
        Thread.sleep(5000);
      }
      catch(Exception ex) { }
      // shut down
      destroyApp(true);
    }
  }

  public void pauseApp() {
    // no implementation required
    return;
  }

  public void destroyApp(boolean unconditional) {
    notifyDestroyed();
    return;
  }

}
