/* 厂商 SDK 内 bilibili Boxing 图片选择器界面（com.xinhuamm.xinhuasdk.bilibili.boxing_impl）的替身：
 * 以网格列出本机相册（MediaStore）的图片，勾选至多配置的张数，点“完成”把选中的图片交回调用页。 */
package com.xinhuamm.xinhuasdk.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixsafen.dznews.R;
import com.xinhuamm.xinhuasdk.bilibili.boxing.Boxing;
import com.xinhuamm.xinhuasdk.bilibili.boxing.model.config.BoxingConfig;
import com.xinhuamm.xinhuasdk.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;
import java.util.ArrayList;

public class BoxingActivity extends Activity {
    private static final int COLUMNS = 3;

    private final ArrayList<BaseMedia> mMedias = new ArrayList<BaseMedia>();
    private ArrayList<BaseMedia> mSelected;
    private int mMaxCount;
    private int mItemSize;
    private TextView mOkBtn;
    private MediaAdapter mAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxing_activity);
        Intent intent = getIntent();
        mMaxCount = ((BoxingConfig) intent.getSerializableExtra(Boxing.EXTRA_CONFIG)).getMaxCount();
        mSelected = (ArrayList<BaseMedia>) intent.getSerializableExtra(Boxing.EXTRA_SELECTED_MEDIA);
        if (mSelected == null) {
            mSelected = new ArrayList<BaseMedia>();
        }
        findViewById(R.id.boxing_title_bar).setBackgroundColor(intent.getIntExtra(Boxing.EXTRA_COLOR, Color.BLACK));
        findViewById(R.id.boxing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOkBtn = (TextView) findViewById(R.id.boxing_ok);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, mSelected));
                finish();
            }
        });
        updateOkBtn();

        mItemSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        final GridView grid = (GridView) findViewById(R.id.boxing_grid);
        grid.setNumColumns(COLUMNS);
        mAdapter = new MediaAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mMedias.get(position));
            }
        });

        // 读相册放到后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<BaseMedia> medias = loadImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMedias.addAll(medias);
                        mAdapter.notifyDataSetChanged();
                        grid.setEmptyView(findViewById(R.id.boxing_empty));
                    }
                });
            }
        }).start();
    }

    private ArrayList<BaseMedia> loadImages() {
        ArrayList<BaseMedia> medias = new ArrayList<BaseMedia>();
        // One query reads every image path at once, newest first. The library's picker instead
        // pages its loading and groups the images into albums.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                medias.add(new BaseMedia(cursor.getString(0)));
            }
            cursor.close();
        }
        return medias;
    }

    private int indexOfSelected(BaseMedia media) {
        for (int i = 0; i < mSelected.size(); i++) {
            if (mSelected.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(BaseMedia media) {
        int index = indexOfSelected(media);
        if (index >= 0) {
            mSelected.remove(index);
        } else if (mSelected.size() < mMaxCount) {
            mSelected.add(media);
        } else {
            Toast.makeText(this, getString(R.string.boxing_too_many, mMaxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        updateOkBtn();
        mAdapter.notifyDataSetChanged();
    }

    private void updateOkBtn() {
        mOkBtn.setText(getString(R.string.boxing_ok, mSelected.size(), mMaxCount));
        mOkBtn.setEnabled(!mSelected.isEmpty());
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMedias.size();
        }

        @Override
        public Object getItem(int position) {
            return mMedias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.boxing_item_media, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(mItemSize, mItemSize));
            }
            BaseMedia media = mMedias.get(position);
            SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.boxing_media_image);
            image.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(image.getController())
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(media.getPath())))
                            .setResizeOptions(new ResizeOptions(mItemSize, mItemSize)).build())
                    .build());
            ((CheckBox) convertView.findViewById(R.id.boxing_media_check)).setChecked(indexOfSelected(media) >= 0);
            return convertView;
        }
    }
}
