package com.galberex.metro;

public interface ProgressListener {
    /**
     * The meaning and range of progress values are set by the reporter.
     */
    public void onProgress(int progress);
}
