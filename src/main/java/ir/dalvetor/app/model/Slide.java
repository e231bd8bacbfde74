package ir.dalvetor.app.model;

/**
 * A slide from the server: type "video" carries the video's address in image, any other type is
 * an image slide with a description and a link.
 */
public class Slide {
    /**
     * Gson fills these from the server's keys of the same names.
     */
    public String type;
    public String image;
    public String desc;
    public String url;
}
