package com.selnero.doctor.sixhundredone.datamodels;

public class AlphaBetList {
}
