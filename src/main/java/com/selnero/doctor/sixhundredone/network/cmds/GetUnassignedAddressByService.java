/*
 * A Cmd for action get_unassigned_address_list_by_service; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class GetUnassignedAddressByService extends Cmd {
    public GetUnassignedAddressByService() {
        super("get_unassigned_address_list_by_service");
    }
}
