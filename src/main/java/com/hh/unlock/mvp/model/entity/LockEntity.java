/*
 * Carries one lock exactly as the server's JSON maps onto it. The fields keep the server's
 * snake_case names because Gson matches JSON keys to field names by default. Renaming a field
 * therefore stops it from being filled. The class does no checking or conversion, and being
 * Serializable it can be put into a Bundle or Intent extra whole.
 */
package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * A door lock as the server keeps it after activation (app/locks/add): its BLE identity and keys
 * (what BlinkyAuthAction needs to open it), where it hangs, and the admin's remark. Listed by
 * app/locks/list?adminId and nested in DoorEntity.
 */
public class LockEntity implements Serializable {
    /**
     * An int, so it reads 0 when the JSON omits it; 0 cannot be told from a missing id.
     */
    private int id;
    /** Lowercase hex without separators, as HxjBluetoothDevice.getMac() gives it. */
    private String lock_mac;
    /** The lock's DNA AES-128 key string. */
    private String aes_key;
    /**
     * The admin, general and temporary auth codes are kept as opaque strings just as the server
     * sends them; nothing here validates or converts them, and each may be null.
     */
    private String admin_auth_code;
    private String general_auth_code;
    private String temp_auth_code;
    /**
     * Also an int, so an absent value in the JSON arrives as 0.
     */
    private int ble_protocol_version;
    /**
     * Free text from the admin; null when the server sends none.
     */
    private String remark;
    /**
     * Kept as the server's string and never parsed here, so a change in its format passes through
     * unnoticed.
     */
    private String updated_at;
    /**
     * Nested objects Gson builds from the JSON; each is null when the server omits it, so reading
     * getInstitution().getName() needs a null check first.
     */
    private InstitutionEntity institution;
    private BuildingEntity building;
    private RoomEntity room;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLock_mac() {
        return lock_mac;
    }

    public void setLock_mac(String lock_mac) {
        this.lock_mac = lock_mac;
    }

    public String getAes_key() {
        return aes_key;
    }

    public void setAes_key(String aes_key) {
        this.aes_key = aes_key;
    }

    public String getAdmin_auth_code() {
        return admin_auth_code;
    }

    public void setAdmin_auth_code(String admin_auth_code) {
        this.admin_auth_code = admin_auth_code;
    }

    public String getGeneral_auth_code() {
        return general_auth_code;
    }

    public void setGeneral_auth_code(String general_auth_code) {
        this.general_auth_code = general_auth_code;
    }

    public String getTemp_auth_code() {
        return temp_auth_code;
    }

    public void setTemp_auth_code(String temp_auth_code) {
        this.temp_auth_code = temp_auth_code;
    }

    public int getBle_protocol_version() {
        return ble_protocol_version;
    }

    public void setBle_protocol_version(int ble_protocol_version) {
        this.ble_protocol_version = ble_protocol_version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public InstitutionEntity getInstitution() {
        return institution;
    }

    public void setInstitution(InstitutionEntity institution) {
        this.institution = institution;
    }

    public BuildingEntity getBuilding() {
        return building;
    }

    public void setBuilding(BuildingEntity building) {
        this.building = building;
    }

    public RoomEntity getRoom() {
        return room;
    }

    public void setRoom(RoomEntity room) {
        this.room = room;
    }
}
