// Stand-in for droidninja FilePicker (PickerManager): the files selected in the picker.
package droidninja.filepicker;

import java.util.ArrayList;

public class PickerManager {
    public static ArrayList<String> mediaFiles = new ArrayList<>();
    public static ArrayList<String> docFiles = new ArrayList<>();
    private static final PickerManager INSTANCE = new PickerManager();

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> getSelectedPhotos() {
        return mediaFiles;
    }
}
