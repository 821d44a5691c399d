/*
 * Keeps the signed-in user's profile, login details and many app flags and switches in persistent
 * key-value stores through SpUtils, all behind static methods so any screen can read or set them
 * directly. Most values live in the store named by NAME. A few use their own store names: country
 * id, the register signs, login-view exit and reception, chat QA interrupts, first chat, the image
 * cache, per-chat message numbers and the per-chat random value. saveUserInfo spreads one UserBase
 * over the per-field setters, and clearUserInfo resets those same fields. Getters return null, an
 * empty string or a stated default when nothing was written.
 */
package cool.qmuh.kbj.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.online.library.util.SpUtils;

import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.event.ScreenShotsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Only static members, so there is no instance state; every accessor goes through the shared
 * mContext and a store name plus key passed to SpUtils.
 */
public class UserPreference {
    /**
     * Store name used by most keys below; being public, other code can address the same store.
     */
    public static final String NAME = "pre_user";
    private static final String USER_ID = "user_id";
    private static final String ACCOUNT = "account";
    private static final String PASSWORD = "password";
    private static final String IS_ANCHOR = "is_anchor";
    private static final String STATUS = "status";
    private static final String IMG_ORIGINAL = "img_original";
    private static final String IMG_MIDDLE = "img_middle";
    private static final String IMG_SMALL = "img_small";
    private static final String NICKNAME = "nickname";
    private static final String AGE = "age";
    private static final String GENDER = "gender";
    private static final String COUNTRY = "country";
    private static final String STATE = "state";
    private static final String CITY = "city";
    public static final String NAME_LIST = "user_list";
    public static final String NAME_CHECK = "name_check";
    public static final String CHECK_AUTHOR = "check_author";
    private static final String SPOKEN_LANGUAGE = "spoken_language";
    private static final String INTRODUCATION = "introducation";
    private static final String REGIND = "regid";

    /**
     * Captured once when the class is first initialised, so it holds whatever
     * BaseApplication.getAppContext() returns at that moment; every read and write in the class
     * shares it.
     */
    private static Context mContext = BaseApplication.getAppContext();

    /**
     * Private so the class is never instantiated; callers use the static methods only.
     */
    private UserPreference() {
    }

    //保存用户信息
    public static void saveUserInfo(UserBase user) {
        // A null user writes nothing, so any previously saved profile values stay as they were.
        if (user != null) {
            setAccount(user.getAccount());
            setPassword(user.getPassword());
            // The user type goes through setIsAnchor, which stores true only when the type is 1.
            setIsAnchor(user.getUserType());
            // Numeric guid, age and gender are stored as text via String.valueOf; for example,
            // guid 1234 becomes "1234" and comes back from getId as that string.
            setId(String.valueOf(user.getGuid()));
            setStatus(user.getStatus());
            setOriginalImage(user.getIconUrl());
            setMiddleImage(user.getIconUrlMiddle());
            setSmallImage(user.getIconUrlMininum());
            setNickname(user.getNickName());
            setAge(String.valueOf(user.getAge()));
            // Gender is stored as the text of the number, such as 0 becoming "0", which is the
            // form isMale compares against.
            setGender(String.valueOf(user.getGender()));
            setIntroducation(user.getOwnWords());
            setCountry(user.getCountry());
            setState(user.getState());
            setCity(user.getCity());
            setSpokenLanguage(user.getSpokenLanguage());
            setUserList(user.getAccount(), user.getPassword());
        }
    }

    /**
     * Resets the profile fields that saveUserInfo writes, passing null for each string and -1 for
     * the anchor flag. Flags such as VIP, guided, activation and the payment switches are not
     * touched here and keep their values.
     */
    public static void clearUserInfo() {
        setAccount(null);
        setPassword(null);
        // -1 is not 1, so setIsAnchor stores false here.
        setIsAnchor(-1);
        setId(null);
        setStatus(null);
        setOriginalImage(null);
        setMiddleImage(null);
        setSmallImage(null);
        setNickname(null);
        setAge(null);
        setGender(null);
        setIntroducation(null);
        setCountry(null);
        setState(null);
        setCity(null);
        setSpokenLanguage(null);
    }

    /**
     * Hands the value unchanged to SpUtils.putString2 under the given key in the NAME store; every
     * string setter that calls it therefore writes into that one store.
     */
    private static void saveIfNotEmpty(String key, String value) {
        SpUtils.putString2(mContext, NAME, key, value);
    }

    /**
     * Reads from the NAME store with a null default, so a getter built on this returns null for a
     * field that was never saved.
     */
    private static String getValue(String key) {
        return SpUtils.getString2(mContext, NAME, key, null);
    }

