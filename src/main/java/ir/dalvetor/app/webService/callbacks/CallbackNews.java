/*
 * Reply to getNews; News uses result only when status is "1".
 */
package ir.dalvetor.app.webService.callbacks;

import ir.dalvetor.app.model.NewsItem;

import java.util.List;

public class CallbackNews {
    public String status;
    public List<NewsItem> result;
}
