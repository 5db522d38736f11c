/*
 * Serializable record of a user profile made only of String fields, with a getter and setter for
 * each. Because every value is text, numbers such as age, exp, level and point and yes/no style
 * values such as isFollow, userIsVIP, silenced or firstLogin arrive as strings, and callers must
 * parse them or compare them as text. Being Serializable, a whole instance can be stored in a
 * Bundle or Intent extra, and any field left unset is null rather than a default.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

/**
 * Serializable requires every field type to serialize as well, which holds here since all fields
 * are String.
 */
public class LoginResultBean implements Serializable {
    private String address;
    /**
     * Age is text; parsing it with Integer.parseInt before comparing throws on null or non-numeric
     * values.
     */
    private String age;
    private String birthday;
    private String comefrom;
    private String education;
    private String exp;
    private String firstLogin;
    private String gender;
    private String hobby;
    /**
     * id and userID are separate fields; nothing in this class links them, so each is set and read
     * on its own.
     */
    private String id;
    private String incomeLevel;
    private String isFabulous;
    private String isFollow;
    private String level;
    private String licensePlateNum;
    private String message;
    /**
     * Keeping the phone number as text preserves leading zeros and a plus sign that a numeric type
     * would lose.
     */
    private String phoneNum;
    /**
     * photo and userImg are two separate image fields; this class does not prefer one over the
     * other.
     */
    private String photo;
    private String point;
    private String profession;
    private String silenced;
    private String speechValue;
    private String status;
    private String userID;
    private String userImg;
    /**
     * Text rather than boolean, so checks compare strings; calling equals on the returned value
     * throws when the field is unset, while calling it on a string literal does not.
     */
    private String userIsVIP;
    /**
     * userType and userVIPGrade are free strings; no values are checked here, so any text the
     * source sends is kept.
     */
    private String userType;
    /**
     * The end time is also a String, so any date comparison first needs parsing in whatever format
     * the values carry.
     */
    private String userVIPEndTime;
    private String userVIPGrade;
    private String username;
    private String zodiac;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(String firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIncomeLevel() {
        return incomeLevel;
    }

    public void setIncomeLevel(String incomeLevel) {
        this.incomeLevel = incomeLevel;
    }

    public String getIsFabulous() {
        return isFabulous;
    }

    public void setIsFabulous(String isFabulous) {
        this.isFabulous = isFabulous;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getSilenced() {
        return silenced;
    }

    public void setSilenced(String silenced) {
        this.silenced = silenced;
    }

    public String getSpeechValue() {
        return speechValue;
    }

    public void setSpeechValue(String speechValue) {
        this.speechValue = speechValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserIsVIP() {
        return userIsVIP;
    }

    public void setUserIsVIP(String userIsVIP) {
        this.userIsVIP = userIsVIP;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserVIPEndTime() {
        return userVIPEndTime;
    }

    public void setUserVIPEndTime(String userVIPEndTime) {
        this.userVIPEndTime = userVIPEndTime;
    }

    public String getUserVIPGrade() {
        return userVIPGrade;
    }

    public void setUserVIPGrade(String userVIPGrade) {
        this.userVIPGrade = userVIPGrade;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
