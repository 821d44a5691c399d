/*
 * Sends the app's HTTP requests to the backend and turns each reply into a call on a DataCallback.
 * Each public static method first checks NetUtil.isNetworkAvailable. It then collects form
 * parameters or headers (nearly always the platform JSON from PlatformPreference, and for many
 * calls a "sign" header built by CommonUtils.buildSignature from the request values) and sends
 * them through OkHttpHelper. Replies reach an anonymous JsonCallback, whose handleResult casts the
 * object to the expected model, or a StringCallback whose text is parsed here with Gson. Most
 * handlers treat an isSucceed of "1" as success, and the only shared state is the static
 * application context used for network checks and string lookups.
 */
package cool.qmuh.kbj.data.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.online.library.net.NetUtil;
import com.online.library.util.LogUtil;
import com.online.okhttp.OkHttpHelper;
import com.online.okhttp.callback.FileCallBack;
import com.online.okhttp.callback.JsonCallback;
import com.online.okhttp.callback.StringCallback;

import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.dating.common.AgoraManager;
import cool.dating.common.AppInitializer;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.data.model.AgoraChannelKey;
import cool.qmuh.kbj.data.model.AgoraToken;
import cool.qmuh.kbj.data.model.AlipayInfo;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.Binding;
import cool.qmuh.kbj.data.model.BlockBean;
import cool.qmuh.kbj.data.model.ChangePassword;
import cool.qmuh.kbj.data.model.CheckStatus;
import cool.qmuh.kbj.data.model.FollowUser;
import cool.qmuh.kbj.data.model.GiftsDictiorary;
import cool.qmuh.kbj.data.model.HostAutoReplyBean;
import cool.qmuh.kbj.data.model.IncomeRecordList;
import cool.qmuh.kbj.data.model.LocationInfo;
import cool.qmuh.kbj.data.model.Login;
import cool.qmuh.kbj.data.model.MatchInfo;
import cool.qmuh.kbj.data.model.MyInfo;
import cool.qmuh.kbj.data.model.NickName;
import cool.qmuh.kbj.data.model.PayWay;
import cool.qmuh.kbj.data.model.PurchaseHowMoneyDionmads;
import cool.qmuh.kbj.data.model.Register;
import cool.qmuh.kbj.data.model.ResultMessageType;
import cool.qmuh.kbj.data.model.SearchUserList;
import cool.qmuh.kbj.data.model.SendGiftsType;
import cool.qmuh.kbj.data.model.Switch;
import cool.qmuh.kbj.data.model.UpLoadMyInfo;
import cool.qmuh.kbj.data.model.UpLoadMyPhoto;
import cool.qmuh.kbj.data.model.UploadInfoParams;
import cool.qmuh.kbj.data.model.UserDetailforOther;
import cool.qmuh.kbj.data.model.VideoHeartBeat;
import cool.qmuh.kbj.data.model.VideoStop;
import cool.qmuh.kbj.data.model.VipCustomerModel;
import cool.qmuh.kbj.data.model.WeChatInfo;
import cool.qmuh.kbj.data.model.WeiXinUserInfo;
import cool.qmuh.kbj.data.model.WithdrawBean;
import cool.qmuh.kbj.data.model.WithdrawRecordList;
import cool.qmuh.kbj.data.preference.PlatformPreference;
import cool.qmuh.kbj.data.preference.UserPreference;

import java.io.File;

import okhttp3.Call;

public class ServerApi {
    /**
     * Tag passed to LogUtil.log by getWeChatPayOrder for its parameter, error and success traces.
     */
    private static final String logTag = "";
    /**
     * Read once, when the class is first initialized. Every network check and getString lookup in
     * this class goes through this one reference, so it holds whatever
     * BaseApplication.getAppContext returned at that moment.
     */
    private static Context appContext = BaseApplication.getAppContext();
    
    String fallbackValue = null;
    
    /**
     * Called just before a request is built in nearly every method (bindPhoneNumber is the one
     * that skips it). Setup placed here therefore runs ahead of each of those posts, on the
     * caller's thread and before the request reaches OkHttpHelper.
     */
    private static void prepareRequest() {
        // No request preparation is currently needed.
    }
    
    /**
     * Private so the class is reached only through its static request methods.
     */
    private ServerApi() {
    }

