/*
 * Holds one token entry: token_number, doctor_token, doctor_id and name, all as Strings.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class TokenListModel {
    /**
     * token_number and doctor_token are separate and nothing ties them together; as text, a number
     * like "10" sorts before "9".
     */
    private String token_number;
    private String doctor_token;
    /**
     * doctor_id is text, matching StaffAppointmentModel.doctor_id.
     */
    private String doctor_id;
    private String name;

    public String getToken_number() {
        return token_number;
    }

    public void setToken_number(String token_number) {
        this.token_number = token_number;
    }

    public String getDoctor_token() {
        return doctor_token;
    }

    public void setDoctor_token(String doctor_token) {
        this.doctor_token = doctor_token;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
