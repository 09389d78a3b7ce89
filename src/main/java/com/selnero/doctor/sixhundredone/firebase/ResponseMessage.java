/*
 * Declares an empty public class that adds no fields or methods.
 */
package com.selnero.doctor.sixhundredone.firebase;

public class ResponseMessage {
}
