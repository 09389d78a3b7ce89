/*
 * A Cmd for action clipboard_add_tag; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDclipboard_add_tag extends Cmd {
    public CMDclipboard_add_tag() {
        super("clipboard_add_tag");
    }
}
