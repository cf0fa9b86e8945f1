/*
 * Holds the content of one notification as public fields with matching getters and setters: title,
 * body, an image or video link with its title, a domain and a duration. The setters store values
 * as given, with no checks or conversion.
 */
package org.pelvavex.models;

public class NotificationModel {
    /**
     * Kept as a String rather than a boolean, so callers compare its text themselves.
     */
    public String isImage;
    public String title;
    public String body;
    public String img_url;
    public String video_url;
    public String video_title;
    public String domain;
    /**
     * Stays 0 until set; every String field stays null until its setter runs.
     */
    public long duration;

    public String getBody() {
        return body;
    }

    public String getDomain() {
        return domain;
    }

    public long getDuration() {
        return duration;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIsImage() {
        return isImage;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIsImage(String isImage) {
        this.isImage = isImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