    /**
     * Guide flag in the NAME store; guided sets it to true, guidedModification sets it back to
     * false, and isGuided reports false until guided has been called.
     */
    public static final String REGISTER_GUIDE = "register_guide";//是否被引导

    public static void guided() {
        SpUtils.putBoolean2(mContext, NAME, REGISTER_GUIDE, true);
    }

    public static void guidedModification() {
        SpUtils.putBoolean2(mContext, NAME, REGISTER_GUIDE, false);
    }

    public static boolean isGuided() {
        return SpUtils.getBoolean2(mContext, NAME, REGISTER_GUIDE, false);
    }

    //礼物的content
    public static final String SAVE_SEND_GIFT_MSG = "save_send_gift_msg";

    /**
     * Stored as given in the NAME store; read back by getGiftsContent.
     */
    public static void saveGiftsContent(String content) {
        SpUtils.putString2(mContext, NAME, SAVE_SEND_GIFT_MSG, content);
    }

    public static String getGiftsContent() {
        // Default is the string "0", not null, so callers get "0" when no gift content was ever
        // saved.
        String content = SpUtils.getString2(mContext, NAME, SAVE_SEND_GIFT_MSG, "0");
        return content;
    }

    /**
     * First-register flag; registered sets it to true, registerModification sets it to false, and
     * isRegister defaults to false.
     */
    public static final String IS_FIRST_REGISTER = "is_first_register";//是否是第一次注册

    public static void registered() {
        SpUtils.putBoolean2(mContext, NAME, IS_FIRST_REGISTER, true);
    }

    public static void registerModification() {
        SpUtils.putBoolean2(mContext, NAME, IS_FIRST_REGISTER, false);
    }

    public static boolean isRegister() {
        return SpUtils.getBoolean2(mContext, NAME, IS_FIRST_REGISTER, false);
    }

    private static final String ACTIVATION = "activation";

    /**
     * Sets the activation flag to true; nothing in this class writes false to it, so once set it
     * stays set.
     */
    public static void activation() {
        SpUtils.putBoolean2(mContext, NAME, ACTIVATION, true);
    }

    public static boolean isActived() {
        return SpUtils.getBoolean2(mContext, NAME, ACTIVATION, false);
    }

    /**
     * A separate key from ACTIVATION, so mActivation and activation are tracked independently.
     */
    private static final String My_ACTIVATION = "my_activation";

    /**
     * Sets the separate activation flag to true; nothing in this class writes false to this key
     * either.
     */
    public static void mActivation() {
        SpUtils.putBoolean2(mContext, NAME, My_ACTIVATION, true);
    }

    public static boolean isMactived() {
        return SpUtils.getBoolean2(mContext, NAME, My_ACTIVATION, false);
    }

    //是否显示充值，默认true
    private static final String IS_SHOW_CHARGE = "is_show_charge";

    /**
     * The flag defaults to true when unset, so charging shows until this runs; no method here sets
     * it back to true.
     */
    public static void hideCharge() {
        SpUtils.putBoolean2(mContext, NAME, IS_SHOW_CHARGE, false);
    }

    public static boolean isShowCharge() {
        return SpUtils.getBoolean2(mContext, NAME, IS_SHOW_CHARGE, true);
    }

    //支付宝充值姓名
    private static final String ALIPAY_NAME = "alipayname";

    /**
     * Alipay and WeChat names and accounts, the WeChat id, phone number and phone password all go
     * through saveIfNotEmpty and getValue, so each is read back as null when never saved.
     */
    public static void setAlipayName(String name) {
        saveIfNotEmpty(ALIPAY_NAME, name);
    }

    public static String getAlipayName() {
        return getValue(ALIPAY_NAME);
    }

    //支付宝充值账号
    private static final String ALIPAY_ACCOUNT = "alipayAccount";

    public static void setAlipayAccount(String account) {
        saveIfNotEmpty(ALIPAY_ACCOUNT, account);
    }

    public static String getAlipayAccount() {
        return getValue(ALIPAY_ACCOUNT);
    }

    //微信充值姓名
    private static final String WECHAT_NAME = "wechatname";

    public static void setWechatName(String name) {
        saveIfNotEmpty(WECHAT_NAME, name);
    }

    public static String getWechatName() {
        return getValue(WECHAT_NAME);
    }

    //微信充值账号
    private static final String WECHAT_ACCOUNT = "wechataccount";

    public static void setWechatAccount(String account) {
        saveIfNotEmpty(WECHAT_ACCOUNT, account);
    }

    public static String getWechatAccount() {
        return getValue(WECHAT_ACCOUNT);
    }

    //用户微信号
    private static final String WEIXIN_ID = "weixin_id";

    public static void setWeixinId(String id) {
        saveIfNotEmpty(WEIXIN_ID, id);
    }

    public static String getWeixinId() {
        return getValue(WEIXIN_ID);
    }

