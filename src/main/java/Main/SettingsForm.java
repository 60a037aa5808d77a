package Main;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import unnamed.Activation;

/**
 * Form that asks for the user's name and stores it through Activation; the main menu replaces it
 * only once a name is saved.
 */
public final class SettingsForm extends Form implements CommandListener {
  private Tracker tracker;
  private TextField nameField;
  private Command submitCommand;
  private Alert errorAlert;

  // constructor to initiate the settings form
  public SettingsForm(Tracker tracker) {
    // call the super constructor to setup the form
    super("Settings");
    // store reference to the tracker class
    this.tracker = tracker;
    // create the name field
    nameField = new TextField("Enter your name: ", "", 10, TextField.ANY);
    // Prefills the field with the stored name, or leaves it empty if none has been saved.
    nameField.setString(Activation.loadName());
    // create the submit command
    submitCommand = new Command("Submit", Command.ITEM, 1);
    // add the name field and submit command
    this.append(nameField);
    this.addCommand(submitCommand);
    // set the command listener
    this.setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable s) {
    // check if the submit command was selected
    if (c == submitCommand) {
      // check that a value has been entered
      if (this.nameField.getString().equals("")) {
        errorAlert = new Alert("Error", "Please enter your name and try again.", null, AlertType.ERROR);
        errorAlert.setTimeout(2000);
        tracker.display.setCurrent(errorAlert, this);
      }
      else {
        // setting the name
        Activation.saveName(this.nameField.getString());
        // save the user defined name
        Activation.saveName(nameField.getString());
        // return to the main menu
        tracker.MainMenu();
      }
    }
  }
}
