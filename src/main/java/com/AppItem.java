package com;

/**
 * One entry of the feed: a promoted app or a background. The image URL is absolute; a
 * background's link may be empty.
 */
public class AppItem {
    private String name;
    private String imageUrl;
    private String link;

    public AppItem(String name, String imageUrl, String link) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