    //获取的电话号码
    private static final String PHONE_NUMBER = "PhoneNumber";

    public static void setPhoneNumber(String phone) {
        saveIfNotEmpty(PHONE_NUMBER, phone);
    }

    public static String getPhoneNumber() {
        return getValue(PHONE_NUMBER);
    }

    //获取的电话号码密码
    private static final String PHONE_PASSWORD = "PhonePassword";

    public static void setPhonePassword(String password) {
        saveIfNotEmpty(PHONE_PASSWORD, password);
    }

    public static String getPhonePassword() {
        return getValue(PHONE_PASSWORD);
    }

    //用户账号
    public static void setAccount(String account) {
        saveIfNotEmpty(ACCOUNT, account);
    }

    public static String getAccount() {
        return getValue(ACCOUNT);
    }

    //用户密码
    public static void setPassword(String password) {
        saveIfNotEmpty(PASSWORD, password);
    }

    public static String getPassword() {
        return getValue(PASSWORD);
    }

    //记录用户类型
    public static void setIsAnchor(int isAnchor) {
        // Only the value 1 maps to true; 0, the -1 passed by clearUserInfo and any other value all
        // store false.
        SpUtils.putBoolean2(mContext, NAME, IS_ANCHOR, (isAnchor == 1) ? true : false);
    }

    //获取用户类型
    public static boolean isAnchor() {
        // Reads false when nothing has been stored.
        return SpUtils.getBoolean2(mContext, NAME, IS_ANCHOR, false);
    }

    private static final String IS_VIP = "is_vip";

    /**
     * Any non-zero value counts as VIP, unlike setIsAnchor which accepts only 1; for example, 2
     * stores true and 0 stores false.
     */
    public static void setIsVip(int vip) {//True代表Vip
        SpUtils.putBoolean2(mContext, NAME, IS_VIP, vip == 0 ? false : true);
    }

    /**
     * The boolean overload writes the same IS_VIP key, so the two overloads overwrite each other.
     */
    public static void setIsVip(boolean vip) {
        SpUtils.putBoolean2(mContext, NAME, IS_VIP, vip);
    }

    public static boolean isVip() {
        return SpUtils.getBoolean2(mContext, NAME, IS_VIP, false);
    }

    private static final String IS_SHOW_VIP = "is_show_vip";

    /**
     * Separate from IS_VIP; isShowVip reads false when unset.
     */
    public static void setIsShowVip(boolean isShow) {
        SpUtils.putBoolean2(mContext, NAME, IS_SHOW_VIP, isShow);
    }

    public static boolean isShowVip() {
        return SpUtils.getBoolean2(mContext, NAME, IS_SHOW_VIP, false);
    }

    //用户Id
    public static void setId(String id) {
        saveIfNotEmpty(USER_ID, id);
    }

    public static String getId() {
        return getValue(USER_ID);
    }

    //用户状态
    public static void setStatus(String status) {
        saveIfNotEmpty(STATUS, status);
    }

    public static String getStatus() {
        return getValue(STATUS);
    }

    //用户原图URL
    public static void setOriginalImage(String originalImage) {
        saveIfNotEmpty(IMG_ORIGINAL, originalImage);
    }

    public static String getOriginalImage() {
        return getValue(IMG_ORIGINAL);
    }

    //用户中号图
    public static void setMiddleImage(String middleImage) {
        saveIfNotEmpty(IMG_MIDDLE, middleImage);
    }

    public static String getMiddleImage() {
        return getValue(IMG_MIDDLE);
    }

    //用户最小图
    public static void setSmallImage(String smallImage) {
        saveIfNotEmpty(IMG_SMALL, smallImage);
    }

    public static String getSmallImage() {
        return getValue(IMG_SMALL);
    }

    //用户昵称
    public static void setNickname(String nickname) {
        saveIfNotEmpty(NICKNAME, nickname);
    }

    public static String getNickname() {
        return getValue(NICKNAME);
    }

    //年龄
    public static void setAge(String age) {
        saveIfNotEmpty(AGE, age);
    }

    public static String getAge() {
        return getValue(AGE);
    }

    //性别（0：男）
    public static void setGender(String gender) {
        saveIfNotEmpty(GENDER, gender);
    }

    /**
     * Reads gender with a default of "0", so it reports male when no gender has been saved; a
     * stored "0" gives true and a stored "1" gives false. There is no getter that returns the raw
     * gender string.
     */
    public static boolean isMale() {
        return "0".equals(SpUtils.getString2(mContext, NAME, GENDER, "0"));
    }

    //简介
    public static void setIntroducation(String introducation) {
        saveIfNotEmpty(INTRODUCATION, introducation);
    }

    public static String getIntroducation() {
        return getValue(INTRODUCATION);
    }

