/*
 * Sets the action name to add_share; the body starts as an empty object.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDShareFolder extends Cmd {
    public CMDShareFolder() {
        super("add_share");
    }
}
