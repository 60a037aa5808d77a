// Stand-in for JSR-120's TextMessage (the phone's Wireless Messaging API): only what Q-Tracker calls.
package javax.wireless.messaging;

public interface TextMessage extends Message {
  void setPayloadText(String text);
}
