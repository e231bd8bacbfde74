/*
 * Fields of one news entry, filled by Gson from the server's JSON by matching names.
 */
package ir.dalvetor.app.model;

public class NewsItem {
    public String id;
    public String title;
    public String date;
    public String fulldate;
    public String category;
    public String image;
    public String content;
    public String url;
    public String copyright;
}
