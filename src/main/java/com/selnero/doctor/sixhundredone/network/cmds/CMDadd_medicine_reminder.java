/*
 * Its action string is medicine_reminder_add, which getCmd returns for requests.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDadd_medicine_reminder extends Cmd {
    public CMDadd_medicine_reminder() {
        super("medicine_reminder_add");
    }
}
