/*
 * Gathers small static helpers used across the app: converting photo lists and models to JSON,
 * formatting second counts as clock text, reading asset files and parsing JSON arrays into country
 * lists, building a device-bound signature, reading network time, building frame animations, and
 * starting or stopping the invite ringtone. Most methods are independent. readAssetText,
 * parseJsonArray and loadCountries chain into getChineseCountryMaps. playStartMusic and
 * stopInviteMusic both set the play flag in SaveVideoInvitePreference and drive the shared
 * VoiceManager instance. Several helpers take the application context from BaseApplication rather
 * than a caller-supplied one.
 */
package cool.dating.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.online.library.util.FileUtils;
import com.online.library.util.NotificationHelper;

import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.Country;
import cool.qmuh.kbj.data.model.LocationInfo;
import cool.qmuh.kbj.data.model.UploadInfoParams;
import cool.qmuh.kbj.data.model.UserPhoto;
import cool.qmuh.kbj.data.preference.PlatformPreference;
import cool.qmuh.kbj.data.preference.SaveVideoInvitePreference;
import cool.qmuh.kbj.data.preference.UserPreference;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CommonUtils {


    /**
     * Null entries are skipped rather than added as nulls, and a null or empty input gives an
     * empty list, never null.
     */
    public static List<String> photoUrls(List<UserPhoto> photos) {
        List<String> retList = new ArrayList<>();
        if (photos != null && !photos.isEmpty()) {
            for (UserPhoto photo : photos) {
                if (photo != null) {
                    retList.add(photo.getFileUrl());
                }
            }
        }
        return retList;
    }

    /**
     * Wraps the model under a single "uploadInfoParams" key, so the JSON is an object with one
     * field holding the serialized params.
     */
    public static String uploadInfoToJson(UploadInfoParams uploadInfoParams) {
        Map<String, Object> map = new HashMap<>();
        map.put("uploadInfoParams", uploadInfoParams);
        Gson gson = new Gson();

        return gson.toJson(map);
    }

    public static String locationInfoToJson(LocationInfo locationInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("locationInfo", locationInfo);
        Gson gson = new Gson();

        return gson.toJson(map);
    }

    /**
     * Picks one of the five array entries with a uniform random index from a fresh Random each
     * call.
     */
    public static int randomPhotoIcon() {
        int[] photoIcons =
                {
                        R.drawable.my_photo_icon,
                        R.drawable.my_photo_icon,
                        R.drawable.my_photo_icon,
                        R.drawable.my_photo_icon,
                        R.drawable.my_photo_icon
                };
                return photoIcons[new Random().nextInt(photoIcons.length)];
    }

    public static int randomCircleIcon() {
        int[] circleIcons =
                {
                        R.drawable.my_circle_icon,
                        R.drawable.my_circle_icon,
                        R.drawable.my_circle_icon,
                        R.drawable.my_circle_icon,
                        R.drawable.my_circle_icon
                };
                return circleIcons[new Random().nextInt(circleIcons.length)];
    }

    /**
     * Input is a count of seconds; for example 75 gives "01:15" and 3725 gives "01:02:05"
     * (3725/3600 = 1 hour, 125/60 = 2 minutes, 125%60 = 5 seconds). A value of 24 hours or more
     * matches no branch and yields an empty string.
     */
    public static String formatDuration(int time) {
        StringBuilder builder = new StringBuilder();
        if (time < 60) {
            builder.append("00:").append(padTwoDigits(time));
        } else if (time >= 60 && time < 60 * 60) {
            builder.append(padTwoDigits(time / 60))
                    .append(":")
                    .append(padTwoDigits(time % 60));
        } else if (time >= 60 * 60 && time < 24 * 60 * 60) {
            builder.append(padTwoDigits(time / (60 * 60)))
                    .append(":")
                    .append(padTwoDigits(time % (60 * 60) / 60))
                    .append(":")
                    .append(padTwoDigits(time % (60 * 60) % 60));
        }
        return builder.toString();
    }

    /**
     * Only adds a leading zero below 10, so 7 becomes "07" while 123 stays "123".
     */
    public static String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Lines are appended with no separator, so line breaks in the asset are dropped. Returns null
     * for an empty name or any read failure, and the reader is closed in every path once opened.
     */
    public static String readAssetText(Context context, String fileName) {
        BufferedReader br = null;
        if (!TextUtils.isEmpty(fileName)) {
            try {
                br = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads the named asset from the app context and converts each element of its JSON array into
     * a Country.
     */
    public static List<Country> loadCountries(String countryJson) {
        Context context = getAppContext();
        String json = readAssetText(context,countryJson);
        List<Country> countries = CommonUtils.parseJsonArray(json, Country.class);
        if (countries != null) {
            return countries;
        } else {
            return null;
        }
    }

    /**
     * Only fills the list when the platform country is exactly "China"; each map holds one entry
     * from country guid to name, and any other platform country yields an empty list.
     */
    public static List<Map<String, String>> getChineseCountryMaps() {
        String defaultCountry = PlatformPreference.getPlatformInfo().getCountry();
        List<Map<String, String>> countryMaps = new ArrayList<>();
        List<Country> activeCountries;
        if (!TextUtils.isEmpty(defaultCountry)
                && "China".equals(defaultCountry)) {
            activeCountries = CommonUtils.loadCountries("SignChinese.json");
            for (Country country : activeCountries) {
                Map<String, String> countrymap = new HashMap<>();
                countrymap.put(country.getGuid(), country.getName());
                countryMaps.add(countrymap);
            }
        }
        return countryMaps;
    }

    public static Context getAppContext(){
        return BaseApplication.getAppContext();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * The text must be a JSON array, since getAsJsonArray rejects any other element; each element
     * is converted on its own with one shared Gson instance.
     */
    public static <T> List<T> parseJsonArray(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    /**
     * Uses the given view's window token, so the view must be attached to a window; flags 0 means
     * no extra hide conditions.
     */
    public static void hideKeyboard(Context context, View inputView) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    /**
     * Joins the encoded key and the device ID with "-" and signs the result. Returns null when
     * signing throws InvalidAlgorithmParameterException.
     */
    public static String buildSignature(String key) {
        StringBuffer buffer = new StringBuffer();
        String param = CryptoUtils.encodeKey(key);
        String device = DeviceInfo.getDeviceId();
        String s = buffer.append(param).append("-").append(device).toString();

        String sign = null;
        try {
            sign = CryptoUtils.sign(s);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return sign;
    }


    public static String unescapeUnicode(String s) {
        if (s == null) return null;
        StringBuffer retBuff = new StringBuffer();
        int len = s.length();
        for (int i = 0; i < len; ++i) {
            char c = s.charAt(i);
            if (c == '\\' && i < (len - 5)) {
                char c2 = s.charAt(i + 1);
                if (c2 == 'u' || c2 == 'U') {
                    try {
                        String unicode = s.substring(i + 2, i + 6);
                        retBuff.append((char) Integer.parseInt(unicode, 16));
                        i += 5;
                    } catch (NumberFormatException nfe) {
                        retBuff.append(s.charAt(i));
                    }
                }
                else {
                    retBuff.append(s.charAt(i));
                }
            }
            else {
                retBuff.append(s.charAt(i));
            }
        }
        return retBuff.toString();
    }

    /**
     * Set once when the class loads and used as the fallback result of getNetworkTime.
     */
    private static long startTimeMillis = System.currentTimeMillis();

    // Reads the Date header of a web response; falls back to the class load time, also when no answer
    // comes within 2 s, so a slow network doesn't hold up the calling (often the main) thread.
    public static long getNetworkTime() {
        // Starts at the fallback so every exception path below returns the class load time.
        Long time = startTimeMillis;
        try {
            time = new AsyncTask<Void,Void,Long>() {
                @Override
                protected Long doInBackground(Void... params) {
                    try {
                        // URLConnection.getDate gives 0 when the response has no Date header, and
                        // that 0 is returned unchanged.
                        URLConnection uc = new URL("http://www.baidu.com").openConnection();
                        uc.connect();
                        long secondDate = uc.getDate();
                        return secondDate;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return startTimeMillis;
                    }

                }
            }.execute().get(2, TimeUnit.SECONDS);
            return time;

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        // Reached after interruption, a failed task or a timeout, with time still holding
        // startTimeMillis.
        return time;
    }


    /**
     * One-shot is the inverse of isLoop. A null or empty list returns an animation with no frames,
     * and every frame shares the same duration in milliseconds.
     */
    public static AnimationDrawable createFrameAnimation(List<Drawable> frames,
                                                         boolean isLoop, int duration) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(!isLoop);
        if (CommonUtils.isListEmpty(frames)) {
            return animationDrawable;
        }
        for (int i = 0; i < frames.size(); i++) {
            animationDrawable.addFrame(frames.get(i), duration);
        }
        return animationDrawable;

    }

    private static Drawable loadDrawableById(Context context, int id) {
        return context.getResources().getDrawable(id);
    }

    /**
     * The order 1,2,3,4,3,2 runs forward and back, so a looping animation returns to frame 1
     * without showing 4 or 1 twice in a row.
     */
    public static List<Drawable> getOnlineFrames(Context context) {
        List<Drawable> onlineFrames = new ArrayList<>();
        onlineFrames.add(CommonUtils.loadDrawableById(context, R.drawable.online_1));
        onlineFrames.add(CommonUtils.loadDrawableById(context, R.drawable.online_2));
        onlineFrames.add(CommonUtils.loadDrawableById(context, R.drawable.online_3));
        onlineFrames.add(CommonUtils.loadDrawableById(context, R.drawable.online_4));
        onlineFrames.add(CommonUtils.loadDrawableById(context, R.drawable.online_3));
        onlineFrames.add(CommonUtils.loadDrawableById(context, R.drawable.online_2));
        return onlineFrames;
    }

    /**
     * Cached once at class load; the checks below compare it case-sensitively against fixed
     * manufacturer strings.
     */
    static String manufacturer = android.os.Build.MANUFACTURER;

    public static boolean isOppoDevice() {
        if(manufacturer==null){
            manufacturer = android.os.Build.MANUFACTURER;
        }
        if(manufacturer.equals("OPPO"))return true;
        return false;
    }
    public static boolean isVivoDevice() {
        if(manufacturer==null){
            manufacturer = android.os.Build.MANUFACTURER;
        }
        if(manufacturer.equals("vivo"))return true;
        return false;
    }

    /**
     * The play flag is set before the user setting is checked, so it stays true even when invite
     * video is off and nothing plays. Any current playback is released, the music stream is set to
     * half its maximum volume with flag 4 (FLAG_PLAY_SOUND), then the file is downloaded and
     * played on loop.
     */
    public static void playStartMusic (){
        SaveVideoInvitePreference.setPlayMp3(true);
        if (!UserPreference.isOpenInviteVideo()) {
            return;
        }

        if(VoiceManager.getInstance().isPlaying())
            VoiceManager.getInstance().releasePlayer();
        AudioManager mAudioManager = (AudioManager) BaseApplication.getAppContext()
                .getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/2, 4);
        String dirMusic = FileUtils.getExternalFilesDirPath(Environment.DIRECTORY_MUSIC)+File.separator;
        String filePath = dirMusic+"start.mp3";
        ServerApi.downloadFile("http://media.example/video/base/start.mp3", dirMusic, "start.mp3", new DataCallback<File>() {

            @Override
            public void onStringResult(String result, boolean error) {

            }

            @Override
            public void onResult(File result, boolean error) {
                // Plays from the downloaded file's path with looping enabled.
                VoiceManager.getInstance().playLooping(result.getAbsolutePath(),true,null);
            }
        });
    }

    /**
     * Clears the play flag, stops VoiceManager playback and cancels the notification with ID 100.
     */
    public static void stopInviteMusic(){
        SaveVideoInvitePreference.setPlayMp3(false);
        VoiceManager.getInstance().stopPlayback();
        NotificationHelper.getInstance(BaseApplication.getAppContext()).cancel(100);
    }

    /**
     * Checks only the most recent task from getRunningTasks(1). It is a substring test on the
     * component string, so any part of a class or package name matches.
     */
    public static boolean isTopActivity(String cmdName) {
        ActivityManager manager = (ActivityManager) BaseApplication.getAppContext()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        if (!runningTaskInfo.isEmpty()) {
            ComponentName cn = runningTaskInfo.get(0).topActivity;
            Log.i("Main===",cn.toString());
            if (cn.toString().contains(cmdName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void dialPhone(Context context , String phone) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static String getDefaultCountry(){
        return "China";
    }

    public static String getDefaultLanguage(){
        return "Simplified";
    }
}
