/*
 * A Cmd for action clipboard_tag_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDclipboard_tag_list extends Cmd {
    public CMDclipboard_tag_list() {
        super("clipboard_tag_list");
    }
}
