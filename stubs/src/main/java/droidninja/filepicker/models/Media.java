// Stand-in for droidninja FilePicker (Media): one image, video or document in the MediaStore.
package droidninja.filepicker.models;

public class Media {
    private final int id;
    private final String path;
    private final boolean video;

    public Media(int id, String path, boolean video) {
        this.id = id;
        this.path = path;
        this.video = video;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }
}
