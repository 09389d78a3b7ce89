/*
 * A flat holder for the values of one incoming message, with fields for chat, conference, payment,
 * question, event and other ids in a single shape. It has no logic: each setter stores its
 * argument and each getter returns it. A field that was never set reads 0 if it is an int and null
 * if it is a String, so callers must allow for both.
 */
package com.selnero.doctor.sixhundredone.firebase;

public class Message {
    /**
     * module_type_id is an int and module_type is a String; they are separate fields and nothing
     * keeps them in agreement.
     */
    private int module_type_id;
    private String title;
    private String message;
    private String module_type;
    /**
     * flag is free text; any branching on it is done by the caller.
     */
    private String flag;
    /**
     * thinapp_id is an int that reads 0 when absent, which cannot be told apart from a real value
     * of 0.
     */
    private int thinapp_id;
    /**
     * notification_date is kept as text with no parsing, so its format is whatever was set.
     */
    private String notification_date;
    /**
     * channel_id is an int here, while Subscriber keeps its channel_id as a long.
     */
    private int channel_id;
    /**
     * The question, payment, staff, service and customer ids are all ints that read 0 when unset,
     * while transaction_id is a String.
     */
    private int question_id;
    private int payment_id;
    private String transaction_id;
    private int staff_id;
    private int service_id;
    private int customer_id;
    private String role;
    /**
     * timeline_child_id is a String even though child_id further down is an int; the two are
     * independent fields.
     */
    private String timeline_child_id;
    /**
     * firebase_reference and chat_reference are separate Strings; neither is derived from the
     * other here.
     */
    private String firebase_reference;
    private String firebase_token;
    /**
     * from and to are plain Strings with no format check; to_username is a separate value that may
     * be left null.
     */
    private String from;
    private String to;
    /**
     * file_path_url is held as text with no URL validation.
     */
    private String file_path_url;
    private String to_username;
    /**
     * chat_notification_id and event_id are ints and read 0 when never set.
     */
    private int chat_notification_id;
    private int event_id;
    private String chat_reference;
    private String type;
    /**
     * child_id and conference_id are ints, each 0 when unset.
     */
    private int child_id;
    private int conference_id;
    /**
     * Dates and times come in several overlapping Strings: start_date, end_date, start_time and
     * end_time, plus start_datetime and start_endtime. Setting one never updates the others.
     */
    private String start_date;
    private String end_date;
    private String start_time;
    private String end_time;
    private String conference_name;
    /**
     * total_invitation is a String, so using it as a number needs parsing by the caller.
     */
    private String total_invitation;
    private String start_datetime;
    private String start_endtime;
    private String description;
    /**
     * silent is a String rather than a boolean, so any check on it compares text and must handle
     * null.
     */
    private String silent;
    /**
     * count is an int and defaults to 0 when never set.
     */
    private int count;

    public int getModule_type_id() {
        return module_type_id;
    }

    public void setModule_type_id(int module_type_id) {
        this.module_type_id = module_type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getThinapp_id() {
        return thinapp_id;
    }

    public void setThinapp_id(int thinapp_id) {
        this.thinapp_id = thinapp_id;
    }

    public String getNotification_date() {
        return notification_date;
    }

    public void setNotification_date(String notification_date) {
        this.notification_date = notification_date;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTimeline_child_id() {
        return timeline_child_id;
    }

    public void setTimeline_child_id(String timeline_child_id) {
        this.timeline_child_id = timeline_child_id;
    }

    public String getFirebase_reference() {
        return firebase_reference;
    }

    public void setFirebase_reference(String firebase_reference) {
        this.firebase_reference = firebase_reference;
    }

    public String getFirebase_token() {
        return firebase_token;
    }

    public void setFirebase_token(String firebase_token) {
        this.firebase_token = firebase_token;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFile_path_url() {
        return file_path_url;
    }

    public void setFile_path_url(String file_path_url) {
        this.file_path_url = file_path_url;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }

    public int getChat_notification_id() {
        return chat_notification_id;
    }

    public void setChat_notification_id(int chat_notification_id) {
        this.chat_notification_id = chat_notification_id;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public String getChat_reference() {
        return chat_reference;
    }

    public void setChat_reference(String chat_reference) {
        this.chat_reference = chat_reference;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public int getConference_id() {
        return conference_id;
    }

    public void setConference_id(int conference_id) {
        this.conference_id = conference_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getConference_name() {
        return conference_name;
    }

    public void setConference_name(String conference_name) {
        this.conference_name = conference_name;
    }

    public String getTotal_invitation() {
        return total_invitation;
    }

    public void setTotal_invitation(String total_invitation) {
        this.total_invitation = total_invitation;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public String getStart_endtime() {
        return start_endtime;
    }

    public void setStart_endtime(String start_endtime) {
        this.start_endtime = start_endtime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSilent() {
        return silent;
    }

    public void setSilent(String silent) {
        this.silent = silent;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
