/*
 * A Cmd for action medicine_reminder_edit; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDmedicine_reminder_edit extends Cmd {
    public CMDmedicine_reminder_edit() {
        super("medicine_reminder_edit");
    }
}
