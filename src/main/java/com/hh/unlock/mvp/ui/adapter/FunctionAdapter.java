/*
 * Lays out function entries as cells that fit five across the screen, each with a square icon, a
 * title and a tap that opens the entry's URL in WebviewActivity. Cell and icon sizes are computed
 * from the screen width on every bind. The image loader is fetched from the app component on the
 * first bind and reused afterwards.
 */
package com.hh.unlock.mvp.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hh.unlock.R;
import com.hh.unlock.mvp.model.entity.ColumnEntity;
import com.hh.unlock.mvp.ui.activity.WebviewActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<ColumnEntity, BaseViewHolder> {

    private ImageLoader mImageLoader;
    private AppComponent mAppComponent;

    public FunctionAdapter(@Nullable List<ColumnEntity> data) {
        super(R.layout.item_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnEntity item) {

        helper.getView(R.id.lv_item).setOnClickListener(v -> {
            gotoWeb(item.getUrl());
        });


        // Obtained once from the adapter's context and kept for all later binds.
        if (mAppComponent == null || mImageLoader == null) {
            mAppComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            mImageLoader = mAppComponent.imageLoader();
        }

        // Screen width minus 20dp, split five ways: on a 1080px screen at density 3, (1080 - 60) /
        // 5 = 204px per cell.
        int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) / 5;

        //设置item 宽高
        LinearLayout llItem = helper.getView(R.id.lv_item);
        ViewGroup.LayoutParams itemParams = llItem.getLayoutParams();
        if (itemParams == null) {
            itemParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width is forced even when the layout already supplied params, so a recycled cell is
        // resized for the current screen.
        itemParams.width = itemWidth;
        llItem.setLayoutParams(itemParams);


        //设置图片尺寸
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ViewGroup.LayoutParams params = ivAvatar.getLayoutParams();

        if (params == null) {
            params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The icon is square and 28dp narrower than its cell: 204 - 84 = 120px in the example
        // above.
        params.width=  itemWidth - SizeUtils.dp2px(28);
        params.height = itemWidth - SizeUtils.dp2px(28);

        ivAvatar.setLayoutParams(params);

        helper.setText(R.id.tv_content, item.getTitle());

        mImageLoader.loadImage(mContext, ImageConfigImpl
                .builder()
                .url(item.getImg())
                .imageView(ivAvatar)
                .build());

    }


    /**
     * Starts WebviewActivity from whichever activity is currently on top and passes the address
     * under the "url" key.
     */
    public void gotoWeb(String url) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), WebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        ActivityUtils.getTopActivity().startActivity(intent);
    }
}
