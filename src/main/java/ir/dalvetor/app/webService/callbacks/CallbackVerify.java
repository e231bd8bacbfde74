/*
 * Reply to sendVerify, carrying the token with the user's name and family.
 */
package ir.dalvetor.app.webService.callbacks;

public class CallbackVerify {
    public String status;
    public String message;
    public String token;
    public String name;
    public String family;
}
