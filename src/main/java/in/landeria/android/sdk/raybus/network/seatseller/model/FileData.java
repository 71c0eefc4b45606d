/*
 * Describes a file: its name, extension, size, raw bytes, a DOCUMENT_TYPE and a pan flag, with
 * accessors and a toString.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.Arrays;

public class FileData {

    private String fileName;
    private String fileExtension;
    /**
     * This is a boxed Double, so the size is null until set, and unboxing it before then throws
     * NullPointerException.
     */
    private Double fileSizeInKB;
    /**
     * The array is stored and returned by reference. Changing its bytes after setContent or
     * getContent also changes this object's content.
     */
    private byte[] content;
    private DOCUMENT_TYPE documentType;
    /**
     * Primitive, so it defaults to false.
     */
    private boolean pan;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public Double getFileSizeInKB() {
        return fileSizeInKB;
    }

    public void setFileSizeInKB(Double fileSizeInKB) {
        this.fileSizeInKB = fileSizeInKB;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public DOCUMENT_TYPE getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DOCUMENT_TYPE documentType) {
        this.documentType = documentType;
    }

    public boolean isPan() {
        return pan;
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte as a number, so a 1000-byte file adds a thousand
        // comma-separated values to this string.
        return "FileData{" +
                "fileName='" + fileName + '\'' +
                ", fileExtension='" + fileExtension + '\'' +
                ", fileSizeInKB=" + fileSizeInKB +
                ", content=" + Arrays.toString(content) +
                ", documentType=" + documentType +
                ", pan=" + pan +
                '}';
    }
}
