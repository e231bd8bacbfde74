/*
 * Reply to getPage; result holds the page's title, time, content and its images as a list of
 * Slide.
 */
package ir.dalvetor.app.webService.callbacks;

import ir.dalvetor.app.model.Slide;

import java.util.List;

public class CallbackPage {
    public String status;
    public String message;
    public Page result;

    public static class Page {
        public String title;
        public String time;
        public String content;
        public List<Slide> images;
    }
}
