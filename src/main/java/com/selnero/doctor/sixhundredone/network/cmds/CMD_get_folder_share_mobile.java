/*
 * A Cmd for action get_folder_share_mobile; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_get_folder_share_mobile extends Cmd {
    public CMD_get_folder_share_mobile() {
        super("get_folder_share_mobile");
    }
}