    //国家
    public static void setCountry(String country) {
        saveIfNotEmpty(COUNTRY, country);
    }

    public static String getCountry() {
        return getValue(COUNTRY);
    }

    //省
    public static void setState(String state) {
        saveIfNotEmpty(STATE, state);
    }

    public static String getState() {
        return getValue(STATE);
    }

    //城市
    public static void setCity(String city) {
        saveIfNotEmpty(CITY, city);
    }

    public static String getCity() {
        return getValue(CITY);
    }

    //语言
    public static void setSpokenLanguage(String spokenLanguage) {
        saveIfNotEmpty(SPOKEN_LANGUAGE, spokenLanguage);
    }

    public static String getSpokenLanguage() {
        return getValue(SPOKEN_LANGUAGE);
    }

    private static void setUserList(String userName, String passWord) {
    }

    private static final String COUNTRY_ID = "country_id";
    private static final String CONTRY_KEY = "contry_key";

    /**
     * Uses COUNTRY_ID as the store name and CONTRY_KEY as the key, so this value sits outside the
     * NAME store and is separate from the COUNTRY profile field.
     */
    public static void setCountryId(String country) {
        SpUtils.putString2(mContext, COUNTRY_ID, CONTRY_KEY, country);
    }

    /**
     * Null default when the country id was never set.
     */
    public static String getCountryId() {
        return SpUtils.getString2(mContext, COUNTRY_ID, CONTRY_KEY, null);
    }

    private static final String IS_REGISTER = "is_register";
    private static final String IS_REGISTER_KEY = "is_register_key";

    /**
     * Kept in its own store named IS_REGISTER, apart from the IS_FIRST_REGISTER flag in the NAME
     * store; reads false when unset.
     */
    public static void setRegisterSign(boolean register) {
        SpUtils.putBoolean2(mContext, IS_REGISTER, IS_REGISTER_KEY, register);
    }

    public static boolean isRegisterSign() {
        return SpUtils.getBoolean2(mContext, IS_REGISTER, IS_REGISTER_KEY, false);
    }

    private static final String IS_NEW_REGISTER = "is_new_register";
    private static final String IS_NEW_REGISTER_KEY = "is_new_register_key";

    /**
     * Another independent flag in its own store; it defaults to false and is never changed by the
     * other register methods.
     */
    public static void setNewRegisterSign(boolean register) {
        SpUtils.putBoolean2(mContext, IS_NEW_REGISTER, IS_NEW_REGISTER_KEY, register);
    }

    public static boolean isNewRegisterSign() {
        return SpUtils.getBoolean2(mContext, IS_NEW_REGISTER, IS_NEW_REGISTER_KEY, false);
    }

    private static final String IS_LOGIN = "is_login";
    private static final String IS_LOGIN_KEY = "is_login_key";

    /**
     * Stored in the IS_LOGIN store, which setReception also writes to under a different key.
     */
    public static void exitFromLoginView(boolean login) {
        SpUtils.putBoolean2(mContext, IS_LOGIN, IS_LOGIN_KEY, login);
    }

    public static boolean isExitFromLoginView() {
        return SpUtils.getBoolean2(mContext, IS_LOGIN, IS_LOGIN_KEY, false);
    }

    private static final String IS_WeIXIN = "is_weixin";

    /**
     * The login style string is saved under the IS_WeIXIN key through saveIfNotEmpty, so
     * getLoginStyle returns null when it was never set.
     */
    public static void setLoginStyle(String style) {
        saveIfNotEmpty(IS_WeIXIN, style);
    }

    public static String getLoginStyle() {
        return getValue(IS_WeIXIN);
    }

    private static final String INFO_PROGRESS = "info_progress";

    /**
     * Progress is stored as an int in the NAME store.
     */
    public static void setInfoProgress(int progress) {//进度
        SpUtils.putInt2(mContext, NAME, INFO_PROGRESS, progress);
    }

    public static int getInfoProgress() {
        // Reads back 50 when no progress has been saved.
        return SpUtils.getInt2(mContext, NAME, INFO_PROGRESS, 50);//默认完成进度是50
    }

    //以键值对的方式缓存
    public static void setCacheIg(String key, String value) {
        // The caller chooses the key, and all entries go into the "cacheImg" store, apart from the
        // NAME store.
        SpUtils.putString2(mContext, "cacheImg", key, value);
    }

    public static String getCacheIg(String key) {
        // Returns null for any key that was never cached.
        return SpUtils.getString2(mContext, "cacheImg", key, null);
    }

    private static final String IS_AUTHENTICATION = "isAuthentication";

    /**
     * Authentication flag; isAuthentication reads false until it is set.
     */
    public static void setAuthentication(boolean isTrue) {//认证
        SpUtils.putBoolean2(mContext, NAME, IS_AUTHENTICATION, isTrue);
    }

