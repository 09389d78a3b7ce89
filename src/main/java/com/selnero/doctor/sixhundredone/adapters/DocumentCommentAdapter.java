package com.selnero.doctor.sixhundredone.adapters;

/**
 * Only a field type in FileListAdapter; nothing creates it.
 */
public class DocumentCommentAdapter {
}
