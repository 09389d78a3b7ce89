/*
 * Sets the action name to contact_us; the body starts as an empty object.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDContactusSetting extends Cmd {
    public CMDContactusSetting() {
        super("contact_us");
    }
}
