/*
 * A Cmd for action medicine_reminder_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDmedicine_reminder_list extends Cmd {
    public CMDmedicine_reminder_list() {
        super("medicine_reminder_list");
    }
}
