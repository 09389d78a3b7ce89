/*
 * Sets the action name to get_list_all_payment_item; the body starts empty.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDGetListAllPaymentItem extends Cmd {
    public CMDGetListAllPaymentItem() {
        super("get_list_all_payment_item");
    }
}