    public static boolean isAuthentication() {
        return SpUtils.getBoolean2(mContext, NAME, IS_AUTHENTICATION, false);
    }

    private static final String INTO_CompleteInfo = "into_CompleteInfoActivity";

    /**
     * Flags recording whether the complete-info and personality-label screens were entered; both
     * default to false.
     */
    public static void setIntoCompleteInfoActivity(boolean isTrue) {
        SpUtils.putBoolean2(mContext, NAME, INTO_CompleteInfo, isTrue);
    }

    public static boolean isIntoCompleteInfoActivity() {
        return SpUtils.getBoolean2(mContext, NAME, INTO_CompleteInfo, false);
    }

    private static final String INTO_MyPersonalityLabels = "into_MyPersonalityLabels";

    public static void setIntoMyPersonalityLabels(boolean isTrue) {
        SpUtils.putBoolean2(mContext, NAME, INTO_MyPersonalityLabels, isTrue);
    }

    public static boolean isIntoMyPersonalityLabels() {
        return SpUtils.getBoolean2(mContext, NAME, INTO_MyPersonalityLabels, false);
    }

    private static final String IS_CHAT_QA_INTERRUPT = "is_chat_qa_interrupt"; //询问消息是否是打断对话
    /**
     * The im id is the key inside the IS_CHAT_QA_INTERRUPT store, giving one flag per chat;
     * isQAInterrupt returns false for ids never set.
     */
    public static void setQAInterrupt(String imId, boolean isInterrupt){
        SpUtils.putBoolean2(mContext,IS_CHAT_QA_INTERRUPT,imId,isInterrupt);
    }
    public static boolean isQAInterrupt(String imId){
        return SpUtils.getBoolean2(mContext,IS_CHAT_QA_INTERRUPT,imId,false);
    }

    private static final String REGID = "regid";//注册用户得到唯一推送id
    /**
     * Written through saveIfNotEmpty into the NAME store under the REGID key.
     */
    public static void setRegId(String regid){
        saveIfNotEmpty(REGID,regid);
    }
    public static String getRegid(){
        // Unlike getValue, this reads with an empty-string default, so it returns "" rather than
        // null before any id is saved.
        return SpUtils.getString2(mContext,NAME,REGID,"");
    }

    private static final String IS_RECEPTION = "is_reception";//被屏蔽接待用户
    public static void setReception(boolean isTrue){
        // Saved in the IS_LOGIN store under IS_RECEPTION, next to the login-view exit flag.
        SpUtils.putBoolean2(mContext,IS_LOGIN,IS_RECEPTION,isTrue);
    }
    public static int isReception(){
        // Returns an int rather than a boolean: a stored true gives 0, while a stored false or an
        // unset value gives 1.
        return SpUtils.getBoolean2(mContext,IS_LOGIN,IS_RECEPTION,false)?0:1;
    }

    //锁屏
    private static final String IS_LOCK_SCREEN = "is_Lock_Screen";
    public static void setLockScreen(boolean isTrue){
        // Lock-screen flag; reads false when unset.
        SpUtils.putBoolean2(mContext,NAME,IS_LOCK_SCREEN,isTrue);
    }
    public static boolean isLockScreen(){
        return SpUtils.getBoolean2(mContext,NAME,IS_LOCK_SCREEN,false);
    }

    //礼物开关 隐藏
    private static final String GIFT_SWITCH = "isHideGift";
    public static void setGiftSwitch(boolean isTrue){
        // true means gifts are hidden; isHideGift reads false when unset.
        SpUtils.putBoolean2(mContext,NAME,GIFT_SWITCH,isTrue);
    }
    public static boolean isHideGift(){
        return SpUtils.getBoolean2(mContext,NAME,GIFT_SWITCH,false);
    }

    private static final String USER_VIDEO_URL = "user_video_url"; //用户视频
    public static void setUserVideo(String url){
        // The video URL is stored as given; getUserVideo returns "" when it was never set.
        SpUtils.putString2(mContext, NAME,USER_VIDEO_URL,url);
    }
    public static String getUserVideo(){
        return SpUtils.getString2(mContext, NAME,USER_VIDEO_URL,"");
    }

    //微信支付开关 隐藏
    private static final String WEIXIN_PAY_SWITCH = "isHideWeixinPay";
    public static void setWixinPaySwitch(boolean isHide){
        // true hides WeChat pay; the getter defaults to false, so it shows unless set.
        SpUtils.putBoolean2(mContext,NAME,WEIXIN_PAY_SWITCH,isHide);
    }
    public static boolean isHideWeinxinPay(){
        return SpUtils.getBoolean2(mContext,NAME,WEIXIN_PAY_SWITCH,false);
    }
    //阿里支付开关  隐藏
    private static final String ALIPAY_SWITCH = "isHideAliPay";
    public static void setAliPaySwitch(boolean isHide){
        // true hides Alipay; same default-false pattern as the WeChat switch.
        SpUtils.putBoolean2(mContext,NAME,ALIPAY_SWITCH,isHide);
    }
    public static boolean isHideAliPay(){
        return SpUtils.getBoolean2(mContext,NAME,ALIPAY_SWITCH,false);
    }

