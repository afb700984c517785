/*
 * Fills item_lock rows with a lock's location, remark, MAC address and last update time, each of
 * the last three shown after a fixed label.
 */
package com.hh.unlock.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hh.unlock.R;
import com.hh.unlock.mvp.model.entity.LockEntity;

import java.util.List;

public class LockAdapter extends BaseQuickAdapter<LockEntity, BaseViewHolder> {
    public LockAdapter( @Nullable List<LockEntity> data) {
        super(R.layout.item_lock, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LockEntity item) {

        // Institution, building and room names are joined with no separator, and each one is
        // skipped when missing or empty. With none of them, the text becomes empty, which also
        // clears a recycled row.
        String school = "";

        if (item.getInstitution() != null && !TextUtils.isEmpty(item.getInstitution().getName())) {
            school += item.getInstitution().getName();
        }

        if (item.getBuilding() != null && !TextUtils.isEmpty(item.getBuilding().getName())) {
            school += item.getBuilding().getName();
        }

        if (item.getRoom() != null && !TextUtils.isEmpty(item.getRoom().getName())) {
            school += item.getRoom().getName();
        }

        helper.setText(R.id.tv_school, school);
        helper.setText(R.id.tv_remark, "备注: " + item.getRemark());
        helper.setText(R.id.tv_mac, "mac地址: " + item.getLock_mac());
        helper.setText(R.id.tv_time, "添加时间: " + item.getUpdated_at());
    }
}
