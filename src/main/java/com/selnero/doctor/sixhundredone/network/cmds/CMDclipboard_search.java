/*
 * A Cmd for action clipboard_search; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDclipboard_search extends Cmd {
    public CMDclipboard_search() {
        super("clipboard_search");
    }
}
