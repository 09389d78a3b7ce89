/*
 * A Cmd for action add_file_to_folder_permission; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDadd_file_to_folder_permission extends Cmd {
    public CMDadd_file_to_folder_permission() {
        super("add_file_to_folder_permission");
    }
}
