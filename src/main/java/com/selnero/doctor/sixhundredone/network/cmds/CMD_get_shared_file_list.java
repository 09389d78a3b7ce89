/*
 * A Cmd for action get_shared_file_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_get_shared_file_list extends Cmd {
    public CMD_get_shared_file_list() {
        super("get_shared_file_list");
    }
}
