/*
 * A Cmd for action delete_folder; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDDeleteDolder extends Cmd {
    public CMDDeleteDolder() {
        super("delete_folder");
    }
}
