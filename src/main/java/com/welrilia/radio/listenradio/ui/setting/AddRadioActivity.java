/*
 * Runs a form for adding a radio channel: name, stream link, categories, country, optional
 * location and bitrate, and an optional avatar picture, ending with a Radio inserted through
 * RadioRepository on the io scheduler. onCreate shows the shared loadingDialog, fills countryList
 * from loadNames, and only then starts the LoadCategoriesTask load, so the two loads run one after
 * the other. The accept click checks the fields and either opens a bottom sheet to choose one
 * category or calls saveRadio directly. The avatar flow goes from the chooser dialog's listeners
 * to onActivityResult and then AvatarLoadTask, which sets picturePath; saveRadio later copies that
 * into radio.pic.
 */
package com.welrilia.radio.listenradio.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.ads.popup.ImageStorage;
import app.data.query.QuietErrorConsumer;
import app.data.query.InsertRadio;
import app.data.query.LoadCategoriesTask;
import app.data.query.RadioRepository;
import app.data.query.SwallowErrorConsumer;
import app.browser.dialog.LoadingDialog;
import app.ui.radio.CaptureImageListener;
import app.ui.radio.CategoryAdapter;
import app.ui.radio.DialogActionBinder;
import app.ui.radio.DismissClickListener;
import app.ui.radio.LoadCallback;
import app.ui.radio.PickImageListener;
import app.ui.radio.CategoryPickHandler;
import app.radio.core.main.util.AppUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AddRadioActivity extends AppCompatActivity {
    public static final int ZERO_VALUE = 0;

    @BindView(R.id.edtName)
    public EditText edtName;
    @BindView(R.id.edtLink)
    public EditText edtLink;
    @BindView(R.id.edtCat)
    public MultiAutoCompleteTextView edtCat;
    @BindView(R.id.edtCountry)
    public AutoCompleteTextView edtCountry;
    @BindView(R.id.btnAccept)
    public Button btnAccept;

    @BindView(R.id.ivAvatar)
    public ImageView ivAvatar;
    @BindView(R.id.edtLocation)
    public EditText edtLocation;
    @BindView(R.id.edtBitrate)
    public EditText edtBitrate;

    /**
     * Replaced by a new dialog on each avatar click; its camera and gallery listeners receive this
     * activity, and their results come back through onActivityResult.
     */
    public Dialog avatarDialog;

    /**
     * For request code 101 this is filled from the picked content's DATA column; for any other OK
     * result, whatever value it already holds is the file AvatarLoadTask decodes.
     */
    public String imagePath;

    /**
     * Empty means no avatar; AvatarLoadTask sets it to the stored image path, or back to empty on
     * failure, and saveRadio copies it into radio.pic.
     */
    public String picturePath = "";

    /**
     * Pixel size of the 72dp dimension, set in onCreate; AvatarLoadTask reads it on its background
     * thread to shrink pictures.
     */
    public int avatarSize = ZERO_VALUE;

    /**
     * Filled by the loadNames callback; saveRadio matches the typed country against it, so while
     * it is still empty no country counts as listed.
     */
    public List<String> countryList;
    public List<String> categories;
    public LoadingDialog loadingDialog;

    /**
     * Routes the accept, back and avatar clicks. Accept checks name, link, category and country in
     * that order, and the first empty one gets a toast and ends the click.
     */
    @OnClick({R.id.btnAccept, R.id.ivBack, R.id.llAvatar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAccept:
                if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
                   AppUtils.showToast("Enter channel name...");
                } else {
                    if (TextUtils.isEmpty(edtLink.getText().toString().trim())) {
                        AppUtils.showToast("Enter channel link...");
                    } else {
                        if (TextUtils.isEmpty(edtCat.getText().toString().trim())) {
                            AppUtils.showToast("Enter category...");
                        } else {
                            if (TextUtils.isEmpty(edtCountry.getText().toString().trim())) {
                                AppUtils.showToast("Enter country...");
                            } else {
                                String linkHttp = edtLink.getText().toString().trim();
                                if(!linkHttp.startsWith("http://") & !linkHttp.startsWith("https://") & !linkHttp.startsWith("rtsp://")){
                                    AppUtils.showToast("Enter the correct link format...");
                                }else{

                                    String cat = edtCat.getText().toString().trim();

                                    // Only one trailing comma is dropped; for example "Pop, Rock,"
                                    // becomes "Pop, Rock".
                                    if( cat.endsWith(",")){
                                        cat = cat.substring(0, cat.length() - 1);
                                    }

                                    if(cat.contains(",")){
                                        // Entries are not trimmed, so "Pop, Rock" splits into
                                        // "Pop" and " Rock". Trailing empty strings are discarded
                                        // by split, so "Pop,," becomes "Pop," above, splits to a
                                        // single entry, and is saved as "Pop,".
                                        String[]  array = cat.split(",");
                                        if(array.length>1){

                                            ArrayList<String> listCat = new ArrayList<>();
                                            listCat.addAll(Arrays.asList(array));

                                            // With two or more entries the user picks one in the
                                            // bottom sheet; the choice goes through
                                            // DialogActionBinder to CategoryCallback, which holds
                                            // this activity.
                                            CategoryPickHandler categoryCallback = new CategoryCallback(this);
                                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);

                                            View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.view_bottom_choose_main_cate, null);
                                            bottomSheetView.findViewById(R.id.ivClose).setOnClickListener(new DismissClickListener(bottomSheetDialog));

                                            RecyclerView rvListCate = bottomSheetView.findViewById(R.id.rvType);
                                            rvListCate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                                            rvListCate.setAdapter(new CategoryAdapter(this, listCat, new DialogActionBinder(bottomSheetDialog, categoryCallback)));

                                            bottomSheetDialog.setContentView(bottomSheetView);
                                            bottomSheetDialog.show();

                                            // Returning here stores nothing until a category is
                                            // picked from the sheet.
                                            return;
                                        }
                                    }

                                    // With a single category, the same text is passed as both
                                    // category and categoryOther.
                                    saveRadio(edtName.getText().toString().trim(),
                                            edtLink.getText().toString().trim(), cat,
                                            cat, edtCountry.getText().toString().trim());
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.llAvatar:
                avatarDialog = new Dialog(this);
                avatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                avatarDialog.setCancelable(true);
                avatarDialog.setCanceledOnTouchOutside(true);
                avatarDialog.setContentView(R.layout.dialog_chose_avatar);
                avatarDialog.findViewById(R.id.tvCamera).setOnClickListener(new CaptureImageListener(this));
                avatarDialog.findViewById(R.id.tvGallery).setOnClickListener(new PickImageListener(this));
                avatarDialog.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_radio);
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and fills every @BindView field and click handler.
        ButterKnife.bind(this, getWindow().getDecorView());

        this.avatarSize = getResources().getDimensionPixelSize(R.dimen.dimen_72dp);

        btnAccept.setClickable(true);
        btnAccept.setEnabled(true);
        btnAccept.setBackgroundResource(R.drawable.bkg_button_accept);

        countryList = new ArrayList<>();

        categories = new ArrayList<>();

        loadingDialog = new LoadingDialog(this);
        // Shown while the two loads below run.
        loadingDialog.show();

        RadioRepository.getInstance().loadNames(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> list) {
                countryList.addAll(list);

                RadioRepository repository = RadioRepository.getInstance();
                // LoadCallback receives the loaded categories through Loader, which carries this
                // activity.
                LoadCallback loadCallback = new LoadCallback(new Loader(AddRadioActivity.this));
                LoadCategoriesTask loadCategoriesTask = new LoadCategoriesTask(repository);
                // The load runs on the io scheduler and is delivered on the main thread. Errors go to
                // SwallowErrorConsumer.
                Single.create(loadCategoriesTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(loadCallback, SwallowErrorConsumer.INSTANCE);
            }
        });
    }

    /**
     * Decodes the chosen picture off the main thread. onPreExecute shows loadingDialog,
     * doInBackground returns a stored path or null, and onPostExecute applies that path on the
     * main thread.
     */
    public class AvatarLoadTask extends AsyncTask<Void, Void, String> {

        public String path;
        public Uri uri;

        public AvatarLoadTask(String path, Uri uri) {
            this.path = path;
            this.uri = uri;
        }

        @Override
        public String doInBackground(Void... voids) {

            // A null path makes the File constructor throw; the exception is caught, bitmapFile
            // stays null, and the task returns null.
            File bitmapFile = null;
            try {
                bitmapFile = new File(path);
            } catch (Exception e) {
            }

            // Only an existing regular file at path is decoded; otherwise the uri is never tried
            // and the result is null.
            if (bitmapFile != null && bitmapFile.exists() && !bitmapFile.isDirectory()) {
                Bitmap decodedBitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
                // If direct decoding fails, the bitmap is read through the content resolver from
                // uri; any exception is swallowed and leaves the bitmap null.
                if (decodedBitmap == null) {
                    try {
                        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        decodedBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                        parcelFileDescriptor.close();
                    } catch (Exception e) {

                    }
                }
                if (decodedBitmap != null) {
                    // If EXIF cannot be read, orientation stays undefined and no rotation is applied.
                    int orientation = ExifInterface.ORIENTATION_UNDEFINED;
                    try {
                        // Orientation is always read from the file path, even when the pixels came
                        // from uri.
                        ExifInterface exifInterface = new ExifInterface(bitmapFile.getAbsolutePath());
                        orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    } catch (Exception e) {
                    }
                    float degree = 0;
                    // Rotate 90 maps to 90 degrees, 180 to 180, and 270 to -90, which is the same
                    // turn; mirrored orientations leave degree at 0.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        degree = 90;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        degree = 180;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        degree = -90;
                    }

                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    // With degree 0 the same bitmap is returned.
                    Bitmap bitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // Scales down only when both sides exceed avatarSize, dividing by the smaller
                    // ratio so the shorter side lands on avatarSize. For example, with avatarSize
                    // 216 a 1080x1920 bitmap gives ratios 8.89 and 5, so scale is 5 and the result
                    // is 216x384; a 100x4000 bitmap is left as is.
                    if (width > avatarSize && height > avatarSize) {
                        float scale = Math.min((float) height / (float) avatarSize, (float) width / (float) avatarSize);
                        // The compound assignment casts the float quotient back to int, truncating
                        // any fraction.
                        width /= scale;
                        height /= scale;
                    }

                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

                    String savedPath = null;
                    try {
                        // If storing fails with an IOException, the result is null and
                        // onPostExecute treats it as a failed load.
                        savedPath = ImageStorage.saveBitmap(scaledBitmap);
                    } catch (IOException e) {
                    }
                    return savedPath;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty result resets picturePath, which discards any avatar chosen earlier.
            if (!TextUtils.isEmpty(result)) {
                picturePath = result;
                int cornerRadius = getResources().getDimensionPixelSize(R.dimen.dimen_8dp);

                AddRadioActivity activity = AddRadioActivity.this;
                Objects.requireNonNull(activity,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(result);
                // Center-crops the image, then rounds its corners by 8dp; if Glide cannot load the
                // file, the fallback drawable is shown.
                Transformation[] transformations = {new CenterCrop(), new RoundedCorners(cornerRadius)};
                requestBuilder.transform(new MultiTransformation<Bitmap>(transformations))
                        .error(R.drawable.svg_ic_browser).into(ivAvatar);
                loadingDialog.dialog.dismiss();
            } else {
                picturePath = "";
                // The dialog from onPreExecute closes on a failed load too.
                loadingDialog.dialog.dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground starts.
            loadingDialog.show();
        }
    }

    /**
     * The form's activity, for CategoryClickListener when a main category is picked.
     */
    public static class CategoryCallback implements CategoryPickHandler {
        public final AddRadioActivity activity;

        public CategoryCallback(AddRadioActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The form's activity, for LoadCallback once the categories are loaded.
     */
    public static class Loader {
        public final AddRadioActivity activity;

        public Loader(AddRadioActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Builds a Radio from the form and the avatar path and inserts it. A country that matches a
     * countryList entry, ignoring case, is kept as typed; otherwise its spaces are removed, so an
     * unlisted "New Land" is stored as "NewLand".
     */
    public final void saveRadio(String name, String link, String category, String categoryOther, String country) {
        boolean isHaveCountry = false;
        for (String item : countryList) {
            if(item.equalsIgnoreCase(country)){
                isHaveCountry = true;
                break;
            }
        }
        if(!isHaveCountry){
            country = country.replace(" ", "");
        }

        // New channels start unliked and active, with zero time values and an empty countryCode;
        // pic is empty when no avatar was loaded.
        Radio radio = new Radio();
        radio.name = name;
        radio.link = link;
        radio.category = category;
        radio.categoryOther = categoryOther;
        radio.country = country;
        radio.countryCode = "";
        radio.isLike = false;
        radio.isActive = true;
        radio.timeRecent = 0;
        radio.timeUpdate = 0;
        radio.pic = picturePath;
        String location = edtLocation.getText().toString().trim();
        if(!TextUtils.isEmpty(location)){
            radio.location = location;
        }else{
            // Without a location, the country after the space-stripping above is used.
            radio.location = country;
        }
        String bitrate = edtBitrate.getText().toString().trim();
        // The bitrate text is stored unchecked; an empty field becomes "96k".
        if(!TextUtils.isEmpty(bitrate)){
            radio.bitrate = bitrate;
        }else{
            radio.bitrate = "96k";
        }

        // insertCallback dismisses this dialog, and errors go to QuietErrorConsumer.
        loadingDialog.show();
        RadioRepository repository = RadioRepository.getInstance();
        // Runs on the main thread once the insert succeeds; finish closes the form.
        Consumer insertCallback = new Consumer() {
            @Override
            public void accept(Object o) {
                loadingDialog.dialog.dismiss();
                AppUtils.showToast("Added channel successfully.");
                finish();
            }
        };
        InsertRadio insertRadio = new InsertRadio(repository, radio);
        Single.create(insertRadio).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(insertCallback, QuietErrorConsumer.INSTANCE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled picks do nothing.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            // Request code 101 carries a content URI in data, which is resolved to a file path
            // through the MediaStore DATA column.
            if (requestCode == 101) {
                uri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imagePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                }
            }
            // Starts for every OK result; for codes other than 101, uri stays null and only the
            // stored imagePath is used.
            new AvatarLoadTask(imagePath, uri).execute();
        }
    }

}
