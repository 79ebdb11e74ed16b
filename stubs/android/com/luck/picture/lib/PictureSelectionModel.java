/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry here serves:
 * only the members the app calls, written from its callers.
 * The picking itself: the device's own picker (ACTION_GET_CONTENT) or camera
 * (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE into a file shared through the app's
 * FileProvider "<package>.fileProvider"), started for result through the activity's
 * ActivityResultRegistry; each picked item is copied into the cache dir so that LocalMedia
 * carries a plain file path. Crop, compress and the look of the picker are not done here:
 * those options are accepted and ignored.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择参数与发起选择
 */
public class PictureSelectionModel {
    private final Activity mActivity;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private ActivityResultLauncher<Intent> mLauncher;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        mActivity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /**
     * The library's own picker stops the user at this count, but the system picker here has no
     * such cap, so collect just keeps the first maxSelectNum items.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    // 以下选项由系统选择器自行处理或不做（裁剪、压缩、界面样式），只保留链式调用
    public PictureSelectionModel imageEngine(ImageEngine engine) { return this; }
    public PictureSelectionModel loadCacheResourcesCallback(CacheResourcesEngine engine) { return this; }
    public PictureSelectionModel setPictureUIStyle(PictureSelectorUIStyle style) { return this; }
    public PictureSelectionModel theme(int themeStyleId) { return this; }
    /**
     * Ignored: the library would show these items as already selected, but the system picker
     * starts with none.
     */
    public PictureSelectionModel selectionData(List<LocalMedia> selectionData) { return this; }
    /**
     * Ignored: the library makes the user pick at least this many, while here a single item is
     * accepted.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) { return this; }
    public PictureSelectionModel imageSpanCount(int imageSpanCount) { return this; }
    public PictureSelectionModel isWeChatStyle(boolean b) { return this; }
    public PictureSelectionModel isMaxSelectEnabledMask(boolean b) { return this; }
    public PictureSelectionModel isReturnEmpty(boolean b) { return this; }
    public PictureSelectionModel isOriginalImageControl(boolean b) { return this; }
    public PictureSelectionModel isEditorImage(boolean b) { return this; }
    public PictureSelectionModel isSingleDirectReturn(boolean b) { return this; }
    public PictureSelectionModel isPreviewImage(boolean b) { return this; }
    /**
     * Ignored: the library's gallery offers a camera tile, whereas here shooting is done only
     * through openCamera.
     */
    public PictureSelectionModel isCamera(boolean b) { return this; }
    public PictureSelectionModel isUseCustomCamera(boolean b) { return this; }
    public PictureSelectionModel isCompress(boolean b) { return this; }
    public PictureSelectionModel compressQuality(int quality) { return this; }
    public PictureSelectionModel minimumCompressSize(int size) { return this; }
    public PictureSelectionModel isEnableCrop(boolean b) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel isCropDragSmoothToCenter(boolean b) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }
    public PictureSelectionModel showCropFrame(boolean b) { return this; }
    public PictureSelectionModel showCropGrid(boolean b) { return this; }
    public PictureSelectionModel cutOutQuality(int quality) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }
    public PictureSelectionModel freeStyleCropMode(int mode) { return this; }
    public PictureSelectionModel closeAndroidQChangeWH(boolean b) { return this; }
    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean b) { return this; }
    public PictureSelectionModel isAndroidQTransform(boolean b) { return this; }
    public PictureSelectionModel glideOverride(int width, int height) { return this; }
    public PictureSelectionModel isAutoScalePreviewImage(boolean b) { return this; }

    /**
     * 打开系统相册/相机，选好后回调 onResult，取消或没选到时回调 onCancel
     */
    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        final File outFile = camera ? newCacheFile(mimeType == PictureMimeType.ofVideo() ? "mp4" : "jpg") : null;
        Intent intent = camera ? cameraIntent(outFile) : galleryIntent();
        // The library works from any Activity, but this cast throws ClassCastException unless the
        // activity is a ComponentActivity.
        mLauncher = ((ComponentActivity) mActivity).getActivityResultRegistry().register("picture_selector",
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        mLauncher.unregister();
                        List<LocalMedia> list = result.getResultCode() == Activity.RESULT_OK
                                ? collect(result.getData(), outFile) : new ArrayList<LocalMedia>();
                        // An empty result always means onCancel here, even after
                        // isReturnEmpty(true), for which the library passes an empty list to
                        // onResult.
                        if (list.isEmpty()) {
                            listener.onCancel();
                        } else {
                            listener.onResult(list);
                        }
                    }
                });
        try {
            mLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            // 设备上没有相册/相机应用
            mLauncher.unregister();
            listener.onCancel();
        }
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == PictureMimeType.ofAll()) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType(mimeType == PictureMimeType.ofVideo() ? "video/*" : "image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        return intent;
    }

    private Intent cameraIntent(File outFile) {
        Intent intent = new Intent(mimeType == PictureMimeType.ofVideo()
                ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", outFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * 相机：拍好的文件；相册：选中的各项拷贝到缓存目录（最多 maxSelectNum 项）
     */
    private List<LocalMedia> collect(Intent data, File outFile) {
        List<LocalMedia> list = new ArrayList<>();
        if (camera) {
            if (outFile.length() > 0) {
                list.add(new LocalMedia(outFile.getAbsolutePath()));
            }
            return list;
        }
        if (data == null) {
            return list;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
        for (int i = 0; i < uris.size() && list.size() < max; i++) {
            File file = copyToCache(uris.get(i));
            if (file != null) {
                list.add(new LocalMedia(file.getAbsolutePath()));
            }
        }
        return list;
    }

    private File copyToCache(Uri uri) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mActivity.getContentResolver().getType(uri));
        File file = newCacheFile(ext == null ? "jpg" : ext);
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    private File newCacheFile(String ext) {
        return new File(getCacheDir(mActivity), System.nanoTime() + "." + ext);
    }

    /**
     * 选择器的缓存目录
     */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }
}
