/*
 * Stand-in for the SMS device of a phone (JSR-120 "sms://" connections) inside MicroEmulator.
 * MicroEmulator's Connector.open looks up org.microemu.cldc.<scheme>.Connection, creates it with
 * no arguments and calls ClosedConnection.open(url); this class answers "sms://".
 *
 * - "sms://<number>[:<port>]" is a client connection. send() appends one line to the outbox file
 *   named by the system property "mokbee.sms.outbox":  <number> TAB <text>  (the number without
 *   the "sms://" prefix and port; line breaks in the text written as "\n").
 *   An address without a phone number ("sms://", "sms://+") is refused with an
 *   IllegalArgumentException, as a phone does.
 * - "sms://:<port>" is a server connection. Once a MessageListener is set, every file dropped into
 *   the folder named by the system property "mokbee.sms.inbox" is delivered to it as one message
 *   and deleted: the first line is the sender's number, the rest is the text. Names starting with
 *   '.' or ending in ".tmp" are skipped (write under such a name, then rename). receive() returns
 *   the next delivered message.
 */
package org.microemu.cldc.sms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    private String address;          // the URL opened
    private boolean server;
    private volatile boolean closed = false;
    private volatile MessageListener listener = null;
    private Thread inboxReader = null;
    private final LinkedList<Message> received = new LinkedList<Message>();

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection c = new Connection();
        c.address = name;
        c.server = number(name).length() == 0;
        if (c.server && port(name).length() == 0) {
            throw new IllegalArgumentException("no address in " + name);
        }
        return c;
    }

    /** "sms://+123:5000" gives "+123"; no digits gives "". */
    static String number(String url) {
        String s = url.startsWith("sms://") ? url.substring(6) : url;
        int colon = s.indexOf(':');
        if (colon >= 0) {
            s = s.substring(0, colon);
        }
        return s.matches(".*[0-9].*") ? s : "";
    }

    static String port(String url) {
        String s = url.startsWith("sms://") ? url.substring(6) : url;
        int colon = s.indexOf(':');
        return colon >= 0 ? s.substring(colon + 1) : "";
    }

    static class Text implements TextMessage {
        String address;
        String text;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }

        public String getPayloadText() {
            return text;
        }
    }

    /**
     * The type is ignored and a text message is always made; JSR-120 refuses unknown types with
     * IllegalArgumentException.
     */
    public Message newMessage(String type) {
        Text m = new Text();
        m.address = server ? null : address;
        return m;
    }

    public void send(Message message) throws IOException {
        if (closed) {
            throw new IOException("connection closed");
        }
        Text m = (Text) message;
        String to = number(m.address == null ? "" : m.address);
        if (to.length() == 0) {
            throw new IllegalArgumentException("no phone number in address " + m.address);
        }
        String outbox = System.getProperty("mokbee.sms.outbox");
        if (outbox == null) {
            throw new IOException("no SMS outbox: system property mokbee.sms.outbox is not set");
        }
        String text = m.text == null ? "" : m.text.replace("\r", "").replace("\n", "\\n");
        synchronized (Connection.class) {
            try (Writer w = new OutputStreamWriter(new FileOutputStream(outbox, true), StandardCharsets.UTF_8)) {
                w.write(to + "\t" + text + "\n");
            }
        }
        System.out.println("[stand-in SMS] sent to " + to + ": " + m.text);
    }

    /**
     * On a client connection this waits until close, where JSR-120 throws IOException at once.
     */
    public Message receive() throws IOException, InterruptedIOException {
        synchronized (received) {
            while (received.isEmpty()) {
                if (closed) {
                    throw new InterruptedIOException("connection closed");
                }
                try {
                    received.wait(500);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            return received.removeFirst();
        }
    }

    public synchronized void setMessageListener(MessageListener l) throws IOException {
        if (!server) {
            throw new IOException("not a server connection: " + address);
        }
        listener = l;
        if (l != null && inboxReader == null) {
            inboxReader = new Thread("stand-in SMS inbox") {
                public void run() {
                    while (!closed) {
                        readInbox();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            };
            inboxReader.setDaemon(true);
            inboxReader.start();
        }
    }

    void readInbox() {
        String dir = System.getProperty("mokbee.sms.inbox");
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            String n = f.getName();
            if (!f.isFile() || n.startsWith(".") || n.endsWith(".tmp")) {
                continue;
            }
            try {
                String content = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                Files.delete(f.toPath());
                content = content.replace("\r", "");
                int nl = content.indexOf('\n');
                Text m = new Text();
                m.address = "sms://" + (nl < 0 ? content : content.substring(0, nl)).trim();
                m.text = nl < 0 ? "" : content.substring(nl + 1);
                if (m.text.endsWith("\n")) {
                    m.text = m.text.substring(0, m.text.length() - 1);
                }
                synchronized (received) {
                    received.addLast(m);
                    received.notifyAll();
                }
                System.out.println("[stand-in SMS] received from " + m.address + ": " + m.text);
                MessageListener l = listener;
                if (l != null) {
                    l.notifyIncomingMessage(this);
                }
            } catch (IOException e) {
                System.out.println("[stand-in SMS] cannot read " + f + ": " + e);
            }
        }
    }

    public void close() throws IOException {
        closed = true;
    }
}
