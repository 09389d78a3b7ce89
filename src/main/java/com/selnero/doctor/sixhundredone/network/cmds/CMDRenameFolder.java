/*
 * A Cmd for action rename_folder; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDRenameFolder extends Cmd {
    public CMDRenameFolder() {
        super("rename_folder");
    }
}
