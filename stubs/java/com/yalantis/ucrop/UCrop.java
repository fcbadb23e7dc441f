// Stand-in for PictureSelector's uCrop fork (com.yalantis.ucrop), written from the app's calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Crops without a screen: start() decodes each image, cuts the centre to the aspect ratio of
 * Options.withAspectRatio (the whole image when it is 0:0), writes a JPEG and hands the result to
 * fragment.onActivityResult on the main thread, with the extras PictureSelector reads
 * (RESULT_OK; one image: "com.yalantis.ucrop.OutputUri" Uri + ImageWidth/ImageHeight/OffsetX/OffsetY/
 * CropAspectRatio; several: a JSON array string under "com.yalantis.ucrop.OutputUri"; failure:
 * result code 96 with the Throwable under "com.yalantis.ucrop.Error").
 */
public class UCrop {
    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    private static final int RESULT_ERROR = 96;
    private final Uri mSource;
    private final Uri mDestination;
    private final ArrayList<String> mList;
    private Options mOptions = new Options();
    private UCropImageEngine mImageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> list) {
        mSource = source;
        mDestination = destination;
        mList = list;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> list) {
        return new UCrop(source, destination, list);
    }

    public UCrop withOptions(Options options) {
        mOptions = options;
        return this;
    }

    /**
     * The engine is only stored; crop() decodes the images through the content resolver and never
     * calls it.
     */
    public void setImageEngine(UCropImageEngine engine) {
        mImageEngine = engine;
    }

    /**
     * Crops at once with no screen, where UCrop opens its crop activity so the user can move and
     * scale the frame; the result is posted to fragment.onActivityResult rather than returned as
     * an activity result.
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        Intent data = new Intent();
        int resultCode = Activity.RESULT_OK;
        try {
            if (mList == null || mList.size() <= 1) {
                int[] crop = crop(context, mSource, mDestination);
                data.putExtra(EXTRA_PREFIX + ".OutputUri", mDestination);
                data.putExtra(EXTRA_PREFIX + ".ImageWidth", crop[0]);
                data.putExtra(EXTRA_PREFIX + ".ImageHeight", crop[1]);
                data.putExtra(EXTRA_PREFIX + ".OffsetX", crop[2]);
                data.putExtra(EXTRA_PREFIX + ".OffsetY", crop[3]);
                data.putExtra(EXTRA_PREFIX + ".CropAspectRatio", (float) crop[0] / crop[1]);
            } else {
                String dir = mOptions.bundle.getString("cropOutputPathDir", new File(mDestination.getPath()).getParent());
                JSONArray array = new JSONArray();
                for (int i = 0; i < mList.size(); i++) {
                    String path = mList.get(i);
                    Uri in = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
                    File out = new File(dir, "CROP_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    int[] crop = crop(context, in, Uri.fromFile(out));
                    array.put(new JSONObject().put("outPutPath", out.getAbsolutePath()).put("imageWidth", crop[0])
                            .put("imageHeight", crop[1]).put("offsetX", crop[2]).put("offsetY", crop[3])
                            .put("aspectRatio", (double) crop[0] / crop[1]));
                }
                data.putExtra(EXTRA_PREFIX + ".OutputUri", array.toString());
            }
        } catch (Exception e) {
            resultCode = RESULT_ERROR;
            data.putExtra(EXTRA_PREFIX + ".Error", e);
        }
        int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, code, data));
    }

    /** Writes the cut of in into out; answers {width, height, offsetX, offsetY} of the cut. */
    private int[] crop(Context context, Uri in, Uri out) throws Exception {
        Bitmap bitmap;
        try (InputStream stream = context.getContentResolver().openInputStream(in)) {
            bitmap = BitmapFactory.decodeStream(stream);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode " + in);
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        float x = mOptions.bundle.getFloat("aspectRatioX"), y = mOptions.bundle.getFloat("aspectRatioY");
        // The cut is always the largest centred rectangle of the ratio, never one the user picks:
        // a 400x300 image at 1:1 gives 300x300 at offset 50,0.
        if (x > 0 && y > 0) {
            if (width * y > height * x) {
                width = Math.round(height * x / y);
            } else {
                height = Math.round(width * y / x);
            }
        }
        int offsetX = (bitmap.getWidth() - width) / 2, offsetY = (bitmap.getHeight() - height) / 2;
        Bitmap result = Bitmap.createBitmap(bitmap, offsetX, offsetY, width, height);
        try (OutputStream stream = context.getContentResolver().openOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return new int[]{width, height, offsetX, offsetY};
    }

    /** The crop settings; kept in a bundle, the crop uses the aspect ratio and the output folder. */
    public static class Options {
        /**
         * Only aspectRatioX, aspectRatioY and cropOutputPathDir are read back; the other settings
         * shape UCrop's crop screen and are stored here without effect.
         */
        final Bundle bundle = new Bundle();

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean("hideBottomControls", hide);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean("freeStyleCropEnabled", enabled);
        }

        public void setShowCropFrame(boolean show) {
            bundle.putBoolean("showCropFrame", show);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean("showCropGrid", show);
        }

        public void setCircleDimmedLayer(boolean isCircle) {
            bundle.putBoolean("circleDimmedLayer", isCircle);
        }

        public void withAspectRatio(float x, float y) {
            bundle.putFloat("aspectRatioX", x);
            bundle.putFloat("aspectRatioY", y);
        }

        public void setCropOutputPathDir(String dir) {
            bundle.putString("cropOutputPathDir", dir);
        }

        public void isCropDragSmoothToCenter(boolean isCropDragSmoothToCenter) {
            bundle.putBoolean("cropDragSmoothToCenter", isCropDragSmoothToCenter);
        }

        public void isUseCustomLoaderBitmap(boolean isUseCustomLoaderBitmap) {
            bundle.putBoolean("useCustomLoaderBitmap", isUseCustomLoaderBitmap);
        }

        public void isForbidSkipMultipleCrop(boolean isForbidSkipMultipleCrop) {
            bundle.putBoolean("forbidSkipMultipleCrop", isForbidSkipMultipleCrop);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt("statusBarColor", color);
        }

        public void setToolbarColor(int color) {
            bundle.putInt("toolbarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt("toolbarWidgetColor", color);
        }
    }
}
