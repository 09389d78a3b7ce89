/*
 * Describes one payment item: ids, a title, dates, discount settings, amounts, delivery and
 * display markers, a payment type and an image path. Every value is a String kept through plain
 * accessors, so money and dates are stored as text and never parsed or computed here.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class PaymentListModel {
    private String id;
    private String app_payment_transaction_id;
    private String last_date;
    private String title;
    /**
     * discount_enable and discount_value are separate fields. Nothing here applies the discount,
     * so total_amount is not recalculated when amount or the discount changes.
     */
    private String discount_enable;
    private String discount_value;
    private String amount;
    /**
     * Because amounts are Strings, arithmetic needs parsing: with +, "100" and "20" join into
     * "10020". Callers must convert both values before combining them.
     */
    private String total_amount;
    private String home_delivery;
    /**
     * show_last_date is a text marker independent of last_date. Setting one leaves the other
     * untouched.
     */
    private String show_last_date;
    private String payment_type;
    private String image_path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_payment_transaction_id() {
        return app_payment_transaction_id;
    }

    public void setApp_payment_transaction_id(String app_payment_transaction_id) {
        this.app_payment_transaction_id = app_payment_transaction_id;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscount_enable() {
        return discount_enable;
    }

    public void setDiscount_enable(String discount_enable) {
        this.discount_enable = discount_enable;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public void setDiscount_value(String discount_value) {
        this.discount_value = discount_value;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getHome_delivery() {
        return home_delivery;
    }

    public void setHome_delivery(String home_delivery) {
        this.home_delivery = home_delivery;
    }

    public String getShow_last_date() {
        return show_last_date;
    }

    public void setShow_last_date(String show_last_date) {
        this.show_last_date = show_last_date;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }
}
