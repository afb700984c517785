/*
 * Declares the MVP contract for activating a lock. The model fetches institutions by type, the
 * buildings of an institution and the rooms of a building, then registers a lock with its key
 * material in a room. The view receives each level as a list of display strings and supplies
 * permissions and its Activity.
 */
package com.hh.unlock.mvp.contract;

import android.app.Activity;

import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.BuildingEntity;
import com.hh.unlock.mvp.model.entity.InstitutionEntity;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.RoomEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

public interface ActivateContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        RxPermissions getRxPermissions();

        Activity getActivity();

        /**
         * The view gets only labels, while each following model call needs the numeric id of the
         * chosen item.
         */
        void setInstitutionData(List<String> data);
        void setAddressData(List<String> data);
        void setBuildingData(List<String> data);
        void setRoomData(List<String> data);
    }

    interface Model extends IModel {
        Observable<BaseResponse<ListEntity<InstitutionEntity>>> institutionsList(String type);
        /**
         * The calls chain: an institution id feeds buildingsList, a building id feeds roomsList,
         * and a room id becomes roomId in locksAdd.
         */
        Observable<BaseResponse<ListEntity<BuildingEntity>>> buildingsList(int institutionId);
        Observable<BaseResponse<ListEntity<RoomEntity>>> roomsList(int buildingId);
        /**
         * initFlag is a long while the ids are int; argument order must match the request
         * definition exactly.
         */
        Observable<BaseResponse<String>> locksAdd(String mac, int lockType, String aesKey, long initFlag, String adminAuthCode, String generalAuthCode, String tempAuthCode, int bleProtocolVersion, int roomId, String remark, int adminId);
    }
}
