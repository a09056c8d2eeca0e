/*
 * Plain event holder; message is public and stays null until the sender fills it.
 */
package unnamed;

/**
 * Posted when a request is answered with code 2100009999 (the account signed in on another
 * device), with the server's message.
 */
public class LoginOnOtherDeviceEvent {

    public String message;
}
