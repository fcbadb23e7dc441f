/*
 * Lists the image files in the app's internal files directory as a two-column grid and opens
 * PreActivity with the tapped file's path. initData builds the adapter once, and onStart rescans
 * the directory each time the screen returns, so images written in the meantime appear. A text
 * view is shown instead whenever the scan finds nothing.
 */
package com.calvatix.aiface;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.calvatix.aiface.adapter.CreateAdapter;
import com.calvatix.aiface.adapter.CreateData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateActivity extends AppBaseActivity {
    private CreateAdapter createAdapter;

    @Override
    protected void initView() {
        MaterialToolbar mToolbar = findViewById(R.id.toolbar);
        titleBar(mToolbar);
        // The toolbar's navigation icon simply closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        RecyclerView createRecy = findViewById(R.id.create_recy);
        // Only files directly in the directory are scanned; subdirectories are skipped.
        List<CreateData> imageFiles = getImageFiles(String.valueOf(getContext().getFilesDir().getAbsoluteFile()));
        if(imageFiles.size()==0){
            findViewById(R.id.tx).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.tx).setVisibility(View.GONE);
        }
        createAdapter = new CreateAdapter();

        createAdapter.addData(imageFiles);
        createRecy.setLayoutManager(new GridLayoutManager(getContext(),2));
        createRecy.setAdapter(createAdapter);
        createAdapter.notifyDataSetChanged();
        createAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(), PreActivity.class);
                // The absolute file path is passed under the key "path".
                intent.putExtra("path",((CreateData) adapter.getData().get(position)).path);

                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_face_create;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // createAdapter is null until initData has built it. Otherwise the list is rescanned and
        // the adapter data replaced, clearing before adding so entries are not doubled.
        if(createAdapter!=null){
            List<CreateData> imageFiles = getImageFiles(String.valueOf(getContext().getFilesDir().getAbsoluteFile()));
            if(imageFiles.size()==0){
                findViewById(R.id.tx).setVisibility(View.VISIBLE);
            }else {
                findViewById(R.id.tx).setVisibility(View.GONE);
            }
            createAdapter.getData().clear();
            createAdapter.addData(imageFiles);
            createAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns an empty list when the path is missing, is not a directory, or listFiles fails and
     * returns null. Order follows listFiles, which guarantees none.
     */
    public static List<CreateData> getImageFiles(String directoryPath) {
        List<CreateData > imageFiles = new ArrayList<>();

        File directory = new File(directoryPath);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && isImageFile(file)) {
                        imageFiles.add(new CreateData(file.getAbsolutePath()));
                    }
                }
            }
        }

        return imageFiles;
    }

    // Helper function to check if a file is an image file based on its extension
    private static boolean isImageFile(File file) {
        String[] imageExtensions = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
        // Lowercasing makes the test case-insensitive, so "IMG.JPG" yields "jpg" and matches.
        String fileExtension = getFileExtension(file).toLowerCase();

        for (String extension : imageExtensions) {
            if (extension.equals(fileExtension)) {
                return true;
            }
        }

        return false;
    }

    // Helper function to get the file extension
    private static String getFileExtension(File file) {
        String fileName = file.getName();
        // lastIndexOf takes the part after the final dot, so "a.tar.png" gives "png". A name with
        // no dot gives an empty string, which matches no listed extension.
        int dotIndex = fileName.lastIndexOf('.');
        return (dotIndex == -1) ? "" : fileName.substring(dotIndex + 1);
    }


}