    //退出开关  默认false
    private static final String QUIT_SWITCH = "isQuitSwitch";
    public static void setQuitSwitch(boolean isHide){
        // isShowQuitSwitch returns exactly what was last stored here, and false before any call.
        SpUtils.putBoolean2(mContext,NAME,QUIT_SWITCH,isHide);
    }
    public static boolean isShowQuitSwitch(){
        return SpUtils.getBoolean2(mContext,NAME,QUIT_SWITCH,false);
    }

    //是否为AB测试
    private static final String PAB_TEST = "isPabTest";
    public static void setPabTest(boolean isPabTest){
        // A/B test flag; reads false when unset.
        SpUtils.putBoolean2(mContext,NAME,PAB_TEST,isPabTest);
    }
    public static boolean isPabTest(){
        return SpUtils.getBoolean2(mContext,NAME,PAB_TEST,false);
    }

    //第一次支付失败
    private static final String PAY_FAILD = "isPayFaild";
    public static void setpayFaild(boolean isFaild){
        // First payment-failure flag; reads false until set.
        SpUtils.putBoolean2(mContext,NAME,PAY_FAILD,isFaild);
    }
    public static boolean isFirstPayFaild(){
        return SpUtils.getBoolean2(mContext,NAME,PAY_FAILD,false);
    }

    //视频通话邀请开关
    private static final String SWITCH_VIDEO = "isOpenInviteVideo";
    public static void canOpenInviteVideo(boolean video){
        // Defaults to true, so video invites count as enabled until false is stored.
        SpUtils.putBoolean2(mContext,NAME,SWITCH_VIDEO,video);
    }
    public static boolean isOpenInviteVideo(){
        return SpUtils.getBoolean2(mContext,NAME,SWITCH_VIDEO,true);
    }

    //微信是否可用
    private static final String WeiXinUsable = "weiXinUsable";
    public static void setWeiXinUsable(boolean usable){
        // Defaults to true, so WeChat is treated as usable until false is stored.
        SpUtils.putBoolean2(mContext,NAME,WeiXinUsable,usable);
    }
    public static boolean isWeiXinUsable(){
        return SpUtils.getBoolean2(mContext,NAME,WeiXinUsable,true);
    }

    //隐藏视频通话按钮
    private static final String HIDE_VIDEO_BTN = "isHideVideoBtn";
    public static void setHideVideoBtn(boolean isHide){
        // true hides the video-call button; reads false when unset.
        SpUtils.putBoolean2(mContext,NAME,HIDE_VIDEO_BTN,isHide);
    }
    public static boolean isHideVideoBtn(){
        return SpUtils.getBoolean2(mContext,NAME,HIDE_VIDEO_BTN,false);
    }

    public static boolean isExitHXMsgId(String msgId){
        // The message id itself is the key in the NAME store, next to the fixed keys, so a message
        // id must not equal any of those key strings. Returns false for ids never marked.
        return SpUtils.getBoolean2(mContext,NAME,msgId,false);
    }

    public static void setHXMsgId(String msgId){
        // A null or empty id is ignored; otherwise the id is marked true, and nothing in this
        // class clears the mark.
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        SpUtils.putBoolean2(mContext,NAME,msgId,true);
    }

    //消息拦截
    private static final String CLOSE_MSG_INTERCEPT_SWITCH = "closeMsgInterceptSwitch";
    public static void setCloseMsgInterceptSwitch(boolean isClose){
        // Message-intercept close switch; reads false when unset.
        SpUtils.putBoolean2(mContext,NAME,CLOSE_MSG_INTERCEPT_SWITCH,isClose);
    }
    public static boolean isCloseMsgInterceptSwitch(){
        return SpUtils.getBoolean2(mContext,NAME,CLOSE_MSG_INTERCEPT_SWITCH,false);
    }

    //新版VIP
    private static final String IS_SHOW_NEW_VIP = "isShowNewVip";
    public static void setVipShow(boolean isShow){
        // New-VIP display flag; isShowNewVip reads false when unset.
        SpUtils.putBoolean2(mContext,NAME,IS_SHOW_NEW_VIP,isShow);
    }
    public static boolean isShowNewVip(){
        return SpUtils.getBoolean2(mContext,NAME,IS_SHOW_NEW_VIP,false);
    }

