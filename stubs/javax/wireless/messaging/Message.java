// Stand-in for JSR-120's Message (the phone's Wireless Messaging API).
package javax.wireless.messaging;

public interface Message {
}
