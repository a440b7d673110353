package com.zalneren.callsautoresponder.service;

/**
 * Progress of a background export (ExportLogsIntentService), called on the service's thread.
 */
public interface ProgressListener {
    /** Percent written so far. */
    void onProgress(int percent);

    /** errorCode 1: the export succeeded, 2: it failed (msg tells why). */
    void onFinish(int errorCode, String msg);
}
