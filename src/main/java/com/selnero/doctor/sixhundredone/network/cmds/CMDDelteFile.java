/*
 * A Cmd for action delete_file; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDDelteFile extends Cmd {
    public CMDDelteFile() {
        super("delete_file");
    }
}
