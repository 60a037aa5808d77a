package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

/**
 * Sound on/off form; choice index 0 is Off and 1 is On, and that index is the value stored.
 */
public final class SoundSettings {
  private int soundState = 0;
  public ChoiceGroup soundChoice;
  private String recordName;
  public Form form;
  public Command saveCommand;

  // Contructor method to setup the layout for this class
  public SoundSettings(String name) {
    // store the name of the record store
    recordName = name;
    // create the form using the name passed
    form = new Form(recordName);
    // create the save command
    saveCommand = new Command("Save", Command.ITEM, 1);
    soundChoice = new ChoiceGroup("Sound:", Choice.EXCLUSIVE);
    soundChoice.append("Off", null);
    soundChoice.append("On", null);
    // get the current setting from the record store
    soundState = loadSound();
    // Any stored value other than 1, or a failed read, selects Off.
    if (soundState == 1)
      soundChoice.setSelectedIndex(1, true);
    else
      soundChoice.setSelectedIndex(0, true);
    // add the choice group and command to the screen
    form.append(soundChoice);
    form.addCommand(saveCommand);
  }

  // function that stores the sound into the sound record in store
  public final void saveSound(int sound) {
    try {
      // open the record store
      RecordStore store = RecordStore.openRecordStore(recordName, true);
      byte[] sounds = { (byte)sound };
      // Record 3 must already exist, since setRecord does not create it; failures are only logged.
      store.setRecord(3, sounds, 0, sounds.length);
    }
    catch (Exception e) {
      System.out.println("Sound Error 1");
      System.out.println(e);
      e.printStackTrace();
    }
  }

  // function that loads the current sound setting
  private int loadSound() {
    byte sound = 0; // sound off by default
    // read the sound record
    try {
      sound = RecordStore.openRecordStore(recordName, true).getRecord(3)[0];
    }
    catch (Exception e) {
      System.out.println("Sound Error 2");
      System.out.println(e);
      e.printStackTrace();
    }

    return(sound);
  }

}
