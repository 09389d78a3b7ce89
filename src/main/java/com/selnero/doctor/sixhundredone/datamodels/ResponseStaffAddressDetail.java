/*
 * Holds a single StaffAddressDetailModel under detail, not a list; the getter returns null until
 * it is set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class ResponseStaffAddressDetail {
    private StaffAddressDetailModel detail;

    public StaffAddressDetailModel getDetail() {
        return detail;
    }

    public void setDetail(StaffAddressDetailModel detail) {
        this.detail = detail;
    }
}
