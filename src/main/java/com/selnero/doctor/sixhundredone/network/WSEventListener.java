/*
 * Single callback through which WSInteraction hands over a finished request's NetworkResponse.
 */
package com.selnero.doctor.sixhundredone.network;

public interface WSEventListener {
    void onWSResultEvent(NetworkResponse nResponse);
}
