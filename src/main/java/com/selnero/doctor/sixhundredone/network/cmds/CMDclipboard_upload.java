/*
 * A Cmd for action clipboard_upload; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDclipboard_upload extends Cmd {
    public CMDclipboard_upload() {
        super("clipboard_upload");
    }
}
