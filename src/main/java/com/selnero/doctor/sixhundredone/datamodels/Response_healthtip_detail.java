/*
 * Holds one DashboardPages object under health_detail; it is a single item, not a list, and null
 * until set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class Response_healthtip_detail {
    private DashboardPages health_detail;

    public DashboardPages getHealth_detail() {
        return health_detail;
    }

    public void setHealth_detail(DashboardPages health_detail) {
        this.health_detail = health_detail;
    }
}
