/*
 * Lets a caller pick or shoot photos and videos through the PictureSelector library and get them
 * back as an Activity result. An actionStart overload packs the options into Intent extras, and
 * handIntent copies them into the fields. initViews then either shows the camera, video, album and
 * cancel buttons or goes straight into a picker. Each of the four picker methods builds its
 * PictureSelector configuration from those shared fields. On success every picker callback returns
 * the LocalMedia list, packed by PictureSelector.putIntentResult, with RESULT_OK; on cancel it
 * returns RESULT_CANCELED, and both close through finishAc. handIntent has to run before
 * initViews, because button visibility and the automatic opening read the flags it sets.
 */
package com.calrivan.gaokao.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.picture.GlideCacheEngine;
import com.calrivan.gaokao.picture.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能描述: 图片/视频选择与拍摄
 */
public class PictureSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Button references filled in initViews. tvPictureMv and its divider viewLineMv are hidden
     * unless isAll is set, so the video recording path through useMV can only be reached when
     * videos are allowed.
     */
    TextView tvPictureCamera;
    TextView tvPictureMv;
    View viewLineMv;
    TextView tvPictureAlbum;
    TextView tvPictureCancel;
    //是否开启头像类型的裁剪
    private boolean isHeaderCover = false;
    //是否需要裁剪
    private boolean isUCrop = false;
    //是否包含视频
    private boolean isAll = false;
    //是否直接打开相册
    private boolean isOpen = false;
    //是否直接打开图片选择(带拍照按钮)
    private boolean openCamera = false;
    //最大选择数量
    private int maxSelectNum = 9;
    //默认裁剪比例
    private int cropX = 16;
    /**
     * cropX:cropY goes to withAspectRatio in every picker. Without extras the crop ratio is 16:9,
     * and the avatar overload replaces it with 1:1.
     */
    private int cropY = 9;
    /**
     * These three values are never read from the Intent, so every launch uses the same compression
     * threshold, compression quality and crop output quality.
     */
    private       int                  compressSize   = 2048; //最小压缩
    private       int                  compressQuality = 80; //图片压缩后输出质量 0~ 100
    private       int                  outQuality = 80; //裁剪输出质量
    //已选择的图片数据源
    private List<LocalMedia> selectionData;

    /**
     * 功能描述: 按最大选择数量打开
     */
    public static void actionStart(Activity activity, int maxSelectNum) {
        // Every overload uses request code 188 and the same fade animation, so the caller's
        // onActivityResult must check 188 whichever overload started the screen. Extras that are
        // not sent keep their defaults in handIntent: here isAll, isOpen, openCamera and isUCrop
        // stay false.
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        activity.startActivityForResult(intent, 188);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void actionStart(Activity activity, int maxSelectNum, List<LocalMedia> selectedData) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        // The cast requires the passed list to be an ArrayList at runtime. A null list is stored
        // as null, handIntent then leaves selectionData null, and initViews later replaces it with
        // an empty list.
        intent.putParcelableArrayListExtra("selectionData", (ArrayList<? extends Parcelable>) selectedData);
        activity.startActivityForResult(intent, 188);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Only overload that forwards openCamera. With openCamera true, initViews opens the image grid
     * with its camera tile at once, whatever isAll and isOpen say.
     */
    public static void actionStart(Activity activity, int maxSelectNum, List<LocalMedia> selectedData, boolean isAll, boolean isOpen, boolean openCamera) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putExtra("isAll", isAll);
        intent.putExtra("isOpen", isOpen);
        intent.putExtra("openCamera", openCamera);
        intent.putParcelableArrayListExtra("selectionData", (ArrayList<? extends Parcelable>) selectedData);
        activity.startActivityForResult(intent, 188);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Same extras as the overload above except openCamera, which therefore stays false; the list
     * is the last parameter here. isOpen only has an effect together with isAll, because initViews
     * opens the album automatically only when both are true.
     */
    public static void actionStart(Activity activity, int maxSelectNum, boolean isAll, boolean isOpen, List<LocalMedia> selectedData) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putExtra("isAll", isAll);
        intent.putExtra("isOpen", isOpen);
        intent.putParcelableArrayListExtra("selectionData", (ArrayList<? extends Parcelable>) selectedData);
        activity.startActivityForResult(intent, 188);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 功能描述: 头像裁剪模式(单张、圆形裁剪)
     */
    public static void actionStart(Activity activity, boolean isHeaderCover) {
        // Header mode sends no count; the pickers cap it at 1 themselves. The crop is square, so
        // the round avatar stays a circle.
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("isHeaderCover", isHeaderCover);
        intent.putExtra("cropX", 1);
        intent.putExtra("cropY", 1);
        activity.startActivityForResult(intent, 188);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * General crop overload. With isUCrop true every picker enables cropping at cropX:cropY, and
     * isSingleDirectReturn becomes false even when maxSelectNum is 1. With isUCrop false only the
     * ratio is stored, and it has no visible effect.
     */
    public static void actionStart(Activity activity, int maxSelectNum, boolean isUCrop, int cropX, int cropY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putExtra("isUCrop", isUCrop);
        intent.putExtra("cropX", cropX);
        intent.putExtra("cropY", cropY);
        activity.startActivityForResult(intent, 188);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.picture_activity_select;
    }

    @Override
    protected void handIntent(Intent intent) {
        // When an extra is missing, maxSelectNum, isHeaderCover, isUCrop, openCamera and the crop
        // ratio fall back to the field values (9, false, false, false, 16:9). isAll and isOpen use
        // a literal false, which is the same default.
        maxSelectNum = intent.getIntExtra("maxSelectNum", maxSelectNum);
        isHeaderCover = intent.getBooleanExtra("isHeaderCover", isHeaderCover);
        isUCrop = intent.getBooleanExtra("isUCrop", isUCrop);
        isAll = intent.getBooleanExtra("isAll", false);
        isOpen = intent.getBooleanExtra("isOpen", false);
        openCamera = intent.getBooleanExtra("openCamera", openCamera);
        cropX = intent.getIntExtra("cropX", cropX);
        cropY = intent.getIntExtra("cropY", cropY);
        //已选择的图片
        selectionData = intent.getParcelableArrayListExtra("selectionData");
    }

    @Override
    protected void initViews() {
        tvPictureCamera = (TextView) findViewById(R.id.tv_picture_camera);
        tvPictureCamera.setOnClickListener(this);
        tvPictureMv = (TextView) findViewById(R.id.tv_picture_mv);
        tvPictureMv.setOnClickListener(this);
        viewLineMv = findViewById(R.id.view_line_mv);
        tvPictureAlbum = (TextView) findViewById(R.id.tv_picture_album);
        tvPictureAlbum.setOnClickListener(this);
        tvPictureCancel = (TextView) findViewById(R.id.tv_picture_cancel);
        tvPictureCancel.setOnClickListener(this);
        // After this step selectionData is never null, so the pickers' preselection and the merge
        // in useCamera and useMV always get a list when they are reached through initViews or
        // onClick. Without a list extra it is empty.
        if (selectionData == null) {
            selectionData = new ArrayList<>();
        }
        //初始化 按钮事件
        tvPictureCamera.setOnClickListener(this);
        tvPictureAlbum.setOnClickListener(this);
        tvPictureCancel.setOnClickListener(this);
        // The video button and its divider line are shown only when isAll allows videos.
        tvPictureMv.setVisibility(isAll ? View.VISIBLE : View.GONE);
        viewLineMv.setVisibility(isAll ? View.VISIBLE : View.GONE);
        // openCamera takes priority: the image grid with the camera tile opens even if isAll and
        // isOpen are also true. With isOpen but not isAll nothing opens automatically, and the
        // button sheet stays on screen.
        if (openCamera) {
            //打开图片选择(带拍照按钮)
            selectPicByCamera();
        } else if (isAll && isOpen) {
            //打开相册
            selectPic(isAll);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_picture_camera:   //打开相机
                useCamera();
                break;
            case R.id.tv_picture_mv: //打开相机录制(打开就直接录制)
                useMV();
                break;
            case R.id.tv_picture_album: //打开相册(图片或者视频选择)
                selectPic(isAll);
                break;
            // Cancel sets RESULT_CANCELED before closing, the same as every picker's onCancel.
            case R.id.tv_picture_cancel: //关闭
                setResult(RESULT_CANCELED);
                finishAc();
                break;
        }
    }
    /**
     *
     * 功能描述: 图片选择(相册中显示拍照按钮)
     */
    public void selectPicByCamera() {
        // Lists images only and always shows the camera tile; in every other setting it matches
        // selectPic. In avatar mode (isHeaderCover) selection is single, capped at 1, and the crop
        // uses a round dimmed layer with no frame or grid. Otherwise up to maxSelectNum items are
        // picked in multiple mode. isSingleDirectReturn is true only for a plain launch with a
        // count of 1: actionStart(activity, 1) gives !false && !false && true.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(false)// 选择数到了时，预览图片列表是否显示蒙层
                .maxSelectNum(isHeaderCover ? 1 : maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isOriginalImageControl(false)//是否显示原图开关按钮
                .isEditorImage(false)// 是否裁剪后编辑图片
                .selectionMode(isHeaderCover ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isSingleDirectReturn(!isHeaderCover && !isUCrop && (maxSelectNum == 1))//单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isCompress(true)// 是否压缩 true or false
                .compressQuality(compressQuality)// 图片压缩后输出质量 0~ 100
                .isEnableCrop(isUCrop || isHeaderCover)// 是否裁剪 (true or false)
                .withAspectRatio(cropX, cropY)// 裁剪比例
                .isCropDragSmoothToCenter(true)
                .circleDimmedLayer(isHeaderCover)// 是否圆形裁剪
                .showCropFrame(!isHeaderCover)// 是否显示裁剪矩形边框
                .showCropGrid(!isHeaderCover)//是否显示裁剪矩形网格
                .selectionData(selectionData)// 传入已选图片
                .cutOutQuality(outQuality)// 裁剪输出质量
                .minimumCompressSize(compressSize)// 最小压缩大小
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The library's list goes back to the caller unchanged. There is no merge
                        // with selectionData here, because the earlier selection was already
                        // handed to the picker through selectionData as its preselection.
                        Intent data = PictureSelector.putIntentResult(result);
                        setResult(RESULT_OK, data);
                        finishAc();
                    }
                    @Override
                    public void onCancel() {
                        setResult(RESULT_CANCELED);
                        finishAc();
                    }
                });
    }
    /**
     *
     * 功能描述: 图片选择(点开相册再选择)
     */
    public void selectPic(boolean isAll) {
        // The parameter hides the field of the same name; onClick and initViews both pass the
        // field. With true the gallery lists images and videos and adds a camera tile. With false
        // it lists images only and has no camera tile, so a photo must then be taken with the
        // separate camera button.
        PictureSelector.create(this)
                .openGallery(isAll ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(false)// 选择数到了时，预览图片列表是否显示蒙层
                .maxSelectNum(isHeaderCover ? 1 : maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isOriginalImageControl(false)//是否显示原图开关按钮
                .isEditorImage(false)// 是否裁剪后编辑图片
                .selectionMode(isHeaderCover ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isSingleDirectReturn(!isHeaderCover && !isUCrop && (maxSelectNum == 1))//单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(isAll)// 是否显示拍照按钮 true or false
                .isCompress(true)// 是否压缩 true or false
                .compressQuality(compressQuality)// 图片压缩后输出质量 0~ 100
                .isEnableCrop(isUCrop || isHeaderCover)// 是否裁剪 (true or false)
                .withAspectRatio(cropX, cropY)// 裁剪比例
                .isCropDragSmoothToCenter(true)
                .circleDimmedLayer(isHeaderCover)// 是否圆形裁剪
                .showCropFrame(!isHeaderCover)// 是否显示裁剪矩形边框
                .showCropGrid(!isHeaderCover)//是否显示裁剪矩形网格
                .selectionData(selectionData)// 传入已选图片
                .cutOutQuality(outQuality)// 裁剪输出质量
                .minimumCompressSize(compressSize)// 最小压缩大小
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Same return path as selectPicByCamera: the picker's list, which already
                        // includes any preselected items the user kept, is sent back as is.
                        Intent data = PictureSelector.putIntentResult(result);
                        setResult(RESULT_OK, data);
                        finishAc();
                    }
                    @Override
                    public void onCancel() {
                        setResult(RESULT_CANCELED);
                        finishAc();
                    }
                });
    }
    public void useCamera() {
        // Opens the system camera (isUseCustomCamera false) for one photo in single mode. Cropping
        // follows the same isUCrop or isHeaderCover rule as the gallery pickers, but here with a
        // movable free-style crop box. closeAndroidQChangeVideoWH gets true only when
        // SdkVersionUtils.checkedAndroid_Q reports false.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_WeChat_style)
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .maxSelectNum(isHeaderCover ? 1 : maxSelectNum)// 最大图片选择数量
                .isUseCustomCamera(false)
                .minSelectNum(1)// 最小选择数量
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())//如果视频有旋转角度则对换宽高
                .selectionMode(PictureConfig.SINGLE)// 单选
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 设置缓存加载引擎
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .isEnableCrop(isUCrop || isHeaderCover)//是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(compressQuality)// 图片压缩后输出质量
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(cropX, cropY)// 裁剪比例
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .freeStyleCropMode(0)//拖动模式
                .circleDimmedLayer(isHeaderCover)// 是否圆形裁剪
                .showCropFrame(!isHeaderCover)// 是否显示裁剪矩形边框
                .showCropGrid(!isHeaderCover)//是否显示裁剪矩形网格
                .isAutoScalePreviewImage(true)//自动手势缩放
                .cutOutQuality(outQuality)// 裁剪输出质量
                .minimumCompressSize(compressSize)// 最小压缩大小
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // selectionData is already a list once initViews has run, so on that path
                        // the merge below runs for every capture, even when the list is empty.
                        if (selectionData != null) {
                            // The capture stays first and the earlier selection is appended after
                            // it, so the newest item leads the result. The oldest items beyond
                            // maxSelectNum are left out.
                            result.addAll(selectionData);
                            // Trimming removes items from the end, that is, from the earlier
                            // selection. Example with maxSelectNum 3: earlier [a, b] plus capture
                            // c gives [c, a, b], all kept; earlier [a, b, c] plus capture d gives
                            // [d, a, b, c], and c is dropped. In avatar mode the earlier list is
                            // empty, so only the capture is returned.
                            while (result.size() > maxSelectNum) {
                                result.remove(result.size() - 1);
                            }
                        }
                        Intent data = PictureSelector.putIntentResult(result);
                        setResult(RESULT_OK, data);
                        finishAc();
                    }

                    @Override
                    public void onCancel() {
                        setResult(RESULT_CANCELED);
                        finishAc();
                    }
                });
    }
    public void useMV() {
        // The same configuration as useCamera, except that the camera records a video instead of a
        // photo. The crop, compression and ratio settings are passed in the same way.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofVideo())//媒体内容类型 视频
                .theme(R.style.picture_WeChat_style)
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .maxSelectNum(isHeaderCover ? 1 : maxSelectNum)// 最大图片选择数量
                .isUseCustomCamera(false)
                .minSelectNum(1)// 最小选择数量
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())//如果视频有旋转角度则对换宽高
                .selectionMode(PictureConfig.SINGLE)// 单选
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 设置缓存加载引擎
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .isEnableCrop(isUCrop || isHeaderCover)//是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(compressQuality)// 图片压缩后输出质量
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(cropX, cropY)// 裁剪比例
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .freeStyleCropMode(0)//拖动模式
                .circleDimmedLayer(isHeaderCover)// 是否圆形裁剪
                .showCropFrame(!isHeaderCover)// 是否显示裁剪矩形边框
                .showCropGrid(!isHeaderCover)//是否显示裁剪矩形网格
                .isAutoScalePreviewImage(true)//自动手势缩放
                .cutOutQuality(outQuality)// 裁剪输出质量
                .minimumCompressSize(compressSize)// 最小压缩大小
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (selectionData != null) {
                            // Same merge as the photo capture. A recorded video is followed by
                            // the previously selected items, and those may be images.
                            result.addAll(selectionData);
                            // Example with maxSelectNum 2: earlier [a, b] plus recorded video v
                            // gives [v, a, b], and the loop removes b, leaving [v, a].
                            while (result.size() > maxSelectNum) {
                                result.remove(result.size() - 1);
                            }
                        }
                        Intent data = PictureSelector.putIntentResult(result);
                        setResult(RESULT_OK, data);
                        finishAc();
                    }

                    @Override
                    public void onCancel() {
                        setResult(RESULT_CANCELED);
                        finishAc();
                    }
                });
    }

    /**
     * 功能描述: 退出页面
     */
    public void finishAc() {
        // Every exit path calls setResult before this. Setting the transition after finish makes
        // the screen fade out, matching the fade that actionStart uses to open it.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Activity mContext) {
        // Static helper that does not need this screen to be open. With write permission it
        // deletes the library's cache folders. Without it, it only requests the permission with
        // request code 1 and deletes nothing, so the caller must call it again after the
        // permission is granted.
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureCacheManager.deleteAllCacheDirRefreshFile(mContext);
        } else {
            PermissionChecker.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without setResult, so the caller gets the Activity default
        // RESULT_CANCELED with no data. The key is consumed, so the exit also uses finishAc's
        // fade.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAc();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
