// Stand-in for the othershe DUtil downloader (not served): a file's bytes for an upload form field.
package com.othershe.dutil.data;

public class UploadByte {
    private final String name;
    private final String filename;
    private final byte[] bytes;

    /** name: the form field; filename: the file name sent; bytes: the content. */
    public UploadByte(String name, String filename, byte[] bytes) {
        this.name = name;
        this.filename = filename;
        this.bytes = bytes;
    }

    public String getName() {
        return name;
    }

    public String getFilename() {
        return filename;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
