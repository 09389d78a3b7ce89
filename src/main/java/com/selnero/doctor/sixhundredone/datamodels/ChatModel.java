/*
 * Carries one stored notification between ChatDao and its callers: addNotification reads its
 * getters into the table's columns, and getNotificationList fills a new instance from each row.
 * Most fields map one to one onto a column of the same name; chat_image is the exception and goes
 * to the image column.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class ChatModel {
    /**
     * notification_id is filled from the row by getNotificationList; addNotification does not
     * write it, so a model built for insert keeps 0 here.
     */
    private int notification_id;
    private int channel_id;
    /**
     * module_type is what getAllTotalCount filters on: CHAT and SUPPORT_CHAT rows are left out,
     * and a null value counts as empty, so that row is still counted.
     */
    private String module_type;
    private int app_id;
    private int child_id;
    private int service_id;
    /**
     * get_chat_notification_id reads this value back from the highest-numbered row of a chat, or 0
     * when the chat has none.
     */
    private int chat_notification_id;
    /**
     * module_type_id is public, so code can set it directly as well as through its setter;
     * getDocumentUnReadCount matches it against a folder id for DOCUMENT rows.
     */
    public int module_type_id;
    private String module_title;
    /**
     * Stored in and read from the column named image, not chat_image.
     */
    private String chat_image;
    private String to_username;
    /**
     * is_read is a String here but stored as an integer. addNotification always writes 0 and
     * ignores this field, and reading a row back gives its text form such as "0".
     */
    private String is_read;
    private String firebase_token;
    private String module_description;
    /**
     * ChatDao counts, marks read, deletes and looks up chat_notification_id by this value, acting
     * on every row that shares it.
     */
    private String chat_reference;
    private String from_number;
    private String day_type;
    /**
     * getUnreadflagCount matches flag exactly.
     */
    private String flag;
    private String role;
    private String transaction_id;
    private String notification_date;
    private String to_number;
    private String silent;

    public int getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(int notification_id) {
        this.notification_id = notification_id;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getChat_notification_id() {
        return chat_notification_id;
    }

    public void setChat_notification_id(int chat_notification_id) {
        this.chat_notification_id = chat_notification_id;
    }

    public int getModule_type_id() {
        return module_type_id;
    }

    public void setModule_type_id(int module_type_id) {
        this.module_type_id = module_type_id;
    }

    public String getModule_title() {
        return module_title;
    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
    }

    public String getChat_image() {
        return chat_image;
    }

    public void setChat_image(String chat_image) {
        this.chat_image = chat_image;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getFirebase_token() {
        return firebase_token;
    }

    public void setFirebase_token(String firebase_token) {
        this.firebase_token = firebase_token;
    }

    public String getModule_description() {
        return module_description;
    }

    public void setModule_description(String module_description) {
        this.module_description = module_description;
    }

    public String getChat_reference() {
        return chat_reference;
    }

    public void setChat_reference(String chat_reference) {
        this.chat_reference = chat_reference;
    }

    public String getFrom_number() {
        return from_number;
    }

    public void setFrom_number(String from_number) {
        this.from_number = from_number;
    }

    public String getDay_type() {
        return day_type;
    }

    public void setDay_type(String day_type) {
        this.day_type = day_type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getNotification_date() {
        return notification_date;
    }

    public void setNotification_date(String notification_date) {
        this.notification_date = notification_date;
    }

    public String getTo_number() {
        return to_number;
    }

    public void setTo_number(String to_number) {
        this.to_number = to_number;
    }

    public String getSilent() {
        return silent;
    }

    public void setSilent(String silent) {
        this.silent = silent;
    }
}
