/*
 * Its action string is unassigned_service_category_list, which getCmd returns for the request
 * path.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDGetAppointmentServiceListByCategory extends Cmd {
    public CMDGetAppointmentServiceListByCategory() {
        super("unassigned_service_category_list");
    }
}
