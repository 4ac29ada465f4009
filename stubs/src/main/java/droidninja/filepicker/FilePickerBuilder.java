// Stand-in for droidninja FilePicker (FilePickerBuilder): opens FilePickerActivity for photos/videos (request 233) or documents (234).
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {
    public static final int REQUEST_CODE_PHOTO = 233, REQUEST_CODE_DOC = 234;
    private final Intent intent = new Intent();
    private ArrayList<String> selected = new ArrayList<>();
    private boolean video, docs;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        intent.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        return this;
    }

    public FilePickerBuilder showFolderView(boolean show) {
        intent.putExtra(FilePickerActivity.EXTRA_FOLDERS, show);
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> files) {
        selected = files;
        return this;
    }

    public FilePickerBuilder setMaxCount(int max) {
        intent.putExtra(FilePickerActivity.EXTRA_MAX, max);
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean enabled) {
        docs = enabled;
        return this;
    }

    /** This picker has no camera tile, so there is nothing to switch. */
    public FilePickerBuilder enableCameraSupport(boolean enabled) {
        return this;
    }

    public FilePickerBuilder addVideoPicker() {
        video = true;
        return this;
    }

    public void pickPhoto(Activity activity) {
        for (String f : selected) if (!PickerManager.mediaFiles.contains(f)) PickerManager.mediaFiles.add(f);
        start(activity, FilePickerActivity.IMAGES | (video ? FilePickerActivity.VIDEOS : 0), REQUEST_CODE_PHOTO);
    }

    public void pickFile(Activity activity) {
        for (String f : selected) if (!PickerManager.docFiles.contains(f)) PickerManager.docFiles.add(f);
        start(activity, docs ? FilePickerActivity.DOCS : 0, REQUEST_CODE_DOC);
    }

    private void start(Activity activity, int types, int requestCode) {
        intent.setClass(activity, FilePickerActivity.class).putExtra(FilePickerActivity.EXTRA_TYPES, types);
        activity.startActivityForResult(intent, requestCode);
    }
}
