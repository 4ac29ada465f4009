// Stand-in for droidninja FilePicker (PhotoDirectory): the media of one MediaStore bucket (folder).
package droidninja.filepicker.models;

import java.util.ArrayList;
import java.util.List;

public class PhotoDirectory {
    private final String name;
    private final List<Media> medias = new ArrayList<>();

    public PhotoDirectory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Media> getMedias() {
        return medias;
    }
}
