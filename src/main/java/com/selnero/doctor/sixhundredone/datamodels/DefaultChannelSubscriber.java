package com.selnero.doctor.sixhundredone.datamodels;

/**
 * Only a field type in FileListAdapter and TabFileListAdapter; nothing fills it.
 */
public class DefaultChannelSubscriber {
}
