/*
 * Stand-in for JSR-120 javax.wireless.messaging.MessageConnection, the connection that
 * Connector.open("sms://...") returns (implemented by org.microemu.cldc.sms.Connection).
 */
package javax.wireless.messaging;

import java.io.IOException;
import java.io.InterruptedIOException;

public interface MessageConnection extends javax.microedition.io.Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message message) throws IOException, InterruptedIOException;

    Message receive() throws IOException, InterruptedIOException;

    void setMessageListener(MessageListener listener) throws IOException;
}
