/*
 * Reply shared by every price endpoint: status, update and today strings, plus the price rows.
 */
package ir.dalvetor.app.webService.callbacks;

import ir.dalvetor.app.model.Price;

import java.util.List;

public class CallbackPrice {
    public String status;
    public String update;
    public String today;
    public List<Price> result;
}
