/*
 * Carries user and session data as a flat set of fields: credentials and password-change inputs,
 * login and third-party tokens, zone and role details, device and app version, and account status
 * such as binding, ban, warning and real-name values. Fields are reached through plain getters and
 * setters with no checks. getHttpUrl returns the inherited url, toString delegates to
 * ObjectFormatter.describe and objToStr to ObjectFormatter.format, so the two text forms come from
 * separate formatter calls.
 */
package com.ralnenor.sdk.model;

import com.ralnenor.sdk.util.ObjectFormatter;

/**
 * 用户
 */
public class UserModel extends HttpModel {

    /**
     * userPwd:密码
     */
    private String userpwd;
    /**
     * newPwd:新密码
     */
    private String newpwd;
    /**
     * rePwd:重复密码
     */
    private String repwd;
    /**
     * oldPwd:原密码
     */
    private String oldpwd;
    /**
     * userName:用户名
     */
    private String userName;
    /**
     * checkStr and checkAuth are opaque strings here; nothing in this class builds or verifies
     * them.
     */
    private String checkStr;
    private String checkAuth;
    // 唯一识别码
    private String uid;
    // 昵称
    private String nickName;
    // actionKey
    private String key;
    /**
     * Stored and returned as given, like key and cid.
     */
    private String sid;
    // 有效验证
    private String cid;
    // 区号
    private String zoneId;
    // 区名
    private String zoneName;
    // 角色id
    private String roleId;
    // 角色名
    private String roleName;
    // 渠道号
    private String channelNo;
    //发送cookie
    private String cookie;
    // 验证token
    private String token;
    /**
     * An int, so it reads 0 until setChannelType runs, unlike the String channelNo, which reads
     * null.
     */
    private int channelType;
    // 手机型号
    private String phoneModel;
    // imei
    private String imei;
    /**
     * The thrid spelling is shared by the field, getThridLoginType and setThridLoginType, so a
     * rename must cover all three.
     */
    private String thridLoginType;
    //第三方登录token
    private String thirdToken;

    // 操作系统版本
    private String os;
    // 媒体渠道
    private String media;
    /**
     * The only field given a start value: area begins as an empty string, so getArea returns ""
     * rather than null before setArea runs.
     */
    private String area = "";
    private String serial;
    // 应用版本名称
    private String versionName;
    // 应用版本号
    private int versionCode;
    /**
     * lang through regMethod are plain strings; timestamp is kept as text, so no time parsing or
     * zone handling happens here.
     */
    private String lang;
    private String game;
    private String notifyUrl;
    private String tip;
    private String status;
    private String timestamp;
    private String regMethod;
    // 账号封禁结束日期
    private String warnEndDate;
    // 隐私保护结束日期
    private String privacyEndDate;
    // 警告次数
    private String warnCount;
    // 封禁时长
    private Long usableTime;
    /* 是否绑定 */
    private String bind;
    /*设备激活码*/
    private String activateCode;
    /*需要激活*/
    private String needActivate;
    //是否使用快速注册
    private String isFast;


    /*是否绑定手机*/
    private String phoneBind;
    /**
     * age and adult are ints defaulting to 0; nothing limits age to a range or ties adult to it.
     */
    private int age;
    private int adult;
    /**
     * phoneNum is stored as text, so leading zeros and a plus sign survive.
     */
    private String phoneNum;
    private String phoneActiveKey;

    /**
     * questionBind, registerTime and emailBind are strings like phoneBind and bind; no flag value
     * is interpreted in this class.
     */
    private String questionBind;
    private String registerTime;
    private String emailBind;
    /**
     * The three geetest_ fields keep underscores in both field and accessor names, unlike the
     * camel case used elsewhere.
     */
    private String geetest_challenge;
    private String geetest_seccode;
    private String geetest_validate;

    /*封禁时长*/
    private Long banTimeLong;
    /*封禁创建时间*/
    private Long banCreateTimeLong;
    /*账号封禁类型*/
    private int banType;
    /*提示消息*/
    private String reAuthTip;
    /*是否注册*/
    private int isRegister;
    /*实名认证*/
    private int realNameAuth;
    /*是否设置免密*/
    private int isSetPwd;

    /*适龄提示*/
    private String showProtocol;

    /**
     * showProtocol is a String, not a flag type; its value is stored unchanged.
     */
    public String getShowProtocol() {
        return showProtocol;
    }

    public void setShowProtocol(String showProtocol) {
        this.showProtocol = showProtocol;
    }

    /**
     * Returns the url field inherited from HttpModel as is.
     */
    @Override
    public String getHttpUrl() {
        return url;
    }

    /**
     * isFast is a String, not a boolean; the accessor returns it untouched.
     */
    public String getIsFast() {
        return isFast;
    }

