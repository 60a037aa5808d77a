// Stand-in for the phone's SMS network: MicroEmulator's Connector opens
// "sms://<number>" through this class. Sending a text message prints one
// line, "SMS to <number>: <text>", on standard output.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
  private String number;

  // open "sms://<number>"
  public javax.microedition.io.Connection open(String name) throws IOException {
    number = name.substring("sms://".length());
    return(this);
  }

  public Message newMessage(String type) {
    return(new Text());
  }

  public void send(Message message) throws IOException {
    System.out.println("SMS to " + number + ": " + ((Text)message).payload);
  }

  public void close() {
  }

  // a text message waiting to be sent
  private static final class Text implements TextMessage {
    private String payload;

    public void setPayloadText(String text) {
      payload = text;
    }
  }
}
