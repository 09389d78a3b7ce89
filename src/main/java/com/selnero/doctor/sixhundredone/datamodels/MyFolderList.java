/*
 * Describes one folder: its int id, name, path and description, its counts, its sharing and
 * permission markers, child details, creation time, and a user name and mobile number. Every value
 * except the id is a String, set and read through plain accessors with no parsing. Counts and
 * yes-or-no markers therefore keep whatever text they were given, and they start as null.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class MyFolderList {
    private int id;
    private String folder_name;
    private String folder_path;
    private String description;
    /**
     * Both counts are Strings, so adding one file means parsing, incrementing and writing the text
     * back, for example "3" becomes "4". A null or non-numeric value makes Integer.parseInt throw.
     */
    private String total_file_count;
    private String total_memo_count;
    /**
     * The sharing, add-file, instruction-bucket, owner and child markers are all text, not
     * booleans, so checks on them depend on the exact string stored.
     */
    private String is_folder_shared;
    /**
     * total_shared is also text and is not kept in step with is_folder_shared. Each is set
     * separately, so the two can disagree.
     */
    private String total_shared;
    private String allow_add_file;
    private String is_instruction_bucket;
    private String is_owner;
    private String is_child;
    /**
     * The three child fields are independent of is_child. Setting is_child does not clear or fill
     * them.
     */
    private String child_name;
    private String child_number;
    private String child_mobile;
    private String created;
    /**
     * username and mobile sit beside the folder data and are not linked to child_mobile, so each
     * keeps its own value.
     */
    private String username;
    private String mobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getFolder_path() {
        return folder_path;
    }

    public void setFolder_path(String folder_path) {
        this.folder_path = folder_path;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTotal_file_count() {
        return total_file_count;
    }

    public void setTotal_file_count(String total_file_count) {
        this.total_file_count = total_file_count;
    }

    public String getTotal_memo_count() {
        return total_memo_count;
    }

    public void setTotal_memo_count(String total_memo_count) {
        this.total_memo_count = total_memo_count;
    }

    public String getIs_folder_shared() {
        return is_folder_shared;
    }

    public void setIs_folder_shared(String is_folder_shared) {
        this.is_folder_shared = is_folder_shared;
    }

    public String getTotal_shared() {
        return total_shared;
    }

    public void setTotal_shared(String total_shared) {
        this.total_shared = total_shared;
    }

    public String getAllow_add_file() {
        return allow_add_file;
    }

    public void setAllow_add_file(String allow_add_file) {
        this.allow_add_file = allow_add_file;
    }

    public String getIs_instruction_bucket() {
        return is_instruction_bucket;
    }

    public void setIs_instruction_bucket(String is_instruction_bucket) {
        this.is_instruction_bucket = is_instruction_bucket;
    }

    public String getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(String is_owner) {
        this.is_owner = is_owner;
    }

    public String getIs_child() {
        return is_child;
    }

    public void setIs_child(String is_child) {
        this.is_child = is_child;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getChild_number() {
        return child_number;
    }

    public void setChild_number(String child_number) {
        this.child_number = child_number;
    }

    public String getChild_mobile() {
        return child_mobile;
    }

    public void setChild_mobile(String child_mobile) {
        this.child_mobile = child_mobile;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