    public void setIsFast(String isFast) {
        this.isFast = isFast;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getImei() {
        return imei;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getNickName() {
        return nickName;
    }

    public String getThridLoginType() {
        return thridLoginType;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setThridLoginType(String thridLoginType) {
        this.thridLoginType = thridLoginType;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Declared between its accessors rather than with the other fields; its position has no effect
     * on its default of null.
     */
    private String code;

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * versionCode is an int while versionName is text; nothing keeps the two consistent.
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public String getRepwd() {
        return repwd;
    }

    public String getOldpwd() {
        return oldpwd;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    /**
     * Stores the value without comparing it to newpwd.
     */
    public void setRepwd(String repwd) {
        this.repwd = repwd;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * token and thirdToken are separate fields; setting one leaves the other untouched.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getMedia() {
        return media;
    }

    public String getArea() {
        return area;
    }

    public String getSerial() {
        return serial;
    }

    public String getLang() {
        return lang;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getRegMethod() {
        return regMethod;
    }

    public void setRegMethod(String regMethod) {
        this.regMethod = regMethod;
    }

    public String getCheckStr() {
        return checkStr;
    }

    public void setCheckStr(String checkStr) {
        this.checkStr = checkStr;
    }

    public String getCheckAuth() {
        return checkAuth;
    }

    public void setCheckAuth(String checkAuth) {
        this.checkAuth = checkAuth;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * isRegister, realNameAuth and isSetPwd are ints, so each reads 0 until set; their meaning is
     * not interpreted here.
     */
    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getPhoneActiveKey() {
        return phoneActiveKey;
    }

    public void setPhoneActiveKey(String phoneActiveKey) {
        this.phoneActiveKey = phoneActiveKey;
    }

    public int getAdult() {
        return adult;
    }


    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getIsSetPwd() {
        return isSetPwd;
    }

    public void setIsSetPwd(int isSetPwd) {
        this.isSetPwd = isSetPwd;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public int getRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(int realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    /**
     * The text comes from ObjectFormatter.describe, while objToStr uses ObjectFormatter.format, so
     * change the method whose output the caller relies on.
     */
    public String toString() {
        return ObjectFormatter.describe(this);
    }


    public String objToStr() {
        return ObjectFormatter.format(this);
    }

    /**
     * warnEndDate and privacyEndDate are kept as text; no date format is parsed or checked here.
     */
    public String getWarnEndDate() {
        return warnEndDate;
    }

    public void setWarnEndDate(String warnEndDate) {
        this.warnEndDate = warnEndDate;
    }

    /**
     * warnCount is a String, not an int, so any numeric use needs parsing, which this class does
     * not do.
     */
    public String getWarnCount() {
        return warnCount;
    }

    public void setWarnCount(String warnCount) {
        this.warnCount = warnCount;
    }

    /**
     * Returns a boxed Long that is null until set; assigning it to a long unboxes it and throws
     * NullPointerException when it is null.
     */
    public Long getUsableTime() {
        return usableTime;
    }

    public void setUsableTime(Long usableTime) {
        this.usableTime = usableTime;
    }

    public String getQuestionBind() {
        return questionBind;
    }

    public String getEmailBind() {
        return emailBind;
    }

    public void setQuestionBind(String questionBind) {
        this.questionBind = questionBind;
    }

    public void setEmailBind(String emailBind) {
        this.emailBind = emailBind;
    }

    public String getBind() {
        return bind;
    }

    public String getPhoneBind() {
        return phoneBind;
    }

    public void setPhoneBind(String phoneBind) {
        this.phoneBind = phoneBind;
    }

    /**
     * activateCode and needActivate are both strings; needActivate is not a boolean, so it holds
     * whatever the setter was given.
     */
    public String getActivateCode() {
        return activateCode;
    }

    public String getNeedActivate() {
        return needActivate;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public void setActivateCode(String activateCode) {
        this.activateCode = activateCode;
    }

    public void setNeedActivate(String needActivate) {
        this.needActivate = needActivate;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Follows the same boxed-Long rule as usableTime; banCreateTimeLong behaves the same way.
     */
    public Long getBanTimeLong() {
        return banTimeLong;
    }

    /**
     * The parameter is named banTime but writes banTimeLong; setBanCreateTimeLong follows the same
     * pattern.
     */
    public void setBanTimeLong(Long banTime) {
        this.banTimeLong = banTime;
    }

    public Long getBanCreateTimeLong() {
        return banCreateTimeLong;
    }

    public void setBanCreateTimeLong(Long banCreateTime) {
        this.banCreateTimeLong = banCreateTime;
    }

    /**
     * banType is an int defaulting to 0; no set of allowed ban types is enforced here.
     */
    public int getBanType() {
        return banType;
    }

    public void setBanType(int banType) {
        this.banType = banType;
    }

    public String getReAuthTip() {
        return reAuthTip;
    }

    public void setReAuthTip(String reAuthTip) {
        this.reAuthTip = reAuthTip;
    }

    /**
     * cookie is one string; nothing here splits it into name/value pairs.
     */
    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getPrivacyEndDate() {
        return privacyEndDate;
    }

    public void setPrivacyEndDate(String privacyEndDate) {
        this.privacyEndDate = privacyEndDate;
    }

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public void setGeetest_challenge(String geetest_challenge) {
        this.geetest_challenge = geetest_challenge;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }

    public void setGeetest_seccode(String geetest_seccode) {
        this.geetest_seccode = geetest_seccode;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public void setGeetest_validate(String geetest_validate) {
        this.geetest_validate = geetest_validate;
    }
}
