/*
 * Reply to getStatus; unlike the other replies, loop and user are parsed as ints.
 */
package ir.dalvetor.app.webService.callbacks;

public class CallbackStatus {
    public String status;
    public String message;
    public int loop;
    public int user;
}
