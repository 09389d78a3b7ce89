/*
 * Its action string is get_appointment_reminder_list, which getCmd returns for requests.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_get_appointment_reminder extends Cmd {
    public CMD_get_appointment_reminder() {
        super("get_appointment_reminder_list");
    }
}
