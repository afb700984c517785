/*
 * Binds door entries to item_door rows: a room name, institution and building names joined
 * together, and a control button whose text and colours follow one adapter-wide mode flag.
 */
package com.hh.unlock.mvp.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hh.unlock.R;
import com.hh.unlock.mvp.model.entity.DoorEntity;

import java.util.List;

public class DoorAdapter extends BaseQuickAdapter<DoorEntity, BaseViewHolder> {

    /**
     * Adapter-wide mode: false shows an unlock label on a green button, and true shows the door's
     * password or a fetch-password prompt on a transparent button.
     */
    private boolean isGetPassword;

    public DoorAdapter(@Nullable List<DoorEntity> data) {
        super(R.layout.item_door, data);
        isGetPassword = false;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorEntity item) {

        helper.addOnClickListener(R.id.tv_control);


        // A recycled row may hold another door's texts, so a missing room or place clears them.
        if (item.getRoom() != null) {
            helper.setText(R.id.tv_room, item.getRoom().getName());
        } else {
            helper.setText(R.id.tv_room, "");
        }

        if (item.getInstitution() != null && item.getBuilding() != null) {
            helper.setText(R.id.tv_school, ""+item.getInstitution().getName() + item.getBuilding().getName());
        } else {
            helper.setText(R.id.tv_school, "");
        }

        // In password mode a non-empty password follows a prefix, while a null or empty one falls
        // back to the fetch-password label.
        helper.setText(R.id.tv_control, isGetPassword ? item.getPassword() != null && !item.getPassword().isEmpty() ? "密码 "+item.getPassword() : "获取密码" : "开锁");
        helper.setBackgroundColor(R.id.tv_control, isGetPassword ? Color.TRANSPARENT : Color.GREEN);
        helper.setTextColor(R.id.tv_control, isGetPassword ? Color.BLACK : Color.WHITE);

    }

    /**
     * Only stores the flag, so rows already on screen keep their old look until they are rebound.
     */
    public void setGetPassword(boolean getPassword) {
        isGetPassword = getPassword;
    }

    public boolean isGetPassword() {
        return isGetPassword;
    }
}
