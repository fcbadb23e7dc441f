/*
 * Shows a full-screen preview of one image file whose path arrives in the launching Intent. It
 * also reports the image's pixel size and offers actions on that file: save to the album, copy
 * into an app folder on external storage, share through a chooser, and delete. Every action button
 * acts on the same captured path. A successful delete closes the screen.
 */
package com.calvatix.aiface;

import ando.file.core.FileProvider;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.lxj.xpopup.util.XPopupUtils;
import com.calvatix.aiface.helper.AlerterHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreActivity extends AppBaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        titleBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 获取传进来的值
        String path = getIntent().getStringExtra("path");
        ShapeImageView imageView = findViewById(R.id.img);
        ShapeButton button = findViewById(R.id.save);
        ShapeTextView textViewres = findViewById(R.id.tx);
        ShapeTextView textViewdown = findViewById(R.id.down);
        ShapeTextView textViewshare = findViewById(R.id.share);
        ShapeTextView textViewdel = findViewById(R.id.del);

        textViewdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the file byte for byte into the app's download folder, keeping its
                // original name; see copyImageToDownloads.
                copyImageToDownloads(getContext(),path);
            }
        });

        textViewshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareImage(path);
            }
        });

        textViewdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteFile(path);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlerterHelper.success(getActivity(),"保存成功","已保存到相册");
                XPopupUtils.saveBmpToAlbum(getContext(),new SmartGlideImageLoader(R.drawable.ic_launcher_background),path);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an XPopup image viewer for the same path, loaded through Glide, that is
                // destroyed when dismissed; the long-press callback is left empty, so long presses
                // do nothing.
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .asImageViewer(imageView, path, false, Color.parseColor("#f1f1f1"), -1, 0, false, Color.BLACK, new SmartGlideImageLoader(R.drawable.ic_launcher_background), new OnImageViewerLongPressListener() {
                            @Override
                            public void onLongPressed(BasePopupView popupView, int position) {
                            }
                        }).show();

            }
        });

        Glide.with(getContext()).load(path).into(imageView);

        // getImageResolution can return null; Java string concatenation then shows the literal
        // text "null" inside the parentheses.
        textViewres.setText("图片分辨率（"+getImageResolution(path)+"）");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_face_preview;
    }

    /**
     * Reads only the image header to get its size, so no pixel data is loaded into memory. It
     * returns null when the file is missing or the header cannot be decoded.
     */
    public static String getImageResolution(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // A failed decode leaves the sizes non-positive, which gives null; a 1024 by 768 image
        // gives "1024x768".
        return (width > 0 && height > 0) ? (width + "x" + height) : null;
    }
    public void copyImageToDownloads(Context context, String imagePath) {
            // 获取Download文件夹路径
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "AIFace/下载");

            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            File  sourceFile = new File(imagePath);
            // The copy keeps the source file name, so an existing file of that name in the folder
            // is overwritten by the new FileOutputStream.
            File destinationFile = new File(downloadDir, sourceFile.getName());

            try (FileInputStream fis = new FileInputStream(sourceFile);
                 FileOutputStream fos = new FileOutputStream(destinationFile)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    // Only length bytes are written, because the last read may fill the buffer
                    // partly: a 2500-byte file is read as 1024, 1024 and 452.
                    fos.write(buffer, 0, length);
                }
                AlerterHelper.success(getActivity(),"保存成功","已保存到"+downloadDir.toString());
            } catch (IOException e) {
                e.printStackTrace();
                AlerterHelper.error(getActivity(),"保存失败","未能保存到"+downloadDir.toString());
            }
    }
    private void shareImage(String imagePath) {
        // 获取URI
        Uri imageUri = FileProvider.getUriForFile(this, "com.calvatix.aiface.fileprovider", new File(imagePath));

        // 创建分享意图
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The read grant lets whichever app the user picks open the content URI without file
        // access of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 启动分享选择器
        startActivity(Intent.createChooser(shareIntent, "Share image via"));
    }

    /**
     * Overrides Context.deleteFile and treats the argument as a full path, not a private file
     * name. It finishes the activity only when the file existed and was deleted. The return value
     * is false in every case.
     */
    @Override
    public boolean deleteFile(String path){
        File sourceFile = new File(path);
            if (sourceFile.exists()) {
                if (sourceFile.delete()) {
                    finish();
                }
            }
            return false;

    }
}
