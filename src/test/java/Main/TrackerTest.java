/*
 * Drives the Q-Tracker MIDlet end to end in a headless emulator, covering activation, settings,
 * sending a location, sound, credits and exit. Each test first calls start, which launches the
 * MIDlet and can force the activated flag in its record store. Helpers then act as the user: await
 * polls the display until a screen with the given title is current, press finds a command by its
 * label through reflection and calls the screen's listener directly, and type fills a form text
 * field. Screens are found by title and form items by position, so the tests depend on the layout
 * order of Tracker's screens.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Activation;

public class TrackerTest {
  /**
   * Set by start from the emulator's current MIDlet, so later tests can call startApp again or
   * check that exit replaced it.
   */
  private Tracker tracker;

  // start the MIDlet as the phone does; behind the licence check the setup
  // marks the store activated, as a phone activated earlier holds it
  private void start(boolean activated) throws Exception {
    Headless.main(new String[] {"--usesystemclassloader", "Main.Tracker"});
    tracker = (Tracker)MIDletBridge.getCurrentMIDlet();
    await("Activation Required");
    if (activated) {
      // Opening with createIfNecessary false needs the store to exist already, which the first
      // start ensures before the activation screen appears.
      RecordStore.openRecordStore("Q-Tracker", false).setRecord(2, new byte[] {1}, 0, 1);
      // the phone starts it again
      tracker.startApp();
    }
  }

  private Displayable current() {
    return(Tracker.display.getCurrent());
  }

  // wait until the screens asked for are shown and the one titled so is up
  private Displayable await(String title) throws Exception {
    // Up to 100 rounds; each queues a no-op with callSerially and waits up to 5 seconds for it, so
    // screen changes already queued on the event thread are applied before the title is checked.
    for (int i = 0; i < 100; i++) {
      CountDownLatch shown = new CountDownLatch(1);
      Tracker.display.callSerially(shown::countDown);
      shown.await(5, TimeUnit.SECONDS);
      if (current() != null && title.equals(current().getTitle()))
        break;
      Thread.sleep(100);
    }
    // If the title never appears, this fails and reports the expected title next to the actual
    // one.
    assertEquals(title, current().getTitle());
    return(current());
  }

  // the command with this label on the screen shown, else the select command
  private Command command(String label) throws Exception {
    // getCommands is not public, so it is made accessible; it returns the commands added to the
    // screen as a Vector.
    Method commands = Displayable.class.getDeclaredMethod("getCommands");
    commands.setAccessible(true);
    // SELECT_COMMAND is the fallback when no label matches, and the last matching command wins;
    // the wait for Send in the location test relies on this fallback.
    Command command = List.SELECT_COMMAND;
    for (Object c : (Vector<?>)commands.invoke(current()))
      if (((Command)c).getLabel().equals(label))
        command = (Command)c;
    return(command);
  }

  // press the command with this label on the screen shown, through its listener
  private void press(String label) throws Exception {
    Displayable screen = current();
    // The listener is taken from the screen shown, so the press goes to the same handler that a
    // key press on the device would reach.
    Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
    listener.setAccessible(true);
    ((CommandListener)listener.invoke(screen)).commandAction(command(label), screen);
  }

  // choose an entry of the main menu
  private void choose(String entry) throws Exception {
    List menu = (List)await("Q-Tracker");
    for (int i = 0; i < menu.size(); i++)
      if (menu.getString(i).equals(entry))
        menu.setSelectedIndex(i, true);
    // Unless a command is labelled "SELECT", this sends SELECT_COMMAND with the chosen entry
    // selected.
    press("SELECT");
  }

  /**
   * The item at that index must be a TextField, or the cast fails.
   */
  private void type(int item, String text) {
    ((TextField)((Form)current()).get(item)).setString(text);
  }

  // save a name on the settings form, which leads to the main menu
  private void saveName(String name) throws Exception {
    await("Settings");
    type(0, name);
    press("Submit");
    assertTrue(await("Q-Tracker") instanceof List);
  }

  @Test
  public void newInstallShowsActivationAndKeepsItOnWrongCode() throws Exception {
    start(false);
    Form form = (Form)current();
    // The code shown is four digits with no leading zero, for example 1000 to 9999.
    assertTrue(((StringItem)form.get(1)).getText().matches("[1-9][0-9]{3}"));
    type(2, "1");
    press("Submit Code");
    assertEquals(form, await("Activation Required"));
  }

  @Test
  public void settingsNeedANameThenSaveAndReplaceIt() throws Exception {
    start(true);
    await("Settings");
    press("Submit");
    assertEquals("Please enter your name and try again.", ((Alert)await("Error")).getString());
    saveName("Ann");
    choose("Settings");
    assertEquals("Ann", ((TextField)((Form)await("Settings")).get(0)).getString());
    type(0, "Bob");
    press("Submit");
    assertTrue(await("Q-Tracker") instanceof List);
    assertEquals("Bob", Activation.loadName());
  }

  @Test
  public void sendMyLocationTextsTheFixWithAMapLink() throws Exception {
    start(true);
    saveName("Ann");
    // The location provider parses this property as "LAT,LON", here latitude 51.5 and longitude
    // -0.12.
    System.setProperty("location.fix", "51.5,-0.12");
    choose("Send My Location");
    Form form = (Form)await("Tracker");
    // Send comes once the form shows the fix
    for (int i = 0; i < 50 && command("Send") == List.SELECT_COMMAND; i++)
      Thread.sleep(100);
    assertEquals("51.5", ((StringItem)form.get(2)).getText());
    assertEquals("-0.12", ((StringItem)form.get(3)).getText());
    // The number field is still empty here, so sending is refused with an error alert.
    press("Send");
    assertEquals("Please enter a number and try again.", ((Alert)await("Error")).getString());
    await("Tracker");
    type(0, "5551234");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // The SMS connection prints the sent message as a line on standard output, so output is
    // captured while Send is pressed.
    System.setOut(new PrintStream(out, true));
    try {
      press("Send");
    }
    finally {
      // Restored in finally so that a failing press does not leave later output captured.
      System.setOut(stdout);
    }
    assertEquals("SMS to 5551234: Ann has sent you their current location information."
        + " Follow the given link to see the location on screen:"
        + " http://maps.google.com/m/?dc=gorganic&q=51.5,-0.12", out.toString().trim());
    assertEquals("Location information has been sent.", ((Alert)await("Success")).getString());
  }

  @Test
  public void noFixIsReportedAndExitEndsTheMidlet() throws Exception {
    start(true);
    saveName("Ann");
    // With no property set, getLocation throws, which leads to the error alert.
    System.clearProperty("location.fix");
    choose("Send My Location");
    assertEquals("Could not obtain location information.", ((Alert)await("Error")).getString());
    // the gauge stops with the failed lookup
    Gauge gauge = (Gauge)((Form)await("Tracker")).get(1);
    int value = gauge.getValue();
    // Waiting 2.5 seconds gives a running gauge time to move; an unchanged value shows it stopped.
    Thread.sleep(2500);
    assertEquals(value, gauge.getValue());
    press("Exit");
    assertNotSame(tracker, MIDletBridge.getCurrentMIDlet());
  }

  @Test
  public void soundSaveStoresTheChoice() throws Exception {
    start(true);
    saveName("Ann");
    choose("Sound");
    ((ChoiceGroup)((Form)await("Q-Tracker")).get(0)).setSelectedIndex(0, true);
    press("Save");
    assertTrue(await("Q-Tracker") instanceof List);
    // Record 3 holds the sound choice as its first byte, here index 0.
    assertEquals(0, RecordStore.openRecordStore("Q-Tracker", false).getRecord(3)[0]);
    // the next start shows the saved choice
    tracker.startApp();
    choose("Sound");
    assertEquals(0, ((ChoiceGroup)((Form)await("Q-Tracker")).get(0)).getSelectedIndex());
  }

  @Test
  public void creditsShowTheVersionAndBackReturns() throws Exception {
    start(true);
    saveName("Ann");
    choose("Credits");
    // The credits screen has an empty title, so it is awaited by "".
    assertTrue(((StringItem)((Form)await("")).get(0)).getText().startsWith("Q-Tracker Version 1.0"));
    press("Back");
    assertTrue(await("Q-Tracker") instanceof List);
  }

  @Test
  public void exitFromTheMenuEndsTheMidlet() throws Exception {
    start(true);
    saveName("Ann");
    choose("Exit");
    assertNotSame(tracker, MIDletBridge.getCurrentMIDlet());
  }
}