    //是否显示视频
    public static boolean isShowVideo(String imId){
        // Also keyed directly by im id in the NAME store, the same key space used by setHXMsgId,
        // so an im id and a message id with the same text would share one flag.
        return SpUtils.getBoolean2(mContext,NAME,imId,false);
    }

    public static void setIsShowVideo(boolean isShow,String imId){
        // Takes the flag before the im id, the reverse of the other per-id setters.
        SpUtils.putBoolean2(mContext,NAME,imId,isShow);
    }

    //否是第一次聊天
    private static final String FIRST_INFO_CHAT = "is_first_into_caht";
    public static boolean isFirstInfoChat(String imId){
        // Returns true for any im id until setFirstIntoChat has run for it, in the
        // IS_FIRST_INFO_CHAT store.
        return SpUtils.getBoolean2(mContext,FIRST_INFO_CHAT,imId,true);
    }

    public static void setFirstIntoChat(String imId){
        // Writes false only, so the first-chat state for an id changes once and is never restored
        // here.
        SpUtils.putBoolean2(mContext,FIRST_INFO_CHAT,imId,false);
    }

    //退款小助手开关
    private static final String REFUND_HELP_SWITCH = "refundHelpSwitch";
    public static void setRefundHelpSwitch(boolean isOpen){
        // Refund-helper switch; reads false when unset.
        SpUtils.putBoolean2(mContext,NAME,REFUND_HELP_SWITCH,isOpen);
    }
    public static boolean isRefundHelpSwitch(){
        return SpUtils.getBoolean2(mContext,NAME,REFUND_HELP_SWITCH,false);
    }

    //退款小助手地址
    private static final String REFUND_HELP_URL = "refundHelpUrl";
    public static void setRefundHelpUrl(String url){
        // A null or empty URL returns early, so the previously saved URL, if any, is kept.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SpUtils.putString2(mContext,NAME,REFUND_HELP_URL,url);
    }
    public static String getRefundHelpUrl(){
        // Returns null when no URL was ever stored.
        return SpUtils.getString2(mContext,NAME,REFUND_HELP_URL,null);
    }

    public static void setIsVideoView(String imId,String msgNum){
        // The im id is the key in the "set_msg_num" store, with one string per chat; the getter
        // returns "" when nothing was saved for that id.
        SpUtils.putString2(mContext,"set_msg_num",imId,msgNum);
    }
    public static String getIsVideoView(String imId){
        return SpUtils.getString2(mContext,"set_msg_num",imId,"");
    }

    //判断IM是否初始化成功
    private static final String IS_INIT_IM = "is_init_im";
    public static void setIsInitIM(boolean isSucceed){
        // IM init result; getIsInitIM reads false until it is set.
        SpUtils.putBoolean2(mContext,NAME,IS_INIT_IM,isSucceed);
    }
    public static boolean getIsInitIM(){
        return SpUtils.getBoolean2(mContext,NAME,IS_INIT_IM,false);
    }

    //未读消息数
    private static final String All_MSG_NUM = "all_msg_num";
    public static void setAllMsgNum(String msgNum){
        // The unread count is kept as a string; getAllMsgNum returns "" when unset, so callers
        // must handle that before parsing it as a number.
        SpUtils.putString2(mContext,NAME,All_MSG_NUM,msgNum);
    }
    public static String getAllMsgNum(){
        return SpUtils.getString2(mContext,NAME,All_MSG_NUM,"");
    }

    //存储尚未读取的消息ID chatId
    private static final String SAVE_CHAT_ID = "save_chat_id";
    public static void saveChatId(long chatId){
        // The long is turned into text by concatenation; for example, 42 is stored as "42".
        SpUtils.putString2(mContext,NAME,SAVE_CHAT_ID,chatId+"");
    }
    public static String getChatId(){
        // Returns "0" when no chat id was saved.
        return SpUtils.getString2(mContext,NAME,SAVE_CHAT_ID,"0");
    }

    //视频专属随机
    private static final String SET_RANDOM = "set_random";
    public static void setRandom(String imId, int isTrue){
        // Here the im id is the store name and SET_RANDOM is the key, so each chat partner gets
        // its own store with one int in it.
        SpUtils.putInt2(mContext,imId,SET_RANDOM, isTrue);
    }
    public static int getRandom(String imId){
        // Reads back 5 for an im id that has never been set.
        return SpUtils.getInt2(mContext,imId,SET_RANDOM,5);
    }

    //VIP专属客服
    private static final String VIP_CUSTOMER_NUMBER = "vip_customer_number";
    /**
     * The VIP customer-service number, id, avatar, name and words are plain strings in the NAME
     * store, each read back as "" when unset.
     */
    public static String getVipCustomerNumber(){
        return SpUtils.getString2(mContext,NAME,VIP_CUSTOMER_NUMBER,"");
    }
    public static void setVipCustomerNumber(String number){
        SpUtils.putString2(mContext,NAME,VIP_CUSTOMER_NUMBER,number);
    }

