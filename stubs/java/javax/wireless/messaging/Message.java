/*
 * Stand-in for JSR-120 javax.wireless.messaging.Message (no registry serves JSR-120).
 * Only the members Mokbee Maps calls. See org.microemu.cldc.sms.Connection for the device.
 */
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);
}
