/*
 * A Cmd for action get_subscriber_list_for_dropdown; TabActivity adds offset and search.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_get_subscriber_list_for_dropdown extends Cmd {
    public CMD_get_subscriber_list_for_dropdown() {
        super("get_subscriber_list_for_dropdown");
    }
}
