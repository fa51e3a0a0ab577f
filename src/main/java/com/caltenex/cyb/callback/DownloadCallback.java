/*
 * No-op download hooks for start, progress, completion and error; subclasses override only the
 * ones they need.
 */
package com.caltenex.cyb.callback;

import java.io.File;

public class DownloadCallback {
    public void completed(File file){

    }

    public void started(){

    }

    public void progress(long progress, long max) {
    }

    public void error(Exception e) {
    }
}
