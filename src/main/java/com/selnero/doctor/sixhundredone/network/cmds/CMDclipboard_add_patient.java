/*
 * A Cmd for action clipboard_add_patient; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDclipboard_add_patient extends Cmd {
    public CMDclipboard_add_patient() {
        super("clipboard_add_patient");
    }
}
