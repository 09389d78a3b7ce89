/*
 * Describes one dashboard item: an id, text, an image reference, a media type, a like marker and
 * three counters, all exposed through unchecked getter and setter pairs.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class DashboardPages {
    private int id;
    private String title;
    private String description;
    private String image;
    private String image_name;
    private String media_type;
    /**
     * The like state is a String, not a boolean, so callers compare its text. It stays null until
     * set, which is distinct from any explicit stored value.
     */
    private String is_liked;
    /**
     * The three counters are plain ints that default to 0. The setters accept negatives and do no
     * incrementing, so a caller adds a like by reading, adding and writing back, for example 5
     * becomes 6.
     */
    private int like_count;
    private int view_count;
    private int total_share_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(String is_liked) {
        this.is_liked = is_liked;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getTotal_share_count() {
        return total_share_count;
    }

    public void setTotal_share_count(int total_share_count) {
        this.total_share_count = total_share_count;
    }
}