    /**
     * Posts only the platform JSON, signed over that same JSON. It differs from most methods here
     * because two server codes count as success, "1" and "2", and both deliver the BaseModel with
     * false. A transport error or any other code gives onResult(null, false). With no network
     * nothing is sent and the callback gets onResult(null, true), so the boolean is the only way
     * to tell "offline" from "rejected".
     */
    public static void activateClient(final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/sys/clientactivation.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                        // A transport failure is reported exactly like an unaccepted code, as a
                        // null model with false.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onResult(null, false);
                        }
                        
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResult((BaseModel) response, id);
                        }
                        
                        private void handleResult(BaseModel baseModel, int id) {
                            // The constant-first equals means a null isSucceed falls to the else
                            // branch instead of throwing. Example: isSucceed "2" delivers the
                            // model, while "0" delivers null.
                            if ("1".equals(baseModel.getIsSucceed()) || "2".equals(baseModel.getIsSucceed())) {
                                callback.onResult(baseModel,false);
                            } else {
                                callback.onResult(null, false);
                            }
                        }
                    });
        } else {
            callback.onResult(null, true);
        }

    }

    /**
     * Registers an account from nickname, gender and age, with no sign header. It adds the stored
     * push registration id and the latest location fix from AppInitializer. The body arrives as
     * raw text through StringCallback and is parsed here into Register. "1" calls
     * onResult(register, false). A transport error or any other code calls onStringResult with the
     * localized register_error text. No network gives onResult(null, true).
     */
    public static void registerAccount(String nickName, final int gender, String age, final DataCallback<Register> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            // Read from UserPreference at call time, so a token stored after this call does not
            // reach this request.
            String pushToken = UserPreference.getRegid();
            // The fix is taken before the request is built. Its lat and lon are turned into text
            // by string concatenation, so a lat holding 31.2 is sent as the text 31.2.
            AppInitializer.LocationFix locationFix = AppInitializer.getInstance(BaseApplication.getAppContext()).getLocation();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/user/register.json")
                    .addParam("age", age)
                    .addParam("gender", String.valueOf(gender))
                    .addParam("nickName", nickName)
                    .addParam("lat", "" + locationFix.lat)
                    .addParam("lon", "" + locationFix.lon)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("pushToken", pushToken)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult(appContext.getString(R.string.register_error), false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((String) response, id);
                }

                private void handleResult(String response, int id) {
                    // The body is parsed here rather than by JsonCallback, so Gson sees the raw
                    // text. Only the code "1" counts as success.
                    if (!TextUtils.isEmpty(response)) {
                        Register register = new Gson().fromJson(response, Register.class);
                        if (register != null) {
                            if ("1".equals(register.getIsSucceed())) {
                                callback.onResult(register, false);
                            } else {
                                callback.onStringResult(appContext.getString(R.string.register_error), false);

                            }
                        }
                    }
                }
            });

        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Multipart variant of registration. Nickname, gender, age, phone number, password, push token
     * and platform JSON go out as request headers, while only lat and lon are form parameters, and
     * the image travels as the "file" part. The nickname is trimmed and passed through
     * escapeNonAscii first, which keeps the header value inside the printable ASCII range OkHttp
     * accepts for header values. Both nickName and file must be non-null, because trim and getName
     * run while the request is built. Result mapping matches registerAccount.
     */
    public static void registerWithPhoto(String nickName, String gender, String age, File file, String uid, String phone, String pwd, final DataCallback<Register> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            AppInitializer.LocationFix locationFix = AppInitializer.getInstance(BaseApplication.getAppContext()).getLocation();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/user/photoregister.json")
                    .addHeader("nickName", ServerApi.escapeNonAscii(nickName.trim()))//nickName
                    .addHeader("gender", gender)//gender
                    .addHeader("age", age)//age
                    .addHeader("", uid)
                    .addHeader("phoneNumber", phone)
                    .addParam("lat", "" + locationFix.lat)
                    .addParam("lon", "" + locationFix.lon)
                    .addHeader("password", pwd)//password
                    .addHeader("pushToken", UserPreference.getRegid())//pushToken
                    .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addFile("file", file.getName(), file)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult(appContext.getString(R.string.register_error), false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((String) response, id);
                }

                // Same parsing and code mapping as registerAccount: "1" delivers the Register
                // model, any other code delivers the register_error text.
                private void handleResult(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        Register register = new Gson().fromJson(response, Register.class);
                        if (register != null) {
                            if ("1".equals(register.getIsSucceed())) {
                                callback.onResult(register, false);
                            } else {
                                callback.onStringResult(appContext.getString(R.string.register_error), false);

                            }
                        }
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Walks the text one char at a time and builds a new string. Printable ASCII chars are copied
     * unchanged, and every other char is replaced by the output of String.format applied to its
     * int code. Example: "Amy" comes back as "Amy", while a char with code 233 is not copied and
     * the formatted text is appended in its place. A char outside the basic plane arrives as two
     * surrogate chars, and each one is replaced separately.
     */
    private static String escapeNonAscii(String aText) {
        final StringBuffer result = new StringBuffer();
        for (int index = 0, len = aText.length(); index < len; ++index) {
            char character = aText.charAt(index);
            // Both bounds are exclusive, so space (32) and tilde (126) are kept, while tab (9) and
            // DEL (127) are replaced.
            if (character > 31 && character < 127) {
                result.append(character);
            } else {
                result.append(String.format("", (int) character));
            }
        }
        result.toString();
        return result.toString();
    }

    /**
     * Sends the code argument with the platform JSON, with no signature. Unlike most handlers,
     * this one does not look at isSucceed: any non-null WeiXinUserInfo is delivered as is, so the
     * caller must inspect its fields. A null reply and a transport error both give onResult(null,
     * false). No network gives onResult(null, true).
     */
    public static void fetchWeiXinUserInfo(String code, final DataCallback<WeiXinUserInfo> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .addParam("platformInfo",PlatformPreference.getPlatformJsonString())
                    .addParam("code", code)
                    .url("http://api.example:9092/apolloplatform/sys/wxuserinfo.json")
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    // The cast assumes JsonCallback produced a WeiXinUserInfo; any other type
                    // throws ClassCastException here.
                    handleResult((WeiXinUserInfo) response, id);
                }

                private void handleResult(WeiXinUserInfo weiXinUserInfo, int id) {

                    if (weiXinUserInfo != null) {
                        callback.onResult(weiXinUserInfo,false);
                    } else {
                        callback.onResult(null, false);
                    }

                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Logs in with account and password. The signed text is account + password + platform JSON,
     * which is the alphabetical order of the parameter names account, password, platformInfo, so
     * reordering the pieces changes the signature. On "1" the Login model is delivered. On any
     * other code the server's own message from getMsg goes to onStringResult, while a transport
     * error uses the local login_error text.
     */
    public static void loginWithAccount(String account, String pwd, final DataCallback<Login> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/user/login.json")
                    .addHeader("sign", CommonUtils.buildSignature(account + pwd + PlatformPreference.getPlatformJsonString()))
                    .addParam("account", account)
                    .addParam("password", pwd)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult(appContext.getString(R.string.login_error), false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((String) response, id);
                }

                private void handleResult(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        // Parsed from the raw text with Gson, as in the register methods.
                        Login login = new Gson().fromJson(response, Login.class);
                        if ("1".equals(login.getIsSucceed())) {
                            callback.onResult(login, false);
                        } else {
                            callback.onStringResult(login.getMsg(), false);

                        }
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Reuses the login endpoint with a token in place of credentials, signed over the token
     * followed by the platform JSON. The boolean differs by outcome. "-3" passes the server's
     * message with false. A transport error and any other non-"1" code pass login_error with true,
     * the same flag the offline path gives onResult(null, true).
     */
    public static void loginByToken(String token, final DataCallback<Login> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/user/login.json")
                    .addHeader("sign", CommonUtils.buildSignature(token + PlatformPreference.getPlatformJsonString()))
                    .addParam("", token)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult(appContext.getString(R.string.login_error), true);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((String) response, id);
                }

                private void handleResult(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        Login login = new Gson().fromJson(response, Login.class);
                        if ("1".equals(login.getIsSucceed())) {
                            callback.onResult(login, false);
                        } else if ("-3".equals(login.getIsSucceed())) {
                            callback.onStringResult(login.getMsg(), false);

                        } else {
                            callback.onStringResult(appContext.getString(R.string.login_error), true);
                        }
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Phone-and-password login, sent without a sign header. Reply codes split four ways: "1"
     * delivers the Login model, "-3" the server message with false, "-24" the server message with
     * true, and any other code the generic login_error text with false. Example: a reply with
     * isSucceed "-24" and msg M becomes onStringResult(M, true). Transport errors give login_error
     * with false, and no network gives onResult(null, true).
     */
    public static void loginByPhone(String phone, String pwd, final DataCallback<Login> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            Log.e("AAAA","phoneNumber:"+phone+",platformInfo:"+PlatformPreference.getPlatformJsonString());
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/user/login.json")
                    .addParam("phoneNumber", phone)
                    .addParam("password", pwd)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult(appContext.getString(R.string.login_error), false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((String) response, id);
                }

                private void handleResult(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        Login login = new Gson().fromJson(response, Login.class);
                        if ("1".equals(login.getIsSucceed())) {
                            callback.onResult(login, false);
                        } else if ("-3".equals(login.getIsSucceed())) {
                            callback.onStringResult(login.getMsg(), false);
                        } else if ("-24".equals(login.getIsSucceed())) {
                            callback.onStringResult(login.getMsg(), true);
                        } else {
                            callback.onStringResult(appContext.getString(R.string.login_error), false);
                        }
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }


    /**
     * Sends a phone number and password with the platform JSON, unsigned and without calling
     * prepareRequest. "1" delivers the Binding model. Any other code passes the server's msg to
     * onStringResult with false. No network gives onResult(null, true).
     */
    public static void bindPhoneNumber(String phoneNumber, String pwd, final DataCallback<Binding> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/user/bondPhoneNumber.json")
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("phoneNumber", phoneNumber)
                    .addParam("password", pwd)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult("", false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((String) response, id);
                }

                private void handleResult(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        Binding bindingResult = new Gson().fromJson(response, Binding.class);
                        if ("1".equals(bindingResult.getIsSucceed())) {
                            callback.onResult(bindingResult, false);
                        } else {
                            callback.onStringResult(bindingResult.getMsg(), false);

                        }
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Posts only the signed platform JSON. Every parsed reply is handed to onResult whatever its
     * isSucceed value, so the caller decides what a failure code means. A transport error and the
     * offline case both report the find_pwd_error text, differing only in the boolean: false after
     * a transport error, true when there is no network.
     */
    public static void switchAccount(final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/user/switch.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            callback.onStringResult(appContext.getString(R.string.find_pwd_error), false);

                        }

                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResult((BaseModel) response, id);
                        }

                        // No status check here: a failure code arrives at the caller in the same
                        // shape as success.
                        private void handleResult(BaseModel response, int id) {
                            callback.onResult(response,false);
                        }
                    });
        } else {
            callback.onStringResult(appContext.getString(R.string.find_pwd_error), true);
        }
    }

    /**
     * Sends the push token, with the version argument as the "type" parameter, unsigned. Like
     * switchAccount, it forwards any parsed reply without checking isSucceed and reports both
     * transport errors (false) and the offline case (true) through the find_pwd_error text.
     */
    public static void receivePushToken(String token, String version, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/user/receivepushtoken.json")
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("pushToken", token)
                    .addParam("type", version)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onStringResult(appContext.getString(R.string.find_pwd_error), false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {
                    callback.onResult(response,false);
                }
            });
        } else {
            callback.onStringResult(appContext.getString(R.string.find_pwd_error), true);
        }
    }

    /**
     * The URL comes from the caller, so one method serves any endpoint that takes criteria,
     * pageNum, pageSize and platform JSON. The signature joins those values in that order, the
     * alphabetical order of the names. Example: matchTag "x", pageIndex 2, regulation "20" sign as
     * "x220" followed by the platform JSON. A null or empty matchTag is normalized by the same
     * expression for both the signature and criteria, so the two agree. "1" gives (list, false),
     * "-8" gives (list, true), and any other code gives (null, false).
     */
    public static void searchUsers(String url, int pageIndex, String regulation, String matchTag, final DataCallback<SearchUserList> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url(url)
                    .addHeader("sign", CommonUtils.buildSignature((TextUtils.isEmpty(matchTag) ? "" : matchTag) + String.valueOf(pageIndex) + regulation + PlatformPreference.getPlatformJsonString()))
                    .addParam("criteria", TextUtils.isEmpty(matchTag) ? "" : matchTag)
                    .addParam("pageNum", String.valueOf(pageIndex))
                    .addParam("pageSize", regulation)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((SearchUserList) response, id);
                }

                private void handleResult(SearchUserList response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if ("-8".equals(response.getIsSucceed())) {
                        callback.onResult(response, true);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Returns the raw JSON text rather than a model. The reply is parsed into GiftsDictiorary only
     * to read isSucceed, and the unparsed string is what the caller receives, so it must parse the
     * text itself. Codes follow the "1" / "-8" / other split used by searchUsers. With no network
     * this method calls onStringResult(null, true) instead of onResult.
     */
    public static void getGifts(final DataCallback<String> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/gift/getgifts.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((String) response, id);
                }

                private void handleResult(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        GiftsDictiorary giftsDictiorary = new Gson().fromJson(response, GiftsDictiorary.class);
                        if (giftsDictiorary != null) {
                            // The string passed on is the original response, not a
                            // re-serialization of the parsed object.
                            if ("1".equals(giftsDictiorary.getIsSucceed())) {
                                callback.onResult(response, false);
                            } else if ("-8".equals(giftsDictiorary.getIsSucceed())) {
                                callback.onResult(response, true);
                            } else {
                                callback.onResult(null, false);
                            }
                        }
                    }
                }
            });
        } else {
            callback.onStringResult(null, true);
        }
    }

    /**
     * Sends giftNumber as count, giftID as giftId and userUid as remoteUid. The signed text is
     * count + giftId + platform JSON + remoteUid, the alphabetical order of those names. Example:
     * giftNumber "3", giftID "5", userUid "77" sign as "35" followed by the platform JSON and then
     * "77". Codes map as in searchUsers: "1" gives (model, false), "-8" gives (model, true), and
     * any other code gives (null, false).
     */
    public static void sendGift(String userUid, String giftID, String giftNumber, final DataCallback<SendGiftsType> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/gift/sendgift.json")
                    .addHeader("sign", CommonUtils.buildSignature(giftNumber + giftID + PlatformPreference.getPlatformJsonString() + userUid))
                    .addParam("count", giftNumber)
                    .addParam("giftId", giftID)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", userUid)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((SendGiftsType) response, id);
                }

                private void handleResult(SendGiftsType response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if ("-8".equals(response.getIsSucceed())) {
                        callback.onResult(response, true);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Always sends fromType "2", and that fixed value leads the signature, followed by giftId,
     * msgId, platform JSON and remoteUid, the alphabetical order of the parameter names. The value
     * in the signature and the value in the form field are written separately, so changing one
     * without the other breaks the match. Codes map as in sendGift.
     */
    public static void unlockMessage(String msgId, String giftID, String userUid, final DataCallback<ResultMessageType> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/gift/unlockmessage.json")
                    .addHeader("sign", CommonUtils.buildSignature("2" + giftID + msgId + PlatformPreference.getPlatformJsonString() + userUid))
                    .addParam("msgId", msgId)
                    .addParam("fromType", "2")
                    .addParam("giftId", giftID)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", userUid)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((ResultMessageType) response, id);
                }

                private void handleResult(ResultMessageType response, int id) {
                    // This handler checks for a null reply before reading isSucceed, so a null
                    // reply lands in the (null, false) branch.
                    if (response != null && "1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if (response != null && "-8".equals(response.getIsSucceed())) {
                        callback.onResult(response, true);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Converts the LocationInfo with CommonUtils.locationInfoToJson and posts it without a
     * signature. "1" delivers the BaseModel. A transport error or any other code delivers the
     * location_fail text with false. The offline branch instead calls onResult(null, true), so
     * callers must handle both the message form and the flag form of failure.
     */
    public static void uploadLocation(LocationInfo locationInfo, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/sys/uploadlocation.json")
                    .addParam("locationInfo", CommonUtils.locationInfoToJson(locationInfo))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onStringResult(appContext.getString(R.string.location_fail), false);//上传位置请求失败

                        }

                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResult((BaseModel) response, id);
                        }

                        private void handleResult(BaseModel baseModelInfo, int id) {
                            if ("1".equals(baseModelInfo.getIsSucceed())) {
                                callback.onResult(baseModelInfo, false);
                            } else {
                                callback.onStringResult(appContext.getString(R.string.location_fail), false);
                            }
                        }
                    });
        } else {
            //上传位置请求失败(网络不可用)
            callback.onResult(null, true);
        }
    }

    /**
     * Sends the long uid converted with String.valueOf (1024 becomes "1024"), with no signature.
     * Only "1" delivers the PurchaseHowMoneyDionmads model. Every other code and a transport error
     * collapse to onResult(null, false), so the specific failure code is not visible to the
     * caller. No network gives onResult(null, true).
     */
    public static void checkPayIntercept(long userUid, final DataCallback<PurchaseHowMoneyDionmads> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/msg/ispayintercept.json")
                    .addParam("remoteUid", String.valueOf(userUid))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((PurchaseHowMoneyDionmads) response, id);
                }

                private void handleResult(PurchaseHowMoneyDionmads response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * The signed text is callType + platform JSON + uid. fromType is sent as a parameter but left
     * out of the signature, unlike callAnswer, which includes it. A non-"1" reply collapses to
     * onResult(null, false), so the caller cannot see which code the server returned. No network
     * gives onResult(null, true).
     */
    public static void callDial(String callType, String uid, String fromType, final DataCallback<PurchaseHowMoneyDionmads> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/chat/calldial.json")
                    .addHeader("sign", CommonUtils.buildSignature(callType + PlatformPreference.getPlatformJsonString() + uid))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", uid)
                    .addParam("fromType", fromType)
                    .addParam("callType", callType)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((PurchaseHowMoneyDionmads) response, id);
                }

                private void handleResult(PurchaseHowMoneyDionmads response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Same endpoint and signature as callDial, with an extra content parameter. The signature is
     * built exactly as in callDial, so neither fromType nor content is part of the signed text.
     * Result mapping is also the same: "1" delivers the model, and everything else on the wire
     * gives null with false.
     */
    public static void callDialWithContent(String callType, String uid, String fromType, String content, final DataCallback<PurchaseHowMoneyDionmads> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/chat/calldial.json")
                    .addHeader("sign", CommonUtils.buildSignature(callType + PlatformPreference.getPlatformJsonString() + uid))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", uid)
                    .addParam("fromType", fromType)
                    .addParam("callType", callType)
                    .addParam("content", content)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((PurchaseHowMoneyDionmads) response, id);
                }

                private void handleResult(PurchaseHowMoneyDionmads response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * The signed text is callType + fromType + platform JSON + uid, the alphabetical order of
     * callType, fromType, platformInfo, remoteUid. Example: callType "1", fromType "2", uid "9"
     * sign as "12" followed by the platform JSON and then "9". "1" delivers the model, and other
     * codes and errors give null with false.
     */
    public static void callAnswer(String callType, String uid, String fromType, final DataCallback<PurchaseHowMoneyDionmads> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/chat/callanswer.json")
                    .addHeader("sign", CommonUtils.buildSignature(callType + fromType + PlatformPreference.getPlatformJsonString() + uid))
                    .addParam("remoteUid", String.valueOf(uid))
                    .addParam("callType", callType)
                    .addParam("fromType", fromType)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((PurchaseHowMoneyDionmads) response, id);
                }

                private void handleResult(PurchaseHowMoneyDionmads response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * The regulation argument is sent as pageNum and matchTag as pageSize. The signature joins
     * them in that order before the platform JSON, so regulation "1" and matchTag "20" sign as
     * "120" followed by the JSON. Codes map as in searchUsers, with "-8" delivering the list
     * flagged true.
     */
    public static void getFollowPage(String regulation, String matchTag, final DataCallback<FollowUser> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .addHeader("sign", CommonUtils.buildSignature(regulation + matchTag + PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("pageNum", regulation)
                    .addParam("pageSize", matchTag)
                    .url("http://api.example:9092/apolloplatform/follow/getfollowpage.json")
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((FollowUser) response, id);
                }

                private void handleResult(FollowUser response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if ("-8".equals(response.getIsSucceed())) {
                        callback.onResult(response, true);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Posts only the signed platform JSON. "1" delivers MyInfo with false. A transport error or
     * any other code delivers the my_info_error text. No network gives onResult(null, true)
     * instead of a message.
     */
    public static void getMyInfo(final DataCallback<MyInfo> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/setting/myinfo.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onStringResult(appContext.getString(R.string.my_info_error), false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    // The cast assumes JsonCallback produced a MyInfo; any other type throws
                    // ClassCastException here.
                    handleResult((MyInfo) response, id);
                }

                private void handleResult(MyInfo response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onStringResult(appContext.getString(R.string.my_info_error), false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Serializes params with CommonUtils.uploadInfoToJson twice, once inside the signature (after
     * the platform JSON) and once as the uploadInfoParams field. Both calls receive the same
     * object. A transport error, any non-"1" code and the offline case all report upload_fail with
     * false, so the caller cannot tell them apart.
     */
    public static void updateMyInfo(UploadInfoParams params, final DataCallback<UpLoadMyInfo> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/setting/updatemyinfo.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + CommonUtils.uploadInfoToJson(params)))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("uploadInfoParams", CommonUtils.uploadInfoToJson(params))
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("uploadmyinfo", e.getMessage() + ",,,," + e.getStackTrace() + ",,," + call.toString());
                    callback.onStringResult(appContext.getString(R.string.upload_fail), false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((UpLoadMyInfo) response, id);
                }

                private void handleResult(UpLoadMyInfo response, int id) {
                    // Only "1" delivers the UpLoadMyInfo model.
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        //上传信息失败
                        callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            //上传信息失败
            callback.onStringResult(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Multipart upload of one image. platformInfo and photoType travel as headers rather than form
     * fields, and there is no signature. type true sends photoType "2" and false sends "1". file
     * must be non-null because its name is read while building the request. Every failure,
     * including no network, reports upload_fail with false.
     */
    public static void uploadPhoto(File file, boolean type, final DataCallback<UpLoadMyPhoto> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/photo/uploadimg.json")
                    .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addHeader("photoType", type ? "2" : "1")
                    .addFile("file", file.getName(), file)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((UpLoadMyPhoto) response, id);
                }

                private void handleResult(UpLoadMyPhoto response, int id) {
                    // A model is delivered only for "1"; any other code is reduced to the
                    // upload_fail text.
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        //上传信息失败
                        callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onStringResult(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Signed over the platform JSON only, so the localSwitchInfo value is sent but not covered by
     * the signature. "1" delivers the Switch model. A transport error, any other code and the
     * offline case all report upload_fail with false.
     */
    public static void getSwitchInfo(String localSwitchInfo, final DataCallback<Switch> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/sys/getswitchinfo.json")
                    .addParam("", localSwitchInfo)
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((Switch) response, id);
                }

                private void handleResult(Switch response, int id) {

                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onStringResult(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Always sends content "0". The signed text is "0" + platform JSON + reasonCode + uid, the
     * alphabetical order of content, platformInfo, reasonCode, remoteUid, as the inline comment
     * lists. "1" delivers the model. Everything else, including no network, reports upload_fail
     * with false.
     */
    public static void reportSpace(String uid, String reasonCode, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/space/report.json")
                    .addHeader("sign", CommonUtils.buildSignature("0" + PlatformPreference.getPlatformJsonString() + reasonCode + uid))//content+platformcode+reasonCode+remoteUid
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("content", "0")
                    .addParam("reasonCode", reasonCode)
                    .addParam("remoteUid", uid)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {

                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response,false);
                    } else {
                        callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onStringResult(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Signed over the platform JSON followed by uid. "1" delivers the BaseModel. A transport
     * error, any other code and the offline case all report upload_fail through onStringResult
     * with false.
     */
    public static void blockUser(String uid, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/space/block.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + uid))//  platformCode+remoteUid
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", uid)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {

                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response,false);
                    } else {
                        //失败
                        callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onStringResult(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Same request shape and failure reporting as blockUser, sent to the unblock endpoint:
     * platform JSON plus uid signed, "1" delivers the model, and everything else reports
     * upload_fail.
     */
    public static void unblockUser(String uid, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/space/unblock.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + uid))//platformCode+remoteUid
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", uid)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {

                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response,false);
                    } else {
                        //失败
                        callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onStringResult(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Same request shape as blockUser, but the reply is read as a BlockBean. Only "1" delivers it,
     * and everything else, including no network, reports upload_fail with false.
     */
    public static void isBlocked(String uid, final DataCallback<BlockBean> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/space/isblock.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + uid))//platformCode+remoteUid
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", uid)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    // The cast assumes JsonCallback produced a BlockBean; any other type throws
                    // ClassCastException here.
                    handleResult((BlockBean) response, id);
                }

                private void handleResult(BlockBean response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        //失败
                        callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {

            callback.onStringResult(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Posts only the platform JSON, unsigned. "1" delivers the SearchUserList. A transport error,
     * any other code and no network all report upload_fail with false.
     */
    public static void getHotSearch(final DataCallback<SearchUserList> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/search/bydayhot.json")
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((SearchUserList) response, id);
                }

                private void handleResult(SearchUserList response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onStringResult(appContext.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onStringResult(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * A null or empty status is normalized by the same expression for the signature and the status
     * field, so both carry identical text. The signed text is platform JSON followed by status.
     * "1" delivers the model, and other codes and errors give null with false. No network gives
     * onResult(null, true).
     */
    public static void modifyUserStatus(String status, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/setting/modifyuserstatus.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(status) ? "" : status)))//platformCode+status
                    .addParam("status", TextUtils.isEmpty(status) ? "" : status)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * The signed text is photoId followed by the platform JSON. "1" delivers the BaseModel, and
     * any other code and transport errors give onResult(null, false). No network gives
     * onResult(null, true).
     */
    public static void deletePhoto(String photoId, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/photo/deleteimg.json")
                    .addHeader("sign", CommonUtils.buildSignature(photoId + PlatformPreference.getPlatformJsonString()))//photoId+PlatformCode
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("photoId", photoId)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * orderType is sent as fromTag, normalized for null or empty in both the signature and the
     * field. The signed text is fromTag + platform JSON + serviceType. Only "1" delivers the
     * PayWay model, and everything else on the wire gives null with false.
     */
    public static void getPayWay(String orderType, String serviceType, final DataCallback<PayWay> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/pay/payway.json")
                    .addHeader("sign", CommonUtils.buildSignature((TextUtils.isEmpty(orderType) ? "" : orderType) + PlatformPreference.getPlatformJsonString() + serviceType))//orderType+PlatformCode+serviceType
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("fromTag", TextUtils.isEmpty(orderType) ? "" : orderType)
                    .addParam("serviceType", serviceType)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((PayWay) response, id);
                }

                private void handleResult(PayWay response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }
    /**
     * Takes no callback, and both handlers below are empty, so the server's answer and any
     * transport error are discarded. With no network nothing is sent.
     */
    public static void sendPayLog() {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/pay/paylog")
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {
                }
            });
        }
    }

    /**
     * Same endpoint as getPayWay with serviceType fixed to "1". That value appears both last in
     * the signature and as the parameter, so changing one requires changing the other. Like
     * getGifts, it parses the reply only to read isSucceed and hands the caller the raw text, with
     * the "1" / "-8" / other split. No network calls onStringResult(null, true).
     */
    public static void getPayWayRecharge(String orderType, final DataCallback<String> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/pay/payway.json")
                    .addHeader("sign", CommonUtils.buildSignature((TextUtils.isEmpty(orderType) ? "" : orderType) + PlatformPreference.getPlatformJsonString() + "1"))//orderType+PlatformCode+serviceType
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("fromTag", TextUtils.isEmpty(orderType) ? "" : orderType)
                    .addParam("serviceType", "1")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((String) response, id);
                }

                private void handleResult(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        PayWay payWay = new Gson().fromJson(response, PayWay.class);
                        if (payWay != null) {
                            if ("1".equals(payWay.getIsSucceed())) {
                                callback.onResult(response, false);
                            } else if ("-8".equals(payWay.getIsSucceed())) {
                                callback.onResult(response, true);
                            } else {
                                callback.onResult(null, false);
                            }
                        }
                    }
                }
            });
        } else {
            callback.onStringResult(null, true);
        }
    }

    /**
     * Same endpoint as getPayWay with serviceType fixed to "2", used in both the signature and the
     * parameter. The reply is parsed only to read isSucceed, and the caller receives the raw text.
     * No network calls onStringResult(null, true).
     */
    public static void getPayWayWithdrawal(String orderType, final DataCallback<String> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/pay/payway.json")
                    .addHeader("sign", CommonUtils.buildSignature((TextUtils.isEmpty(orderType) ? "" : orderType) + PlatformPreference.getPlatformJsonString() + "2"))//orderType+PlatformCode+serviceType
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("fromTag", TextUtils.isEmpty(orderType) ? "" : orderType)
                    .addParam("serviceType", "2")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((String) response, id);
                }

                private void handleResult(String response, int id) {
                    callback.onResult(response, false);
                    if (!TextUtils.isEmpty(response)) {
                        PayWay payWay = new Gson().fromJson(response, PayWay.class);
                        if (payWay != null) {
                            if ("1".equals(payWay.getIsSucceed())) {
                                callback.onResult(response, false);
                            } else if ("-8".equals(payWay.getIsSucceed())) {
                                callback.onResult(response, true);
                            } else {
                                callback.onResult(null, false);
                            }
                        }
                    }
                }
            });
        } else {
            callback.onStringResult(null, true);
        }
    }

    /**
     * pageNum is an int and pageSize a String, so pageNum + pageSize is string concatenation:
     * pageNum 3 and pageSize "20" give "320", followed by the platform JSON. The form field uses
     * String.valueOf(pageNum), giving the same "3". Codes map as in searchUsers: "1" gives (list,
     * false), "-8" gives (list, true), and any other code gives (null, false).
     */
    public static void getWithdrawRecords(int pageNum, String pageSize, final DataCallback<WithdrawRecordList> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/pay/getwithdrawrecords.json")
                    .addHeader("sign", CommonUtils.buildSignature(pageNum + pageSize + PlatformPreference.getPlatformJsonString()))//pageNum+pageSize+PlatformCode
                    .addParam("pageNum", String.valueOf(pageNum))
                    .addParam("pageSize", pageSize)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((WithdrawRecordList) response, id);
                }

                private void handleResult(WithdrawRecordList response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if ("-8".equals(response.getIsSucceed())) {
                        callback.onResult(response, true);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Same paging and signature rules as getWithdrawRecords (pageNum 3 with pageSize "20" signs as
     * "320" followed by the platform JSON), sent to the income records endpoint and read as
     * IncomeRecordList.
     */
    public static void getIncomeRecords(int pageNum, String pageSize, final DataCallback<IncomeRecordList> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/pay/getincomerecords.json")
                    .addHeader("sign", CommonUtils.buildSignature(pageNum + pageSize + PlatformPreference.getPlatformJsonString()))//pageNum+pageSize+PlatformCode
                    .addParam("pageNum", String.valueOf(pageNum))
                    .addParam("pageSize", pageSize)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((IncomeRecordList) response, id);
                }

                private void handleResult(IncomeRecordList response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if ("-8".equals(response.getIsSucceed())) {
                        callback.onResult(response, true);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        } 
    }

    /**
     * The signed text is the platform JSON followed by the normalized localID, which is also sent
     * as remoteUid. Any parsed reply is delivered without checking isSucceed. A transport error
     * gives the load_fail text with false.
     */
    public static void getUserDetail(String localID, final DataCallback<UserDetailforOther> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/space/userinfo.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(localID) ? "" : localID)))//PlatformCode+remoteUid
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", TextUtils.isEmpty(localID) ? "" : localID)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult(appContext.getString(R.string.load_fail), false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((UserDetailforOther) response, id);
                }

                private void handleResult(UserDetailforOther response, int id) {
                    callback.onResult(response, false);
                }
            });
        }
    }

    /**
     * The signed text is the normalized account followed by the platform JSON. The reply is
     * forwarded to onResult without checking isSucceed. A transport error reports load_fail.
     */
    public static void searchUserByAccount(String account, final DataCallback<UserDetailforOther> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/search/byaccount.json")
                    .addHeader("sign", CommonUtils.buildSignature((TextUtils.isEmpty(account) ? "" : account) + PlatformPreference.getPlatformJsonString()))//account+PlatformCode
                    .addParam("account", TextUtils.isEmpty(account) ? "" : account)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult(appContext.getString(R.string.load_fail), false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((UserDetailforOther) response, id);
                }

                private void handleResult(UserDetailforOther response, int id) {

                    callback.onResult(response, false);

                }
            });
        }
    }

    /**
     * Uses the same byaccount endpoint as searchUserByAccount but sends content and contact
     * instead of account. The signed text is contact + content + platform JSON. The reply is read
     * as a plain BaseModel and forwarded unchecked.
     */
    public static void searchByContact(String content, String contact, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/search/byaccount.json")
                    .addHeader("sign", CommonUtils.buildSignature(contact + content + PlatformPreference.getPlatformJsonString()))//contact+content+PlatformCode
                    .addParam("content", content)
                    .addParam("contact", contact)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult(appContext.getString(R.string.load_fail), false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {
                    callback.onResult(response,false);
                }
            });
        }
    }

    /**
     * The signed text is the platform JSON followed by the normalized uid. "1" delivers the model.
     * A transport error or any other code reports the follow_fail text. No network gives
     * onResult(null, true).
     */
    public static void followUser(String uid, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/follow/dofollow.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(uid) ? "" : uid)))//PlatformCode+remoteUid
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", TextUtils.isEmpty(uid) ? "" : uid)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult(appContext.getString(R.string.follow_fail), false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response,false);
                    } else {
                        callback.onStringResult(appContext.getString(R.string.follow_fail), false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Mirror of followUser against the unfollow endpoint, reporting failures with the ufollow_fail
     * string instead.
     */
    public static void unfollowUser(String uid, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/follow/unfollow.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(uid) ? "" : uid)))//PlatformCode+remoteUid
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", TextUtils.isEmpty(uid) ? "" : uid)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onStringResult(appContext.getString(R.string.ufollow_fail), false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {

                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response,false);
                    } else {
                        callback.onStringResult(appContext.getString(R.string.ufollow_fail), false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Posts only the signed platform JSON. "1" delivers the AgoraToken. Other codes and transport
     * errors give onResult(null, false). No network gives onResult(null, true).
     */
    public static void getSignalingKey(final DataCallback<AgoraToken> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/sys/getsignalingkey.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString()))//PlatformCode
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((AgoraToken) response, id);
                }

                private void handleResult(AgoraToken response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }

    }

    /**
     * channelID is normalized for null or empty and signed ahead of the platform JSON. It is also
     * read inside the anonymous callback, which Java allows because the parameter is never
     * reassigned. After a transport error or a non-"1" code, the caller gets onResult(null, false)
     * first, and then the channel id and the exception or code are passed to
     * AgoraManager.uploadLog.
     */
    public static void getChannelKey(String channelID, final DataCallback<AgoraChannelKey> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/sys/getchannelkey.json")
                    .addHeader("sign", CommonUtils.buildSignature((TextUtils.isEmpty(channelID) ? "" : channelID) + PlatformPreference.getPlatformJsonString()))//channel+PlatformCode
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("channel", TextUtils.isEmpty(channelID) ? "" : channelID)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);
                    // Logged after the callback has run, so work done in the callback happens
                    // before this upload starts.
                    AgoraManager.uploadLog("加入指定频道时接口getchannelkey错误:channelID=" + channelID + "" + e.toString(), "12345");

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((AgoraChannelKey) response, id);
                }

                private void handleResult(AgoraChannelKey response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);

                    } else {
                        callback.onResult(null, false);
                        AgoraManager.uploadLog("加入指定频道时接口getchannelkey错误:channelID=" + channelID + "" + response.getIsSucceed(), "12345");

                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * The signed text is the platform JSON followed by the normalized uid. Failures are both
     * reported and logged, but in different orders. onError calls AgoraManager.uploadLog before
     * the callback, while handleResult calls back first and logs afterwards. In both cases uid is
     * also the second uploadLog argument.
     */
    public static void sendCallHeartbeat(String uid, final DataCallback<VideoHeartBeat> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/chat/callheartbeat.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(uid) ? "" : uid)))//PlatformCode+RemoteUid
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", TextUtils.isEmpty(uid) ? "" : uid)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AgoraManager.uploadLog("" + uid + "" + e.toString(), uid);
                    callback.onResult(null, false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((VideoHeartBeat) response, id);

                }

                private void handleResult(VideoHeartBeat response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);

                    } else {
                        callback.onResult(null, false);
                        AgoraManager.uploadLog("" + uid + "" + response.getIsSucceed(), uid);

                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }

    }

    /**
     * The signed text is localUid + platform JSON + remoteUid, each uid normalized for null or
     * empty by the same expression used for its form field. "1" delivers the VideoStop model, and
     * everything else on the wire gives null with false.
     */
    public static void endCall(String remoteUid, String localUid, final DataCallback<VideoStop> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/chat/callclose.json")
                    .addHeader("sign", CommonUtils.buildSignature((TextUtils.isEmpty(localUid) ? "" : localUid) + PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteUid) ? "" : remoteUid)))//localUid+PlatformCode+remoteUid
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", TextUtils.isEmpty(remoteUid) ? "" : remoteUid)
                    .addParam("localUid", TextUtils.isEmpty(localUid) ? "" : localUid)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((VideoStop) response, id);
                }

                private void handleResult(VideoStop response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);

                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }

    }

    /**
     * uids is a single string sent unchanged as remoteUids and appended after the platform JSON in
     * the signature. Any list format is decided by the caller. "1" delivers the model, and
     * everything else gives null with false.
     */
    public static void batchSayHello(String uids, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/msg/batchsayhello.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + uids))//PlatformCode+remoteUids
                    .addParam("remoteUids", uids)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }

    }

    /**
     * This endpoint names the peer remoteId rather than remoteUid. The signed text is callType +
     * platform JSON + normalized remoteId + status, the alphabetical order of callType,
     * platformInfo, remoteId, status. "1" delivers the model, and everything else gives null with
     * false.
     */
    public static void pushCallStatus(String remoteId, String status, String callType, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/chat/callpush.json")
                    .addHeader("sign", CommonUtils.buildSignature((callType) + PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteId) ? "" : remoteId) + status))//calltype+platformCode+remoteid+status
                    .addParam("remoteId", TextUtils.isEmpty(remoteId) ? "" : remoteId)
                    .addParam("status", status)
                    .addParam("callType", callType)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Normalizes the three inputs once by reassigning the parameters, so the signature and the
     * form fields read identical values. msgId is sent as answerId. The reassignment compiles only
     * because none of these parameters is read inside the anonymous callback, since Java requires
     * captured locals to be effectively final.
     */
    public static void sendAnswerMessage(String msgId, String content, String remoteUid, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            msgId = TextUtils.isEmpty(msgId) ? "" : msgId;
            content = TextUtils.isEmpty(content) ? "" : content;
            remoteUid = TextUtils.isEmpty(remoteUid) ? "" : remoteUid;
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/msg/sendanswermessage.json")
                    .addHeader("sign", CommonUtils.buildSignature(msgId + content + PlatformPreference.getPlatformJsonString() + remoteUid))//answerId+content+PlatformCode+remoteUid
                    .addParam("answerId", msgId)
                    .addParam("content", content)
                    .addParam("remoteUid", remoteUid)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Posts the signed platform JSON and hands any body to the caller as raw text without parsing
     * or checking isSucceed. A transport error gives onResult(null, false). No network gives
     * onStringResult(null, true).
     */
    public static void initSystem(final DataCallback<String> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/sys/init.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString()))//PlatformCode
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("AAAAAA",""+e.toString());
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((String) response, id);
                }

                private void handleResult(String response, int id) {
                    callback.onResult(response, false);

                }
            });
        } else {
            callback.onStringResult(null, true);
        }
    }

    /**
     * alipayAccount is sent as account, nickName as firstName and fromTag as withdrawType. The
     * signature concatenates account, amount, currency, firstName, platform JSON and withdrawType,
     * the alphabetical order the inline comment lists, with the currency literal in its slot. "1"
     * delivers the WithdrawBean, and everything else on the wire gives null with false.
     */
    public static void withdraw(String amount, String alipayAccount, String nickName, String fromTag, final DataCallback<WithdrawBean> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/pay/withdraw.json")
                    .addHeader("sign", CommonUtils.buildSignature(alipayAccount + amount + "" + nickName + PlatformPreference.getPlatformJsonString() + fromTag))  //account+amount+currency+firstName+PlatformCode+withdrawType
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("amount", amount)
                    .addParam("withdrawType", fromTag)
                    .addParam("currency", "")
                    .addParam("account", alipayAccount)
                    .addParam("firstName", nickName)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((WithdrawBean) response, id);
                }

                private void handleResult(WithdrawBean response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Posts only the signed platform JSON. "1" delivers the HostAutoReplyBean. Other codes and
     * transport errors give onResult(null, false).
     */
    public static void getHostAutoReply(final DataCallback<HostAutoReplyBean> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/setting/getHostAutoReply.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString()))//PlatformCode
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onResult(null, false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((HostAutoReplyBean) response, id);
                }

                private void handleResult(HostAutoReplyBean response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        }
    }

    /**
     * type is sent as replyType. The signed text is content + platform JSON + type. The parsed
     * reply is forwarded without checking isSucceed, so failure codes reach the caller as an
     * ordinary model.
     */
    public static void uploadTextAutoReply(String type, String content, final DataCallback<HostAutoReplyBean> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/setting/uploadTextAutoReply.json")
                    .addHeader("sign", CommonUtils.buildSignature(content + PlatformPreference.getPlatformJsonString() + type))//content+PlatformCode+type
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("content", content)
                    .addParam("replyType", type)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);


                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((HostAutoReplyBean) response, id);
                }

                private void handleResult(HostAutoReplyBean response, int id) {
                    callback.onResult(response, false);

                }
            });
        } else {
            callback.onResult(null, true);
        }

    }

    /**
     * Multipart upload with platformInfo, audioSecond (the duration argument) and replyType sent
     * as headers, and the file as the "file" part, with no signature. audioFlie must be non-null
     * because its name is read while the request is built. The reply is forwarded unchecked.
     */
    public static void uploadAudioAutoReply(String type, String duration, File audioFlie, final DataCallback<HostAutoReplyBean> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/setting/uploadAudioAutoReply.json")
                    .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addHeader("audioSecond", duration)
                    .addHeader("replyType", type)
                    .addFile("file", audioFlie.getName(), audioFlie)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);


                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((HostAutoReplyBean) response, id);
                }

                private void handleResult(HostAutoReplyBean response, int id) {
                    callback.onResult(response, false);

                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * The signed text is platform JSON + id + status, with id sent as replyId and status as
     * useStatus. Inside the anonymous callback, the int id parameter of onError, onSuccess and
     * handleResult shadows this String id, so the method's id cannot be read there by that name.
     */
    public static void updateAutoReplyStatus(String id, String status, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/setting/updateAutoReplyStatus.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + id + status))//PlatformCode+replyId+useStatus
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("replyId", id)
                    .addParam("useStatus", status)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);


                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);

                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Posts to a different host from the rest of this class. The signed text is platform JSON +
     * serviceId + userId. "1" delivers the AlipayInfo, and everything else on the wire gives null
     * with false. No network gives onResult(null, true).
     */
    public static void getAlipayOrder(String userId, String serviceId, final DataCallback<AlipayInfo> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://pay.api.example:9093/apollopaycenter/totalPay/getAlipayOrder.pay")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + serviceId + userId))//PlatformCode+serviceId+userId
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("userId", userId)
                    .addParam("serviceId", serviceId)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);


                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((AlipayInfo) response, id);
                }

                private void handleResult(AlipayInfo response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);

                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }



    /**
     * Logs its two arguments before the network check, so the trace is written even when nothing
     * is sent. Request shape and signature match getAlipayOrder: platform JSON + serviceId +
     * userId. The reply is logged through response.toString() before its code is checked. Only "1"
     * delivers the WeChatInfo.
     */
    public static void getWeChatPayOrder(String userId, String serviceId, final DataCallback<WeChatInfo> callback) {
        LogUtil.log(logTag,"WeChatH5Pay Params:["+userId+","+serviceId+"]");
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://pay.api.example:9093/apollopaycenter/totalPay/getWeixinPay.pay")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + serviceId + userId))//PlatformCode+serviceId+userId
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("userId", userId)
                    .addParam("serviceId", serviceId)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);
                    LogUtil.log(logTag,"WeChatH5Pay Error:"+e.getMessage());

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((WeChatInfo) response, id);
                }

                private void handleResult(WeChatInfo response, int id) {
                    LogUtil.log(logTag,"WeChatH5Pay Success:"+response.toString());
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);

                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Posts only the signed platform JSON. "1" delivers the NickName model. Other codes and
     * transport errors give onResult(null, false). No network gives onResult(null, true).
     */
    public static void getNickName(final DataCallback<NickName> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/sys/nickname.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString()))//PlatformCode
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);


                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((NickName) response, id);
                }

                private void handleResult(NickName response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);

                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Posts only the signed platform JSON and reads the reply as CheckStatus. Only "1" delivers
     * it, and other codes and errors give null with false.
     */
    public static void getApplyInfo(final DataCallback<CheckStatus> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/setting/applyinfo.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString()))//PlatformCode
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);


                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((CheckStatus) response, id);
                }

                private void handleResult(CheckStatus response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);

                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }


    /**
     * platform is sent as userId, machineId as remoteId, acticiVersion as basetag and groupVersion
     * as extendtag. The signature joins them as basetag, extendtag, platform JSON, remoteId,
     * userId, the alphabetical order of those names. "1" delivers the model, and everything else
     * gives null with false.
     */
    public static void setUserActiveTag(String platform, String machineId, String acticiVersion, String groupVersion, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/sys/useractivetag.json")
                    .addHeader("sign", CommonUtils.buildSignature(acticiVersion + groupVersion + PlatformPreference.getPlatformJsonString() + machineId + platform))//activeversion + groupVersion + PlatformCode + machineId + fromPlatform
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteId", machineId)
                    .addParam("userId", platform)
                    .addParam("basetag", acticiVersion)
                    .addParam("extendtag", groupVersion)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {

                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response,false);

                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Same as setUserActiveTag plus a content parameter carrying userTags. The signature is built
     * exactly as in setUserActiveTag, so content is not part of the signed text.
     */
    public static void setUserActiveTagWithContent(String platform, String machineId, String acticiVersion, String groupVersion, String userTags, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/sys/useractivetag.json")
                    .addHeader("sign", CommonUtils.buildSignature(acticiVersion + groupVersion + PlatformPreference.getPlatformJsonString() + machineId + platform))//activeversion + groupVersion + PlatformCode + machineId + fromPlatform
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteId", machineId)
                    .addParam("userId", platform)
                    .addParam("basetag", acticiVersion)
                    .addParam("extendtag", groupVersion)
                    .addParam("content", userTags)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {

                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response,false);

                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Sends message as the event parameter with the platform JSON and no signature. "1" delivers
     * the BaseModel. Other codes and transport errors give null with false. No network gives
     * onResult(null, true).
     */
    public static void sendLog(String message, final DataCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/sys/log.json")
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("event", message)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((BaseModel) response, id);
                }

                private void handleResult(BaseModel response, int id) {

                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response,false);

                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * rePwd is sent as confirmPassword, newPwd as newPassword and origPwd as password. The signed
     * text joins them in that order before the platform JSON, the alphabetical order of the
     * parameter names. "1" delivers the ChangePassword model, and everything else gives null with
     * false.
     */
    public static void modifyPassword(String origPwd, String newPwd, String rePwd, final DataCallback<ChangePassword> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/setting/modifypwd.json")
                    //confirmPassword+newPassword+password+PlatformCode
                    .addHeader("sign", CommonUtils.buildSignature(rePwd + newPwd + origPwd + PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("password", origPwd)
                    .addParam("newPassword", newPwd)
                    .addParam("confirmPassword", rePwd)
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((ChangePassword) response, id);
                }

                private void handleResult(ChangePassword response, int id) {

                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response,false);

                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * The signed text is localUid + platform JSON + remoteUid. The parsed VideoStop is forwarded
     * without checking isSucceed, so the caller must read the code itself.
     */
    public static void blockCaller(String localUid, String remoteUid, final DataCallback<VideoStop> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/chat/callbarring.json")
                    .addHeader("sign", CommonUtils.buildSignature(localUid + PlatformPreference.getPlatformJsonString() + remoteUid))//localUid+PlatformCode+remoteUid
                    .addParam("localUid", localUid)
                    .addParam("remoteUid", remoteUid)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((VideoStop) response, id);
                }

                private void handleResult(VideoStop response, int id) {
                    callback.onResult(response, false);
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * The signed text is the platform JSON followed by usertags. The callback is invoked only on
     * the offline path, as onStringResult(null, true). A server reply or transport error is
     * written to the log and not passed on.
     */
    public static void uploadUserTags(String usertags, final DataCallback<String> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/setting/uploadusertag.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + usertags))//PlatformCode+usertags
                    .addParam("usertags", usertags)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("AAAAAAA", "测试onError: " + e.toString());

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((String) response, id);

                }

                private void handleResult(String response, int id) {
                    Log.e("AAAAAAA", "测试onSuccess: " + response);

                }
            });
        } else {
            callback.onStringResult(null, true);
        }
    }

    /**
     * The signed text is the platform JSON followed by uid. The parsed MatchInfo is forwarded
     * without checking isSucceed. A transport error gives onResult(null, false).
     */
    public static void sayHelloMatch(String uid, final DataCallback<MatchInfo> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .url("http://api.example:9092/apolloplatform/msg/sayhellomatcher.json")
                    .addHeader("sign", CommonUtils.buildSignature(PlatformPreference.getPlatformJsonString() + uid))//PlatformCode+remoteUid
                    .addParam("remoteUid", uid)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((MatchInfo) response, id);
                }

                private void handleResult(MatchInfo response, int id) {
                    callback.onResult(response, false);
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * Unsigned paging request with pageNum and pageSize passed through as given. Codes map as in
     * getFollowPage, which reads the same FollowUser model: "1" gives (list, false), "-8" gives
     * (list, true), and any other code gives (null, false).
     */
    public static void getMatchers(String pageNum, String pageSize, final DataCallback<FollowUser> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post()
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("pageNum", pageNum)
                    .addParam("pageSize", pageSize)
                    .url("http://api.example:9092/apolloplatform/msg/matchers.json")
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((FollowUser) response, id);
                }

                private void handleResult(FollowUser response, int id) {
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if ("-8".equals(response.getIsSucceed())) {
                        callback.onResult(response, true);
                    } else {
                        callback.onResult(null, false);
                    }
                }
            });
        } else {
            callback.onResult(null, true);
        }
    }

    /**
     * A GET to the caller's URL with no platform JSON and no signature. destDir and fileName are
     * handed to the FileCallBack constructor. The success object is cast to File and passed on
     * without further checks. A transport error gives onResult(null, false).
     */
    public static void downloadFile(String url, final String destDir, final String fileName, final DataCallback<File> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.get().url(url).build().execute(new FileCallBack(destDir, fileName) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);

                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((File)response,id);
                }

                private void handleResult(File response, int id) {
                    callback.onResult(response, false);
                }
            });
        }
    }

    /**
     * callback is not declared final but is still captured by the anonymous class, which Java
     * permits because it is effectively final. Posts only the platform JSON, unsigned, and
     * forwards the parsed VipCustomerModel without checking isSucceed.
     */
    public static void getVipCustomer(DataCallback<VipCustomerModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepareRequest();
            OkHttpHelper.post().url("http://api.example:9092/apolloplatform/msg/vCustomerClick")
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .build().execute(new JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onResult(null, false);
                }

                @Override
                public void onSuccess(Object response, int id) {
                    handleResult((VipCustomerModel) response, id);
                }

                private void handleResult(VipCustomerModel response, int id) {
                    callback.onResult(response, false);
                }
            });
        }
    }
}
