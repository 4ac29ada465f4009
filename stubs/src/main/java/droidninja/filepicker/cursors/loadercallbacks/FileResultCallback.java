// Stand-in for droidninja FilePicker (FileResultCallback): receives the files a MediaStore query found.
package droidninja.filepicker.cursors.loadercallbacks;

import java.util.List;

public interface FileResultCallback<T> {
    void onResultCallback(List<T> files);
}
