/*
 * Wraps the PictureSelector library to open either the camera or a single-image gallery, and hands
 * the resulting LocalMedia list to the caller's listener. Both entry points share a Luban-based
 * compression engine. When cropping is requested, they also use a UCrop-based crop engine, and its
 * output goes to a Sandbox folder under the app's external files directory. The gallery path also
 * installs a sandbox engine that copies content-scheme media into app storage. Once a result
 * arrives, getImagePath picks a usable path, and logSelectResults fills in missing dimensions and
 * logs each item's paths and sizes.
 */
package com.calvatix.aiface.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnCallbackIndexListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.calvatix.aiface.R;
import com.calvatix.aiface.baseapp.app.AppApplication;
import com.calvatix.aiface.other.GlideEngine;
import com.calvatix.aiface.util.ImageLoaderUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class PictureSelectorHelper {
    /**
     * Log tag used by every Log.i call in logSelectResults.
     */
    public static String TAG = "PictureSelectorHelper";

    /**
     * Returns an empty string for null media, the compressed path when the media is flagged
     * compressed, and the real path otherwise. The crop path is never returned directly by this
     * method.
     */
    public static String getImagePath(LocalMedia media) {
        if (media == null) return "";
        if (media.isCompressed()) {
            return media.getCompressPath();
        }
        return media.getRealPath();
    }

    /**
     * Convenience overload that opens the camera with cropping turned off.
     */
    public static void camera(Activity activity,
                              OnResultCallbackListener<LocalMedia> listener) {
        camera(activity, false, listener);
    }

    /**
     * Opens the camera for a still image. isCrop decides whether ImageCropEngine is attached, and
     * every shot is handed to ImageFileCompressEngine. Unlike the gallery, this path sets no image
     * engine, sandbox engine or UI style, and original-image control is switched on.
     */
    public static void camera(Activity activity,
                              boolean isCrop,
                              OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCameraInterceptListener(null)
                .setCropEngine(isCrop ? new ImageCropEngine() : null)
                .setCompressEngine(new ImageFileCompressEngine())
                .isOriginalControl(true)
                .forResultActivity(listener);
    }

    /**
     * Convenience overload that opens the gallery with cropping turned on by default, the opposite
     * of the camera overload.
     */
    public static void pictureSelection(Context context,
                                        OnResultCallbackListener<LocalMedia> listener) {
        pictureSelection(context, true, listener);
    }

    /**
     * Builds a single-selection image gallery: gifs and videos are excluded, a camera tile is
     * shown, previews are full screen with zoom, and no items are preselected. The same crop and
     * compression engines as the camera path are attached, plus MeSandboxFileEngine for copying
     * content-scheme media.
     */
    public static void pictureSelection(Context context,
                                        boolean isCrop,
                                        OnResultCallbackListener<LocalMedia> listener) {

        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(isCrop ? new ImageCropEngine() : null)
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setCameraInterceptListener(null)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setLanguage(LanguageConfig.UNKNOWN_LANGUAGE)
                .isDisplayTimeAxis(true)
                .isOnlyObtainSandboxDir(false)
                .isPageStrategy(true)
                .isOriginalControl(false)
                .isDisplayCamera(true)
                .isOpenClickSound(false)
                .isWithSelectVideoImage(false)
                .isPreviewFullScreenMode(true)
                .isPreviewZoomEffect(true)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isPreviewAudio(false)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(9)
                .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)
                .isGif(false)
                .setSelectedData(null)
                .forResult(listener);
    }

    /**
     * Returns the absolute path of the Sandbox directory under the app's external files dir,
     * creating it on first use. The trailing separator lets callers append a file name directly.
     * Crop output URIs and UCrop's output dir both come from here, so all crop files land in one
     * folder.
     */
    private static String getSandboxPath() {
        File externalFilesDir = AppApplication.getAppApplication().getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * Mutates each media in place. If either width or height is 0, both are re-read from the file
     * through MediaUtils, choosing the image or video reader by mime type. For example, width 0
     * and height 1080 on an image triggers a fresh read of both values. Any exception is printed
     * and the loop moves on, so one unreadable item does not stop the rest.
     */
    public static void logSelectResults(Context context, ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            try {
                if (media.getWidth() == 0 || media.getHeight() == 0) {
                    if (PictureMimeType.isHasImage(media.getMimeType())) {
                        MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(context, media.getPath());
                        media.setWidth(imageExtraInfo.getWidth());
                        media.setHeight(imageExtraInfo.getHeight());
                    } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                        MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(context, media.getPath());
                        media.setWidth(videoExtraInfo.getWidth());
                        media.setHeight(videoExtraInfo.getHeight());
                    }
                }

                Log.i(TAG, "文件名: " + media.getFileName());
                Log.i(TAG, "是否压缩:" + media.isCompressed());

                // 检查压缩文件是否存在
                if (media.isCompressed()) {
                    // Checked with exists() because File.length() returns 0 for a missing file; a
                    // missing file skips the size line instead of logging a false zero.
                    File compressedFile = new File(media.getCompressPath());
                    if (compressedFile.exists()) {
                        String fileSize = PictureFileUtils.formatAccurateUnitFileSize(compressedFile.length());
                        Log.i(TAG, "压缩文件大小: " + fileSize);
                    }
                }

                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "初始路径:" + media.getPath());
                Log.i(TAG, "绝对路径:" + media.getRealPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪路径:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "沙盒路径:" + media.getSandboxPath());
                Log.i(TAG, "水印路径:" + media.getWatermarkPath());
                Log.i(TAG, "视频缩略图:" + media.getVideoThumbnailPath());
                Log.i(TAG, "原始宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
                // getSize is the size recorded on the media itself, which is separate from the
                // compressed file size logged above.
                String fileSize = PictureFileUtils.formatAccurateUnitFileSize(media.getSize());
                Log.i(TAG, "文件大小: " + fileSize);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 裁剪引擎
     */
    private static class ImageCropEngine implements CropEngine {
        /**
         * Turns the current item's available path into a Uri and targets a new CROP_ jpg in the
         * sandbox dir. It then starts UCrop from the fragment's activity with the given
         * requestCode, so the result returns to the picker's fragment. The paths of all items in
         * dataSource are passed along as well.
         */
        @Override
        public void onStartCrop(Fragment fragment, LocalMedia currentLocalMedia,
                                ArrayList<LocalMedia> dataSource, int requestCode) {
            // 获取需要裁剪的图片路径
            String currentCropPath = currentLocalMedia.getAvailablePath();

            // 将路径转换为 Uri
            Uri inputUri;
            // content and http strings are already URIs; wrapping them in a File would produce a
            // file Uri pointing at a path that does not exist.
            if (PictureMimeType.isContent(currentCropPath) || PictureMimeType.isHasHttp(currentCropPath)) {
                inputUri = Uri.parse(currentCropPath);
            } else {
                inputUri = Uri.fromFile(new File(currentCropPath));
            }

            // 设置裁剪后输出路径
            String destinationFileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
            // Output is always a .jpg in the sandbox dir, whatever the input type.
            Uri destinationUri = Uri.fromFile(new File(getSandboxPath(), destinationFileName));

            // 配置 UCrop 参数
            UCrop.Options options = buildOptions();

            // 收集所有待裁剪文件的路径
            ArrayList<String> dataCropSource = new ArrayList<>();
            // Paths are collected in dataSource order; UCrop receives plain strings, not
            // LocalMedia.
            for (int i = 0; i < dataSource.size(); i++) {
                LocalMedia media = dataSource.get(i);
                dataCropSource.add(media.getAvailablePath());
            }

            // 创建 UCrop
            UCrop uCrop = UCrop.of(inputUri, destinationUri, dataCropSource);
            uCrop.withOptions(options);

            // 配置图片加载引擎
            uCrop.setImageEngine(new UCropImageEngine() {
                // Loads a preview straight into the ImageView; nothing is loaded when
                // ImageLoaderUtils rejects the context.
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context)
                            .load(url)
                            .into(imageView);
                }

                // Decodes to a Bitmap capped at maxWidth by maxHeight and passes it to call. On
                // load failure call receives null, so the receiver must accept a null bitmap. If
                // the context check fails, call is never invoked at all.
                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight,
                                      UCropImageEngine.OnCallbackListener<Bitmap> call) {
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context)
                            .asBitmap()
                            .override(maxWidth, maxHeight)
                            .load(url)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (call != null) {
                                        call.onCall(resource);
                                    }
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    if (call != null) {
                                        call.onCall(null);
                                    }
                                }

                                // The bitmap is handed off in onResourceReady and not kept here,
                                // so there is nothing to release on clear.
                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                }
            });

            // 启动裁剪活动
            uCrop.start(fragment.getActivity(), fragment, requestCode);
        }
    }

    /**
     * Builds the UCrop options used for every crop. Free-style resizing, the crop frame and the
     * grid are off, a circular dimmed layer is drawn, and withAspectRatio(0, 0) is passed instead
     * of a fixed ratio. Output goes to the sandbox dir. Colors are read through the application
     * context, so no activity is needed to build these options.
     */
    private static UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(false);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(true);
        options.withAspectRatio(0, 0);
        options.setCropOutputPathDir(getSandboxPath());
        options.isCropDragSmoothToCenter(false);
        options.isUseCustomLoaderBitmap(false);
        options.isForbidSkipMultipleCrop(false);

        // One grey value is reused for both the status bar and the toolbar background.
        int statusBarColor = ContextCompat.getColor(AppApplication.getAppApplication(), R.color.ps_color_grey);
        options.setStatusBarColor(statusBarColor);
        options.setToolbarColor(statusBarColor);

        options.setToolbarWidgetColor(ContextCompat.getColor(AppApplication.getAppApplication(), R.color.ps_color_white));

        return options;
    }

    /**
     * 图片压缩引擎
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {
        /**
         * Compresses every source Uri with Luban; ignoreBy(100) leaves files under 100 KB
         * uncompressed. Outputs are renamed to a CMP_ name that keeps the source extension. Each
         * result is reported to call keyed by the source string: the compressed file's absolute
         * path on success, or null on error.
         */
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.with(context).load(source).ignoreBy(100)
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // 获取文件扩展名
                            int indexDot = filePath.lastIndexOf(".");
                            String extension = (indexDot != -1) ? filePath.substring(indexDot) : ".jpg";

                            // 生成新的文件名
                            return DateUtils.getCreateFileName("CMP_") + extension;
                        }

                    }).setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            if (call != null) {
                                // Reports success as the source key paired with the absolute path
                                // of the new file.
                                call.onCallback(source, compressFile.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            // 当压缩发生异常时调用
                            if (call != null) {
                                // A null value tells the picker that this source has no compressed
                                // output.
                                call.onCallback(source, null);
                            }
                        }
                    }).launch();
        }
    }

    /**
     * 沙盒文件处理引擎实现类。
     */
    private static class MeSandboxFileEngine implements SandboxFileEngine {

        /**
         * For content-scheme media, copies the file into the sandbox and stores the copy as the
         * sandbox path. When isOldSandboxFile is set, a second copy becomes the original path, and
         * the original flag is true only if that copy path is non-empty. listener.onCall is made
         * with the same index unless a copy throws, so the picker continues even when a copy
         * returns an empty path.
         */
        @Override
        public void onStartSandboxFileTransform(Context context, boolean isOldSandboxFile, int index,
                                                LocalMedia media, OnCallbackIndexListener<LocalMedia> listener) {

            if (PictureMimeType.isContent(media.getAvailablePath())) {
                media.setSandboxPath(
                        SandboxTransformUtils.copyPathToSandbox(
                                context,
                                media.getPath(),
                                media.getMimeType()
                        )
                );
            }

            if (isOldSandboxFile) {
                String copyPath = SandboxTransformUtils.copyPathToSandbox(context, media.getPath(), media.getMimeType());
                media.setOriginalPath(copyPath);
                media.setOriginal(!TextUtils.isEmpty(copyPath));
            }

            listener.onCall(media, index);
        }
    }

}
