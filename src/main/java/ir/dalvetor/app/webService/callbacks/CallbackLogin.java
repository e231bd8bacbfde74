/*
 * Reply to sendLogin, filled by Gson: status, message and a user string.
 */
package ir.dalvetor.app.webService.callbacks;

public class CallbackLogin {
    public String status;
    public String message;
    public String user;
}
