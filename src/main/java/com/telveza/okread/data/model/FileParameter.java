/*
 * Pairs a local file path with its matching path on the server; the empty constructor leaves both
 * public fields null.
 */
package com.telveza.okread.data.model;

public class FileParameter {

    public FileParameter(String localFilePath, String serverFilePath) {
        this.localFilePath = localFilePath;
        this.serverFilePath = serverFilePath;
    }

    public FileParameter() {
    }

    public String localFilePath;
    public String serverFilePath;

    @Override
    public String toString() {
        return "FileParameter(" +
                "localFilePath=" + localFilePath +
                ", serverFilePath=" + serverFilePath +
                ")";
    }
}
