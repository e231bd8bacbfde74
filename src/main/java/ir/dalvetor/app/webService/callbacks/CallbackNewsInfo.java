/*
 * Reply to getNewsInfo: status, message and one NewsItem in result.
 */
package ir.dalvetor.app.webService.callbacks;

import ir.dalvetor.app.model.NewsItem;

public class CallbackNewsInfo {
    public String status;
    public String message;
    public NewsItem result;
}
