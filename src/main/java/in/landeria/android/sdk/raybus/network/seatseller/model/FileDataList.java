/*
 * Wraps a list of FileData entries that starts empty and can be replaced or appended to.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.ArrayList;
import java.util.List;

public class FileDataList {

    private List<FileData> files = new ArrayList<>();

    public List<FileData> getFiles() {
        return files;
    }

    public FileDataList() {
    }

    /**
     * Keeps the given list itself rather than a copy; a null or unmodifiable list makes addFile
     * throw.
     */
    public FileDataList(List<FileData> files) {
        this.files = files;
    }

    public void setFiles(List<FileData> files) {
        this.files = files;
    }

    public void addFile(FileData fileData) {
        this.files.add(fileData);
    }

    @Override
    public String toString() {
        return "FileDataList{" +
                "files=" + files +
                '}';
    }
}
