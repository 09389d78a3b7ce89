/*
 * A Cmd for action get_my_folder_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_get_my_folder_list extends Cmd {
    public CMD_get_my_folder_list() {
        super("get_my_folder_list");
    }
}
