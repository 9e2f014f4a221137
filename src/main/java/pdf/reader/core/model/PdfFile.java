/*
 * Carries one document found by AppUtils.addFiles, from the storage scan to the list rows and on
 * to the reader. Every field is filled once by the scanner, except the id, which getPdfFiles sets
 * to the position after sorting. The type is Serializable so a whole instance can go in an intent
 * or broadcast extra.
 */
package pdf.reader.core.model;

import java.io.Serializable;

public class PdfFile implements Serializable {

    /** 0 PDF; 1, 2 doc and docx; 3, 4 ppt and pptx; 5, 6 xls and xlsx. */
    private int fileType;
    /**
     * This holds the index in the sorted list of one scan, from 0 up to the count minus 1. It has
     * no getter.
     */
    private int id;
    private String name;
    private String path;
    /**
     * The date is pre-formatted as dd-MM-yyyy for display; date sorting uses lastModified instead.
     */
    private String date;
    /**
     * Milliseconds since the epoch, taken from File.lastModified, where 0 means unknown.
     */
    private long lastModified;
    /**
     * Size in bytes, from File.length. Size sorting compares this value.
     */
    private long size;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
