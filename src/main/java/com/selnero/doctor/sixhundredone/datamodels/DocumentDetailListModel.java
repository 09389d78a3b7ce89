/*
 * Describes one stored document: its file name, path, type, size and captions, listing and owner
 * details, a download key, memo text and label, plus an int toggle and a downloading flag. All
 * values go through plain getters and setters with no checks or conversions, so each String field
 * is null and each int field is 0 until set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class DocumentDetailListModel {
    private int id;
    private String file_name;
    private String file_path;
    private String file_type;
    /**
     * File size is text, not a number, so sorting or arithmetic on it needs parsing by the caller.
     * Any text, including a blank, is stored exactly as given.
     */
    private String file_size;
    /**
     * Two caption fields, file_caption and caption, exist side by side. Neither setter touches the
     * other, so they can hold different values.
     */
    private String file_caption;
    private String caption;
    private String listing_type;
    private String created;
    private String name;
    private String download_key;
    private String memo_text;
    private String memo_label;
    /**
     * Ownership is a String rather than a boolean, so tests on it depend on the exact text stored.
     */
    private String is_owner;
    private int user_id;
    /**
     * Toggle is an int with no range enforced, so any value, including a negative, is kept.
     */
    private int toggle;
    /**
     * The downloading flag starts false and changes only through setDwonloading. Nothing here
     * resets it, so a caller that sets it true has to set it false again itself.
     */
    private boolean dwonloading;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_caption() {
        return file_caption;
    }

    public void setFile_caption(String file_caption) {
        this.file_caption = file_caption;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getListing_type() {
        return listing_type;
    }

    public void setListing_type(String listing_type) {
        this.listing_type = listing_type;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownload_key() {
        return download_key;
    }

    public void setDownload_key(String download_key) {
        this.download_key = download_key;
    }

    public String getMemo_text() {
        return memo_text;
    }

    public void setMemo_text(String memo_text) {
        this.memo_text = memo_text;
    }

    public String getMemo_label() {
        return memo_label;
    }

    public void setMemo_label(String memo_label) {
        this.memo_label = memo_label;
    }

    public String getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(String is_owner) {
        this.is_owner = is_owner;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getToggle() {
        return toggle;
    }

    public void setToggle(int toggle) {
        this.toggle = toggle;
    }

    public boolean isDwonloading() {
        return dwonloading;
    }

    public void setDwonloading(boolean dwonloading) {
        this.dwonloading = dwonloading;
    }
}
