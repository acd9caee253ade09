package com.galberex.metro;

public interface ResultListener {
    /**
     * The meaning of result values is set by the code that reports them.
     */
    public void onResult(int result);
}
