// Stands in for bingoogolapple's BGAPhotoPicker (1.2.x) BGAPhotoPickerActivity: a grid of the
// device's photos (from MediaStore); a tap returns the tapped photo's file path as the result.
// The callers ask for one photo, so the camera folder, multiple choice, preselection and
// pause-on-scroll arguments are not used.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class BGAPhotoPickerActivity extends Activity {

    public static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";

    public static Intent newIntent(Context context, File imageDir, int maxChooseCount,
                                   ArrayList<String> selectedImages, boolean pauseOnScroll) {
        return new Intent(context, BGAPhotoPickerActivity.class);
    }

    /** The picked photos' file paths from the result Intent. */
    public static ArrayList<String> getSelectedImages(Intent data) {
        return data.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // All photos sit in one grid with no way to switch folders, unlike the library's picker,
        // whose title bar lets the user choose an album.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, queryPhotos()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView photo = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                photo.setLayoutParams(new AbsListView.LayoutParams(size, size));
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(new File(getItem(position))).into(photo);
                return photo;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = (String) parent.getItemAtPosition(position);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_IMAGES,
                    new ArrayList<>(Collections.singletonList(path))));
            // The result is returned on the first tap, with no confirm button as in the library's
            // picker.
            finish();
        });
        setContentView(grid);
    }

    /** File paths of the photos on the device, newest first. */
    private ArrayList<String> queryPhotos() {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }
}
