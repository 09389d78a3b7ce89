/*
 * Holds an alphabet string together with an int offset; both are read and written through plain
 * accessors, with no checks.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class AlphaBetList {
    private String alphabet;
    private int offset;

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
