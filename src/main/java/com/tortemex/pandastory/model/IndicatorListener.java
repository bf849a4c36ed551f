package com.tortemex.pandastory.model;

/**
 * Marks the host of the download list fragments (ProgramListActivity, with its tab indicator).
 */
public interface IndicatorListener {
}
