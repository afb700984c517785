package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * The signed-in user (auth/user/login, app/users/profile), kept by AuthUtil as Gson JSON.
 * type tells what the user is: it contains "institution" for a member of an institution (the
 * unlock panel and school line show) and "admin" for a lock admin (activation and lock list
 * show), e.g. "user", "institution", "institution_admin". sex: 0 unknown, 1 male, 2 female.
 * token is the login token; the server also sends it in the Authorization header.
 */
public class User implements Serializable {
    private int id;
    private String phone;
    private String name;
    private String nickname;
    /**
     * 0 when the JSON lacks it, which reads as unknown.
     */
    private int sex;
    private String idcard;
    private String avatar;
    /**
     * Tested by substring, so "institution_admin" counts as both a member and an admin, while
     * "user" is neither.
     */
    private String type;
    private String description;
    /**
     * 0 when absent; StartModel sends it to the server and sends the same 0 when no user is saved.
     */
    private int institution_id;
    /**
     * Filled separately from institution_id; null when the answer omits the nested object.
     */
    private InstitutionEntity institution;
    private String token;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getInstitution_id() {
        return institution_id;
    }

    public void setInstitution_id(int institution_id) {
        this.institution_id = institution_id;
    }

    public InstitutionEntity getInstitution() {
        return institution;
    }

    public void setInstitution(InstitutionEntity institution) {
        this.institution = institution;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
