/*
 * Reply to getBalance: status, message and the list of packages offered.
 */
package ir.dalvetor.app.webService.callbacks;

import ir.dalvetor.app.model.Pakage;

import java.util.List;

public class CallbackPakage {
    public String status;
    public String message;
    public List<Pakage> result;
}
