/*
 * Retrofit endpoints for door locks: a user's keys, registering a lock, reading one lock's
 * password, listing institutions, buildings and rooms, listing locks by administrator, opening a
 * lock as a regular user, and fetching an ad by type. Every id is an int query or form value. The
 * location lookups each take the parent id from the level above (institutionId, then buildingId),
 * and locksAdd takes the roomId at the bottom of that chain. locksAdd is the only POST and the
 * only form-encoded call.
 */
package com.hh.unlock.mvp.model.api.service;

import com.hh.unlock.mvp.model.entity.AdvEntity;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.BuildingEntity;
import com.hh.unlock.mvp.model.entity.DoorEntity;
import com.hh.unlock.mvp.model.entity.InstitutionEntity;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.LockEntity;
import com.hh.unlock.mvp.model.entity.LockPasswordEntity;
import com.hh.unlock.mvp.model.entity.RoomEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LockService {
    //获取钥匙
    @GET("app/userLocks/list")
    Observable<BaseResponse<ListEntity<DoorEntity>>> userLocksList(@Query("userId") int userId);

    //管理员增加钥匙
    @FormUrlEncoded
    @POST("app/locks/add")
    Observable<BaseResponse<String>> locksAdd(@Field("lockMac") String macCode, @Field("lockType") int lockType,
                                              @Field("aesKey") String aesKey, @Field("initFlag") long initFlag,
                                              @Field("adminAuthCode") String adminAuthCode, @Field("generalAuthCode") String generalAuthCode,
                                              @Field("tempAuthCode") String tempAuthCode, @Field("bleProtocolVersion") int bleProtocolVersion,
                                              @Field("roomId") int roomId, @Field("remark") String remark, @Field("adminId") int adminId);

    //获取用户某个门锁密码
    @GET("app/locks/lockSingleKey")
    Observable<BaseResponse<LockPasswordEntity>> lockSingleKey(@Query("lockId") int id);

    //获取小区
    @GET("app/institutions/list")
    Observable<BaseResponse<ListEntity<InstitutionEntity>>> institutionsList(@Query("type") String type);

    //获取某个小区的楼
    @GET("app/buildings/list")
    Observable<BaseResponse<ListEntity<BuildingEntity>>> buildingsList(@Query("institutionId") int institutionId);

    //获取某个号号楼的房间
    @GET("app/rooms/list")
    Observable<BaseResponse<ListEntity<RoomEntity>>> roomsList(@Query("buildingId") int buildingId);

    //获取门锁
    @GET("app/locks/list")
    Observable<BaseResponse<ListEntity<LockEntity>>> lockList(@Query("adminId") int adminId);

    //普通用户开门锁
    @GET("app/userLocks/unlock")
    Observable<BaseResponse<String>> userLocksUnlock(@Query("userId") int userId, @Query("lockId") int lockId);

    /**
     * Returns a single AdvEntity, not a list, selected by the type string.
     */
    @GET("app/lockAdvs/info")
    Observable<BaseResponse<AdvEntity>> lockAdvsInfo(@Query("type") String type);

}
