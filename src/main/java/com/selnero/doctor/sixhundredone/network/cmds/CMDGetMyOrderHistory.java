/*
 * Its action string is get_my_order_hisotry, exactly as getCmd returns it.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDGetMyOrderHistory extends Cmd {
    public CMDGetMyOrderHistory() {
        super("get_my_order_hisotry");
    }
}
