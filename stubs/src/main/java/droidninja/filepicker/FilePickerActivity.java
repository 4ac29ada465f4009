// Stand-in for droidninja FilePicker (its picker screens): lists MediaStore media or documents and returns the selected paths.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import droidninja.filepicker.models.Media;
import droidninja.filepicker.models.PhotoDirectory;
import droidninja.filepicker.utils.MediaStoreHelper;

public class FilePickerActivity extends Activity {
    static final String EXTRA_THEME = "PICKER_THEME", EXTRA_FOLDERS = "PICKER_FOLDERS", EXTRA_MAX = "PICKER_MAX", EXTRA_TYPES = "PICKER_TYPES";
    protected static final int IMAGES = 1, VIDEOS = 2, DOCS = 4;
    protected int types, max;
    protected boolean folders;
    protected ArrayList<String> selected;
    protected String resultKey;
    private final List<Media> shown = new ArrayList<>();
    private final List<PhotoDirectory> dirs = new ArrayList<>();
    private boolean showingFolders;
    private final LruCache<String, Bitmap> thumbs = new LruCache<>(200);
    private final ExecutorService loader = Executors.newFixedThreadPool(2);
    private TextView title;
    private BaseAdapter adapter;
    private int side;

    protected void configure(Intent in) {
        types = in.getIntExtra(EXTRA_TYPES, IMAGES);
        max = in.getIntExtra(EXTRA_MAX, 9);
        folders = in.getBooleanExtra(EXTRA_FOLDERS, false);
        boolean docs = (types & (IMAGES | VIDEOS)) == 0;
        selected = docs ? PickerManager.docFiles : PickerManager.mediaFiles;
        resultKey = docs ? "SELECTED_DOCS" : "SELECTED_PHOTOS";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        configure(getIntent());
        boolean docs = (types & (IMAGES | VIDEOS)) == 0;
        side = getResources().getDisplayMetrics().widthPixels / 3;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(this);
        title.setTextSize(18);
        title.setPadding(side / 10, 0, 0, 0);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(resultKey, new ArrayList<>(selected)));
                finish();
            }
        });
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        // Documents appear as one flat single-column list, whereas the library's document picker
        // splits them into tabs by file type.
        grid.setNumColumns(docs ? 1 : 3);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return showingFolders ? dirs.size() : shown.size();
            }

            @Override
            public Object getItem(int position) {
                return showingFolders ? dirs.get(position) : shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return docs ? docRow(position, (TextView) convertView) : cell(position, (FrameLayout) convertView);
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showingFolders) {
                    shown.clear();
                    shown.addAll(dirs.get(position).getMedias());
                    showingFolders = false;
                    adapter.notifyDataSetChanged();
                } else {
                    toggle(shown.get(position).getPath());
                }
            }
        });
        updateTitle();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Media> docList = (types & DOCS) != 0 ? MediaStoreHelper.queryDocs(FilePickerActivity.this) : new ArrayList<>();
                final List<PhotoDirectory> dirList = docs ? null : MediaStoreHelper.queryDirs(FilePickerActivity.this, (types & IMAGES) != 0, (types & VIDEOS) != 0, true, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (docs) shown.addAll(docList);
                        else if (folders) {
                            dirs.addAll(dirList);
                            showingFolders = true;
                        } else for (PhotoDirectory d : dirList) shown.addAll(d.getMedias());
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void toggle(String path) {
        if (selected.contains(path)) selected.remove(path);
        else if (max == 1) {
            selected.clear();
            selected.add(path);
        } else if (selected.size() >= max) {
            Toast.makeText(this, "You can select up to " + max + " files", Toast.LENGTH_SHORT).show();
        } else selected.add(path);
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        title.setText("Selected " + selected.size() + "/" + max);
    }

    private TextView docRow(int position, TextView row) {
        if (row == null) {
            row = new TextView(this);
            row.setPadding(side / 10, side / 10, side / 10, side / 10);
        }
        String path = shown.get(position).getPath();
        row.setText((selected.contains(path) ? "\u2713 " : "") + new File(path).getName());
        row.setBackgroundColor(selected.contains(path) ? 0x3300796B : Color.TRANSPARENT);
        return row;
    }

    private FrameLayout cell(int position, FrameLayout cell) {
        if (cell == null) {
            cell = new FrameLayout(this);
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(side, side));
            TextView label = new TextView(this);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0x88000000);
            label.setPadding(8, 4, 8, 4);
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        ImageView image = (ImageView) cell.getChildAt(0);
        TextView label = (TextView) cell.getChildAt(1);
        Media media;
        if (showingFolders) {
            PhotoDirectory dir = dirs.get(position);
            media = dir.getMedias().get(0);
            label.setText(dir.getName() + " (" + dir.getMedias().size() + ")");
            image.clearColorFilter();
        } else {
            media = shown.get(position);
            boolean on = selected.contains(media.getPath());
            label.setText((on ? "\u2713 " : "") + (media.isVideo() ? "Video" : ""));
            label.setVisibility(on || media.isVideo() ? View.VISIBLE : View.GONE);
            if (on) image.setColorFilter(0x66000000);
            else image.clearColorFilter();
        }
        showThumb(image, media);
        return cell;
    }

    private void showThumb(ImageView image, Media media) {
        String path = media.getPath();
        image.setTag(path);
        Bitmap cached = thumbs.get(path);
        image.setImageBitmap(cached);
        if (cached != null) return;
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap b = thumb(media);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (b != null) thumbs.put(path, b);
                        if (path.equals(image.getTag())) image.setImageBitmap(b);
                    }
                });
            }
        });
    }

    private Bitmap thumb(Media media) {
        if (media.isVideo()) return ThumbnailUtils.createVideoThumbnail(media.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.min(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= side) o.inSampleSize *= 2;
        return BitmapFactory.decodeFile(media.getPath(), o);
    }

    @Override
    public void onBackPressed() {
        if (folders && !showingFolders && !dirs.isEmpty()) {
            showingFolders = true;
            adapter.notifyDataSetChanged();
        } else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        loader.shutdownNow();
        super.onDestroy();
    }
}
