package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * Keeps the activation code and flag in a record store named after the app, and the user's name in
 * a separate settings store.
 */
public class Activation {
  private RecordStore store;
  private String recordName;
  private int code;
  private String codeText;
  public TextField codeField;
  private StringItem helpText;

  // constructor that initialises variables
  public Activation(String store) {
    this.store = null;
    recordName = "";
    code = 0;
    codeText = "";
    // list of nations
    String[] nations = {
        "United Kingdom",
        "Australia",
        "Other Nation"
    };
    try {
      // set the record name for the store
      recordName = store;
    }
    catch (Exception e) {
      System.out.println("Activation Error 1");
      System.out.println(e);
      e.printStackTrace();
    }
  }

  // initialise the record stores
  public final void initStore() {
    new Encryption();

    try {
      // open the store or create it if not found
      store = RecordStore.openRecordStore(recordName, true);
      byte[] zero = { 0 };
      byte[] one = { 1 };
      byte[] blank = { 0 };
      byte[] none = { 0 };

      // if the default records have not been added yet
      if (store.getNumRecords() <= 4) {
        // generate a random number between 1000 and 9999
        int min = 1000;
        int max = 9999;
        Random random = new Random();
        // Math.abs of the remainder gives 0 to 8999, so the code falls in 1000 to 9999.
        int rand = Math.abs(random.nextInt() % (max + 1 - min));
        code = min + rand;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // add the activation code as a string
        codeText = String.valueOf(code);
        // Stores one byte per decimal digit; 4721 becomes the bytes 4, 7, 2, 1.
        for (int i = 0; i < codeText.length(); i++) {
          char[] chars = { codeText.charAt(i) };
          stream.write(Integer.parseInt(new String(chars)));
        }
        byte[] code = stream.toByteArray();

        // add the default records to the store
        store.addRecord(zero, 0, zero.length);
        store.addRecord(blank, 0, blank.length); // activated (0 = no)
        store.addRecord(one, 0, one.length);  // sound (0 = off, 1 = on)
        store.addRecord(none, 0, none.length);
        store.addRecord(code, 0, code.length); // code
        store.addRecord(blank, 0, blank.length);
        store.addRecord(one, 0, one.length);
        store.addRecord(one, 0, one.length);
      }
      else {
        // read existing code from store
        code = readCode();
        codeText = String.valueOf(code);
      }
    }
    catch (Exception e) {
      System.out.println("Activation Error 2");
      System.out.println(e);
      e.printStackTrace();
    }
  }

  // check if the application has been activated or not
  public final boolean isActivated() {
    byte activated = 0; // not activated by default
    // read the activated flag
    try {
      store = RecordStore.openRecordStore(recordName, true);
      // Record 2 holds the flag; if reading fails, the app counts as not activated.
      activated = store.getRecord(2)[0];
    }
    catch (Exception e) {
      System.out.println("Activation Error 3");
      System.out.println(e);
      e.printStackTrace();
    }
    
    if (activated == 0)
      return(false);
    else
      return(true);
  }

  // function that reads in the code from the store
  private int readCode() {
    StringBuffer buffer = new StringBuffer();
    try {
      // open the store or create it if not found
      RecordStore store = RecordStore.openRecordStore(recordName, true);
      byte[] data = store.getRecord(5);
      // get the activation code
      for (int i = 0; i < data.length; i++)
        buffer.append(data[i]);
    }
    catch (Exception e) {
      System.out.println("Activation Error 4");
      System.out.println(e);
      e.printStackTrace();
    }
    // If the read failed the buffer is empty and parseInt throws here.
    return(Integer.parseInt(buffer.toString()));
  }

  // function that creates the activation form
  public final Form createActivationForm() {
    Form form = new Form("Activation Required");
    Command exitCommand = new Command("Exit", Command.ITEM, 2);
    Command submitCommand = new Command("Submit Code", Command.ITEM, 1);
    Command getCodeCommand = new Command("Get Code", Command.ITEM, 2);
    codeField = new TextField("Enter Received Code:", "", 100, TextField.NUMERIC);
    helpText = new StringItem("", "Select 'Get Code' from the menu or go to " +
        "http://tracker-app.example/code.php to obtain an activation code.", StringItem.HYPERLINK);
    // Shows the generated code so it can be exchanged for the activation number.
    StringItem key = new StringItem("Key:", String.valueOf(code), Item.PLAIN);
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    helpText.setFont(font);
    key.setFont(font);
    form.append(helpText);
    form.append(key);
    form.append(codeField);
    form.addCommand(submitCommand);
    form.addCommand(getCodeCommand);
    form.addCommand(exitCommand);
    return(form);
  }

  // check the code and activate if necessary
  public final boolean checkCode() {
    // calculate the correct number
    long number = (long)code;
    // The expected entry is twice the code minus 255; code 1000 needs "1745".
    number = number * 2;
    number = number - 255;
    // check if the user entered number was correct
    if (codeField.getString().compareTo(String.valueOf(number)) == 0) {
      // activated
      try {
        RecordStore store = RecordStore.openRecordStore(recordName, true);
        byte activated[] = { 1 };
        // Sets record 2, the flag isActivated reads; true is returned even if this write fails.
        store.setRecord(2, activated, 0, activated.length);
      }
      catch (Exception e) {
        System.out.println("Activation Error 6");
        System.out.println(e);
        e.printStackTrace();
      }
      return(true);
    }
    // return false if code is not correct
    return(false);
  }

  public Activation() {
  }
  
  // function to save the user's defined name to the record store
  public static void saveName(String name) {
    try {
      RecordStore store = RecordStore.openRecordStore("Q-TrackerSettings", true);
      // add the name record or replace it
      if (store.getNumRecords() < 3)
        store.addRecord(name.getBytes(), 0, name.getBytes().length);
      else
        store.setRecord(1, name.getBytes(), 0, name.getBytes().length);
      store.closeRecordStore();
    }
    catch(Exception e) {
      System.out.println(e);
    }
  }

  // function that returns the user defined name, if no name has been set a blank name is returned
  public static String loadName() {
    try {
      RecordStore store = RecordStore.openRecordStore("Q-TrackerSettings", true);
      // check if there are enough records
      if (store.getNumRecords() >= 2) {
        // get the name record
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        return(new String(record));
      }
      else {
        // return a blank name
        store.closeRecordStore();
        return("");
      }
    }
    catch(Exception e) {
      System.out.println(e);
    }
    return("");
  }

}
