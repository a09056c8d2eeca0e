/*
 * Demo screen that opens the image picker in six ways and shows what comes back in a three-column
 * grid. The buttons choose plain single pick, compressed pick, crop with arguments 0 and 0 or 16
 * and 9, multi-pick limited to 9, and camera. Only the plain single pick uses request code 2048;
 * every other button uses 3048. onActivityResult fills ImageAdapter with the returned list and
 * then passes images to onImageSelected. For 3048 each image is first compressed through an Rx
 * stream, whose Subscription is kept so onDestroy can cancel it.
 */
package com.baijiahulian.tianxiao.ui.demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.BaseTitleActivity;
import unnamed.DateHeaderDecoration;
import unnamed.ImageCompressor;
import unnamed.ImagePickerLoader;
import unnamed.ImagePickerHelper;
import unnamed.LogUtils;

public class TXImagePickerDemoActivity extends BaseTitleActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public Subscription compressSubscription;

    /**
     * Sets the demo layout as a side effect and returns false. The findViewById calls in onCreate
     * depend on this layout already being set.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_image_picker_demo_activity);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick leaves the grid as it was.
        if (resultCode == RESULT_OK) {
            recyclerView.setVisibility(View.VISIBLE);
            ArrayList<TXImageModel> list = ImagePickerHelper.getPickedImages(data);
            // The grid shows the picked images right away, before any compression finishes.
            adapter.replaceItems(list);
            // 3048 is shared by the compress, both crop, multi and camera buttons, so all of them
            // go through compression.
            if (requestCode == 3048) {
                // flatMap merges the compressed results as they finish, so onImageSelected may
                // receive them in a different order from the picked list.
                compressSubscription = Observable.from(list)
                        .flatMap(new Func1<TXImageModel, Observable<TXImageModel>>() {
                            @Override
                            public Observable<TXImageModel> call(TXImageModel TXImageModel) {
                                LogUtils.logDebug("TXImagePickerDemoActivity", "compress " + TXImageModel.toString());
                                return ImageCompressor.compress(TXImagePickerDemoActivity.this, TXImageModel);
                            }
                        })
                        .subscribe(new Action1<TXImageModel>() {
                            // Runs once for each image that compresses successfully.
                            @Override
                            public void call(TXImageModel TXImageModel) {
                                LogUtils.logDebug("TXImagePickerDemoActivity", "compressd " + TXImageModel);
                                onImageSelected(TXImageModel);
                            }
                        }, new Action1<Throwable>() {
                            // In Rx an error ends the stream, so images after a failed one are not
                            // compressed; the failure is only logged.
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable != null) {
                                    LogUtils.logDebug("TXImagePickerDemoActivity", "compressImage onError " + throwable.getMessage());
                                }
                            }
                        });
            } else {
                // Request 2048 is the plain single pick, so only the first returned image is
                // passed on.
                onImageSelected(list.get(0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_single) {
            // 2048 is the only request code that skips compression in onActivityResult.
            ImagePickerHelper.pickImages(this, 2048);
        } else if (v.getId() == R.id.btn_single_compress) {
            ImagePickerHelper.pickImages(this, 3048);
        } else if (v.getId() == R.id.btn_single_crop) {
            ImagePickerHelper.pickCroppedImage(this, 0, 0, 3048);
        } else if (v.getId() == R.id.btn_single_crop_max_wh) {
            ImagePickerHelper.pickCroppedImage(this, 16, 9, 3048);
        } else if (v.getId() == R.id.btn_multi) {
            ImagePickerHelper.pickWithLimit(this, 9, 3048);
        } else if (v.getId() == R.id.btn_camera) {
            ImagePickerHelper.pickSingleImageWithCamera(this, 3048);
        }
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        findViewById(R.id.btn_single).setOnClickListener(this);
        findViewById(R.id.btn_single_compress).setOnClickListener(this);
        findViewById(R.id.btn_single_crop).setOnClickListener(this);
        findViewById(R.id.btn_single_crop_max_wh).setOnClickListener(this);
        findViewById(R.id.btn_multi).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        recyclerView = findViewById(R.id.media_recycle_view);
        adapter = new ImageAdapter();
        // Three columns, matching the picker's own grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        DateHeaderDecoration itemDecoration = new DateHeaderDecoration(this, 8);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field stays null unless a 3048 result has started a compression stream.
        if (null != compressSubscription) {
            compressSubscription.unsubscribe();
        }
    }

    /**
     * Called once per compressed image for 3048 results, and once with the first image for other
     * codes; its body is empty.
     */
    public final void onImageSelected(TXImageModel TXImageModel) {

    }

    /**
     * Grid adapter whose items list is replaced wholesale by each pick result.
     */
    public class ImageAdapter extends RecyclerView.Adapter {
        public ArrayList<TXImageModel> items = new ArrayList<>();

        public ImageAdapter() {
        }

        @Override
        public int getItemCount() {
            return null == items ? 0 : items.size();
        }

        public void replaceItems(List<TXImageModel> newItems) {
            // A null list keeps the previous images on screen rather than clearing the grid.
            if (null == newItems) {
                return;
            }
            // The new items are copied into this adapter's own list, so later changes to the
            // caller's list do not change what is shown.
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder always returns an ImageViewHolder, so this check passes for every
            // row.
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imgHolder = (ImageViewHolder) holder;
                TXImageModel TXImageModel = items.get(position);
                System.out.println("TXImagePickerDemoActivity " + TXImageModel.toString());
                String url = TXImageModel.getPath();
                // Each image is requested at 150 by 150 pixels, whatever the cell size.
                ImagePickerLoader.getInstance().displayImage(imgHolder.getImageView(), url, 150, 150);
                // The tag records the adapter position for the cell's root view.
                imgHolder.itemView.setTag(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tx_item_image_picker_demo, parent, false);
            // Minimum height is a quarter of the parent's measured height, e.g. 1200 px gives 300
            // px; before measurement this is 0.
            view.setMinimumHeight(parent.getMeasuredHeight() / 4);
            return new ImageViewHolder(view);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.media_item);
        }

        public ImageView getImageView() {
            return imageView;
        }
    }
}