    private static final String VIP_CUSTOMER_ID = "vip_customer_id";
    public static String getVipCustomerId(){
        return SpUtils.getString2(mContext,NAME,VIP_CUSTOMER_ID,"");
    }
    public static void setVipCustomerId(String id){
        SpUtils.putString2(mContext,NAME,VIP_CUSTOMER_ID,id);
    }

    private static final String VIP_CUSTOMER_AVATAR = "vip_customer_avatar";
    public static String getVipCustomerAvatar(){
        return SpUtils.getString2(mContext,NAME,VIP_CUSTOMER_AVATAR,"");
    }
    public static void setVipCustomerAvatar(String avatar){
        SpUtils.putString2(mContext,NAME,VIP_CUSTOMER_AVATAR,avatar);
    }

    private static final String VIP_CUSTOMER_NAME = "vip_customer_name";
    public static String getVipCustomerName(){
        return SpUtils.getString2(mContext,NAME,VIP_CUSTOMER_NAME,"");
    }
    public static void setVipCustomerName(String name){
        SpUtils.putString2(mContext,NAME,VIP_CUSTOMER_NAME,name);
    }

    private static final String VIP_CUSTOMER_WORDS = "vip_customer_words";
    public static String getVipCustomerWords(){
        return SpUtils.getString2(mContext,NAME,VIP_CUSTOMER_WORDS,"");
    }
    public static void setVipCustomerWords(String words){
        SpUtils.putString2(mContext,NAME,VIP_CUSTOMER_WORDS,words);
    }

    //手机号
    private static final String SAVE_MOBILE = "save_user_mobile";
    /**
     * Uses its own key, separate from PHONE_NUMBER; it returns "" rather than null when nothing
     * was saved.
     */
    public static String getMobile(){
        return SpUtils.getString2(mContext,NAME,SAVE_MOBILE,"");
    }
    public static void saveMobile(String mobile){
        SpUtils.putString2(mContext,NAME,SAVE_MOBILE,mobile);
    }

    //推送消息召回
    private static final String PUSH_RECALL = "push_recall";
    public static void setPushRecall(String recall){
        // The recall value is stored as given; getPushRecall returns "" when unset.
        SpUtils.putString2(mContext,NAME,PUSH_RECALL,recall);
    }
    public static String getPushRecall(){
        return SpUtils.getString2(mContext,NAME,PUSH_RECALL,"");
    }

    //支付宝新版排序
    private static final String ALIPAY_SORT = "alipay_sort";
    public static void setAlipaySort(int sort){
        // Alipay sort value as an int; reads 0 when unset.
        SpUtils.putInt2(mContext,NAME,ALIPAY_SORT,sort);
    }
    public static int getAlipaySort(){
        return SpUtils.getInt2(mContext,NAME,ALIPAY_SORT,0);
    }

    //支付宝话术
    private static final String ALIPAY_TALK = "alipay_talk";
    public static void setAlipayTalk(String talk){
        // The Alipay and WeChat talk texts are stored as given and read back as "" when unset.
        SpUtils.putString2(mContext,NAME,ALIPAY_TALK,talk);
    }
    public static String getAlipayTalk(){
        return SpUtils.getString2(mContext,NAME,ALIPAY_TALK,"");
    }

    //微信话术
    private static final String WEIXIN_TALK = "weixin_talk";
    public static void setWeixinTalk(String talk){
        SpUtils.putString2(mContext,NAME,WEIXIN_TALK,talk);
    }
    public static String getWeixinTalk(){
        return SpUtils.getString2(mContext,NAME,WEIXIN_TALK,"");
    }

    //OAID
    private static final String OAID = "OAID";
    public static void setOaid(String oaid){
        // The OAID is stored as given; getOaid returns "" when unset.
        SpUtils.putString2(mContext,NAME,OAID,oaid);
    }
    public static String getOaid(){
        return SpUtils.getString2(mContext,NAME,OAID,"");
    }

    //是否支持截屏
    private static final String IS_SCREEN_SHOTS = "isScreenShots";
    public static void setIsScreenShots(boolean screenShots){
        // The flag is written before the event is posted; the event carries no value, so a
        // subscriber has to call isScreenShots to learn the new setting.
        SpUtils.putBoolean2(mContext,NAME,IS_SCREEN_SHOTS,screenShots);
        EventBus.getDefault().post(new ScreenShotsEvent());
    }
    public static boolean isScreenShots(){
        // Defaults to true, so screenshots count as allowed until false has been stored.
        return SpUtils.getBoolean2(mContext,NAME,IS_SCREEN_SHOTS,true);
    }

}
