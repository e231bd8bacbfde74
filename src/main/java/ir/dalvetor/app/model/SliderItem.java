/*
 * Holds one slider page's description, image address and link behind getters and setters; each
 * starts null until set, and nothing here checks the values.
 */
package ir.dalvetor.app.model;

public class SliderItem {

    private String description;
    private String imageUrl;
    private String linkUrl;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
