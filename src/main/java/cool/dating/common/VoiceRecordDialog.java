/*
 * Shows a bottom-styled dialog where the user sets an automatic reply, either typed text or a
 * hold-to-talk voice clip, tagged with one of two radio options, and uploads it through ServerApi.
 * prepare must run first because it stores the Context, builds the recording popup and picks the
 * recording directory; setMode may follow to preselect an option, then showDialog builds and wires
 * the views. While the voice button is held, startRecording, the shared timerHandler and
 * setPopupState together record, count elapsed time and show a recording or cancel hint; release
 * either discards the file or keeps it for playback and upload.
 */
package cool.dating.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cool.app.R;
import cool.qmuh.kbj.data.model.HostAutoReplyBean;
import cool.qmuh.kbj.event.ReplyEvent;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import com.online.library.util.FileUtils;
import com.online.library.util.ListUtils;
import com.online.library.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoiceRecordDialog {

    private Context context;
    private PopupWindow popupWindow;
    private String recordFilePath;
    /**
     * Tick period for MSG_RECORD; each tick adds this to recordSeconds, so 8 ticks over two
     * seconds add 2000.
     */
    private final long recordIntervalMs = 250;
    /**
     * Holds elapsed milliseconds from MSG_RECORD ticks plus one per second from message 666; after
     * about three seconds held that is roughly 3000 + 3 = 3003. finishRecording compares it to
     * 2000 and 60000, and it is divided by 1000 for display and upload.
     */
    private long recordSeconds;
    /**
     * True from startRecording until the clip is finished or cancelled; MSG_RECORD reschedules
     * itself only while it holds.
     */
    private boolean recording;
    /**
     * Set while the finger is dragged far enough above the button; read on release to choose
     * cancelRecording over finishRecording.
     */
    private boolean cancelled;
    private String recordDir;
    /**
     * 1 preselects the first radio option; any other value preselects the second.
     */
    private int mode=1;

    /**
     * Must run before showDialog: it sets the Context every later call uses, builds the recording
     * popup only on the first call and reuses it afterwards.
     */
    public void prepare(Context context) {
        this.context = context;
        if (popupWindow == null) {
            View customView = LayoutInflater.from(context).inflate(R.layout.popup_chat_record, null);
            popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A fully transparent background, so only the popup layout's own drawing shows.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setClippingEnabled(true);
        }
        // The trailing separator lets startRecording append a bare file name.
        recordDir = FileUtils.getExternalFilesDirPath(Environment.DIRECTORY_MUSIC) +
                File.separator;
    }
    public void setMode(int mode){
        this.mode=mode;
    }
    ImageView dismissView;
    LinearLayout recordVoiceLayout;
    LinearLayout dialogLayout;
    ImageView soundIcon;
    TextView timeText;
    ImageView chatSwitch;
    Button voiceButton;
    EditText inputEditText;
    RadioGroup typeRadioGroup;
    RadioButton firstRadio;
    RadioButton secondRadio;
    Button sureButton;
    FrameLayout textInputFrame;
    TextView numberText;
    /**
     * Builds a new Dialog and view tree on each call and rebinds the view fields to it, so the
     * listeners act on the latest dialog. Voice mode is the selected state of chatSwitch; text
     * mode is the starting state.
     */
    public void showDialog() {
        Dialog dialog = new Dialog(context,R.style.BottomDialog);
        View dialogView =  (LayoutInflater.from(context)).inflate(R.layout.dialog_record_and_msg,null);
        dialog.setContentView(dialogView);

        dismissView = (ImageView)dialogView.findViewById(R.id.recordAndMsg_dialog_iv_dismiss);
        recordVoiceLayout = (LinearLayout)dialogView.findViewById(R.id.ll_record_voice);
        dialogLayout = (LinearLayout)dialogView.findViewById(R.id.ll_dialog);
        soundIcon = (ImageView)dialogView.findViewById(R.id.iv_sound_voice);
        timeText = (TextView)dialogView.findViewById(R.id.tv_time_voice);
        chatSwitch = (ImageView)dialogView.findViewById(R.id.record_msg_chat_switch);
        voiceButton = (Button)dialogView.findViewById(R.id.record_msg_chat_voice);
        inputEditText = (EditText)dialogView.findViewById(R.id.record_msg_text_input);
        typeRadioGroup = (RadioGroup)dialogView.findViewById(R.id.record_msg_rg);
        firstRadio = (RadioButton)dialogView.findViewById(R.id.record_msg_rb1);
        secondRadio = (RadioButton)dialogView.findViewById(R.id.record_msg_rb2);
        sureButton = (Button)dialogView.findViewById(R.id.record_msg_btn_sure);
        textInputFrame = (FrameLayout) dialogView.findViewById(R.id.framelayout_et);
        numberText = (TextView)dialogView.findViewById(R.id.tv_number);

        // Colors mark the checked option; the group listener below keeps them in step when the
        // user changes it.
        if(mode==1){
            firstRadio.setChecked(true);
            firstRadio.setTextColor(context.getResources().getColor(R.color.main_color));
            secondRadio.setTextColor(context.getResources().getColor(R.color.main_gray));
        }else{
            secondRadio.setChecked(true);
            secondRadio.setTextColor(context.getResources().getColor(R.color.main_color));
            firstRadio.setTextColor(context.getResources().getColor(R.color.main_gray));
        }

        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Sets both checked states explicitly, then colors the checked option main_color
                // and the other main_gray.
                switch (checkedId){
                    case R.id.record_msg_rb1:
                        firstRadio.setChecked(true);
                        secondRadio.setChecked(false);
                        firstRadio.setTextColor(context.getResources().getColor(R.color.main_color));
                        secondRadio.setTextColor(context.getResources().getColor(R.color.main_gray));
                        break;
                    case R.id.record_msg_rb2:
                        firstRadio.setChecked(false);
                        secondRadio.setChecked(true);
                        secondRadio.setTextColor(context.getResources().getColor(R.color.main_color));
                        firstRadio.setTextColor(context.getResources().getColor(R.color.main_gray));
                        break;
                }
            }
        });
        // Tapping empty dialog space hides the soft keyboard opened by the text field.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭输入法
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        //监听文本的变化
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 40, so 12 typed characters read "12/40".
                numberText.setText(s.length()+"/40");
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        chatSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means voice mode: the hold button replaces the text field, which is
                // disabled. Switching back to text hides both voice views and deletes any recorded
                // file from disk.
                chatSwitch.setSelected(!chatSwitch.isSelected());
                if (chatSwitch.isSelected()) {
                    voiceButton.setVisibility(View.VISIBLE);
                    voiceButton.setText(context.getString(R.string.chat_press_to_speak));
                    textInputFrame.setVisibility(View.GONE);
                    inputEditText.setEnabled(false);
                } else {
                    textInputFrame.setVisibility(View.VISIBLE);
                    inputEditText.setEnabled(true);
                    voiceButton.setVisibility(View.GONE);
                    recordVoiceLayout.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(recordFilePath)){
                        File file = new File(recordFilePath);
                        if(file.exists()){
                            file.delete();
                        }
                    }
                }
            }
        });

        recordVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sound-wave animation is built on each play; the VoiceManager completion
                // callback stops it.
                loadSoundWave(soundIcon,context);
                if(soundWaveAnim!=null){
                    soundWaveAnim.start();
                }
                VoiceManager.getInstance().play(recordFilePath, new VoiceManager.Callback() {
                    @Override
                    public void onComplete() {
                        soundWaveAnim.stop();
                    }
                });
            }
        });
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Press starts a clip: the popup enters its recording state, which also builds
                    // a fresh recordWaveAnim, the recorder starts, the cancel flag and counter are
                    // reset, and message 666 starts the one-second tick.
                    case MotionEvent.ACTION_DOWN:
                        voiceButton.setText(R.string.chat_loose_to_end);
                        setPopupState(STATE_RECORDING,popupWindow,context);
                        startRecording();
                        cancelled = false;
                        recordSeconds = 0;
                        if(recordWaveAnim!=null){
                            recordWaveAnim.start();
                        }
                        timerHandler.sendEmptyMessageDelayed(666,1000);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Both tick chains are removed first so the counter stops growing before
                        // the clip is judged. The popup is hidden and dismissed, then the cancel
                        // flag decides whether the file is discarded or kept.
                        timerHandler.removeMessages(666);
                        timerHandler.removeMessages(MSG_RECORD);
                        voiceButton.setText(context.getString(R.string.chat_press_to_speak));
                        setPopupState(STATE_HIDDEN,popupWindow,context);

                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        if (cancelled) {
                            cancelRecording();
                        } else {
                            finishRecording();
                        }
                        if(recordWaveAnim!=null && recordWaveAnim.isRunning()){
                            recordWaveAnim.stop();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Any move stops the wave animation; updateCancelState then switches the
                        // popup between its recording and cancel hints, which rebuilds the
                        // animation without starting it.
                        if(recordWaveAnim!=null && recordWaveAnim.isRunning()){
                            recordWaveAnim.stop();
                        }
                        updateCancelState(event, dialogLayout);
                        break;
                }
                // Returning true claims the whole gesture, so the button keeps receiving MOVE and
                // UP events.
                return true;
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while a request is pending so repeated taps don't send duplicate
                // uploads; the toast paths below enable it again.
                sureButton.setEnabled(false);
                if (chatSwitch.isSelected()) {
                    if(recordFilePath!=null){
                        File file = null;
                        try{
                            file = new File(recordFilePath);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (file.exists()) {
                            // The first radio sends "1", the second "2"; duration goes as whole
                            // seconds, so 5250 becomes "5".
                            ServerApi.uploadAudioAutoReply(firstRadio.isChecked()? "1" :
                                            "2", String.valueOf(recordSeconds / 1_000),
                                    file, new DataCallback<HostAutoReplyBean>() {
                                        @Override
                                        public void onResult(HostAutoReplyBean data, boolean fromCache) {
                                            // "1" means saved: a ReplyEvent is posted on the
                                            // default EventBus and the dialog closes; "-11" shows
                                            // the server message and allows another try.
                                            if(data.getIsSucceed().equals("1")){
                                                EventBus.getDefault().post(new ReplyEvent());
                                                dialog.dismiss();
                                            }else if(data.getIsSucceed().equals("-11")){
                                                ToastUtils.showToast(data.getMsg());
                                                sureButton.setEnabled(true);
                                            }
                                        }
                                        @Override
                                        public void onStringResult(String result, boolean fromCache) {
                                            sureButton.setEnabled(true);
                                            ToastUtils.showToast(TextUtils.isEmpty(result)? context.getString(R.string.upload_fail):result);
                                        }
                                    });
                        } else {
                            // Reached when the recorded path has no file on disk, for example
                            // after switching to text mode deleted it; only a hint toast is shown.
                            sureButton.setEnabled(true);
                            ToastUtils.showToast(ResUtils.getString(R.string.dialog_hint_ask_gift));
                        }
                    }else {
                        sureButton.setEnabled(true);
                        ToastUtils.showToast(ResUtils.getString(R.string.dialog_hint_ask_gift));
                    }

                } else {
                    // Only trimmed, non-empty text is sent; blank input just shows a hint toast.
                    if(!TextUtils.isEmpty(inputEditText.getText().toString().trim())){
                        ServerApi.uploadTextAutoReply(firstRadio.isChecked()? "1" :
                                "2", inputEditText.getText().toString().trim(),
                                new DataCallback<HostAutoReplyBean>() {
                                    @Override
                                    public void onResult(HostAutoReplyBean data, boolean fromCache) {
                                        if(data.getIsSucceed().equals("1")){
                                            EventBus.getDefault().post(new ReplyEvent());
                                            dialog.dismiss();
                                        }else if(data.getIsSucceed().equals("-11")){
                                            ToastUtils.showToast(data.getMsg());
                                            sureButton.setEnabled(true);
                                        }
                                    }
                                    @Override
                                    public void onStringResult(String result, boolean fromCache) {
                                        ToastUtils.showToast(TextUtils.isEmpty(result)? context.getString(R.string.upload_fail):result);
                                        sureButton.setEnabled(true);
                                    }
                                });
                    }else {
                        ToastUtils.showToast(ResUtils.getString(R.string.dialog_hint_ask_gift));
                        sureButton.setEnabled(true);
                    }

                }
            }
        });
        bindDismiss(dialog,dismissView);
        showDialogAt(context,dialog,dialogView,Gravity.CENTER);
    }
    private static AnimationDrawable soundWaveAnim;
    /**
     * Builds a three-frame looping animation at 150 ms per frame and puts it on the playback icon;
     * the static field means every instance shares the latest one.
     */
    private void loadSoundWave(ImageView audioWaveView, Context context) {
        List<Drawable> frames = new ArrayList<>();
        frames.add(context.getResources().getDrawable(R.drawable.sound_wave_left1));
        frames.add(context.getResources().getDrawable(R.drawable.sound_wave_left2));
        frames.add(context.getResources().getDrawable(R.drawable.sound_wave_left3));

        soundWaveAnim = ListUtils.createAnimationDrawable(frames, true, 150);
        audioWaveView.setImageDrawable(soundWaveAnim);
    }
    /**
     * Vibrates for 88 ms as feedback, names the file after the current time inside recordDir,
     * starts VoiceManager recording there and begins the 250 ms MSG_RECORD tick.
     */
    private void startRecording() {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(88);

        String fileName = FileUtils.getCurrentTimeString() + "";
        recordFilePath = recordDir + fileName;
        VoiceManager.getInstance().startRecording(recordFilePath);

        recording = true;
        recordSeconds = 0;
        timerHandler.sendEmptyMessageDelayed(MSG_RECORD, recordIntervalMs);
    }

    /**
     * Acts only while the cancel flag is set: stops the recorder, clears both flags and deletes
     * the file.
     */
    private void cancelRecording() {
        if (cancelled) {
            VoiceManager.getInstance().stopRecording();
            cancelled = false;
            recording = false;
            FileUtils.deleteFile(recordFilePath);
        }
    }

    /**
     * Clips under 2000 or over 60000 counted units are stopped, deleted and answered with a limit
     * toast; others are kept, and the voice button is swapped for the playback row showing whole
     * seconds, so 3003 shows 3''. Clearing the recording flag first stops MSG_RECORD from
     * rescheduling.
     */
    private void finishRecording() {
        if (recording) {
            recording = false;
            if (recordSeconds < 2_000) {
                VoiceManager.getInstance().stopRecording();
                FileUtils.deleteFile(recordFilePath);
                ToastUtils.showToast(context.getString(R.string.voice_limit));
            }else if(recordSeconds>60_000){
                VoiceManager.getInstance().stopRecording();
                FileUtils.deleteFile(recordFilePath);
                ToastUtils.showToast(context.getString(R.string.voice_limit));
            }
            else {
                VoiceManager.getInstance().stopRecording();
                voiceButton.setVisibility(View.GONE);
                recordVoiceLayout.setVisibility(View.VISIBLE);
                timeText.setText((recordSeconds / 1_000) + "''");
            }
        }
    }

    private void updateCancelState(MotionEvent event,LinearLayout cancleView) {
        // getY is relative to the pressed button, so a value below -100 means the finger is more
        // than 100 pixels above its top edge; moving back below that line clears the flag.
        if (event.getY() < -100) {
            cancelled = true;
            setPopupState(STATE_CANCEL,popupWindow,context);
        } else {
            cancelled = false;
            setPopupState(STATE_RECORDING,popupWindow,context);
        }
    }

    /**
     * Hidden shows neither popup container, recording shows only the recording one, cancel shows
     * only the cancel one.
     */
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_CANCEL = 2;

    /**
     * Each call reloads the popup wave image, sets the container visibility for the state and
     * shows the popup at the top of dialogLayout, so showDialog must already have bound
     * dialogLayout.
     */
    private void setPopupState(int state,PopupWindow window,Context context) {
        if (window != null) {
            ImageView mIvDuration = (ImageView)window.getContentView().findViewById(R.id.popup_record_iv_duration);
            loadPopupWave(mIvDuration, context);
        }

        View contentView = window.getContentView();
        if (contentView != null) {
            LinearLayout mLlRecording = (LinearLayout) contentView.findViewById(R.id.popup_recording_container);
            LinearLayout mLLCancel = (LinearLayout) contentView.findViewById(R.id.popup_recording_container_cancle);
            switch (state) {
                case STATE_HIDDEN:
                    mLlRecording.setVisibility(View.GONE);
                    mLLCancel.setVisibility(View.GONE);
                    break;
                case STATE_RECORDING:
                    mLlRecording.setVisibility(View.VISIBLE);
                    mLLCancel.setVisibility(View.GONE);
                    break;
                case STATE_CANCEL:
                    mLlRecording.setVisibility(View.GONE);
                    mLLCancel.setVisibility(View.VISIBLE);
                    break;
            }
        }
        window.showAtLocation(dialogLayout, Gravity.TOP, 0, 0);
    }

    /**
     * Replaced by loadPopupWave on every setPopupState call, so the touch handler's start and stop
     * act on the latest instance.
     */
    private static AnimationDrawable recordWaveAnim;

    private static void loadPopupWave(ImageView ivDuration, Context context) {
        List<Drawable> frames = new ArrayList<>();
        frames.add(context.getResources().getDrawable(R.drawable.msg_record_voice_1));
        frames.add(context.getResources().getDrawable(R.drawable.msg_record_voice_2));
        frames.add(context.getResources().getDrawable(R.drawable.msg_record_voice_3));
        frames.add(context.getResources().getDrawable(R.drawable.msg_record_voice_4));
        recordWaveAnim = ListUtils.createAnimationDrawable(frames, true, 150);
        ivDuration.setImageDrawable(recordWaveAnim);
    }


    /**
     * Code 0 drives the 250 ms counter; code 666 drives the one-second counter and code 1 stops
     * recording.
     */
    private static final int MSG_RECORD = 0;
    /**
     * A Handler built without a Looper binds to the Looper of the thread that creates this object,
     * so instances must be made on a thread that has one, such as the main thread. Message 666
     * adds 1 and reposts itself every second; other codes go to onRecordMessage.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 666) {
                recordSeconds++;
                timerHandler.sendEmptyMessageDelayed(666, 1000);
            } else
                onRecordMessage(msg);
        }
    };

    private void onRecordMessage(Message msg) {
        switch (msg.what) {
            case MSG_RECORD:
                if (recording) {
                    // Adds 250 per tick, so the counter grows by about 1000 each second while
                    // recording.
                    recordSeconds += recordIntervalMs;
                    timerHandler.sendEmptyMessageDelayed(MSG_RECORD, recordIntervalMs);
                }
                break;

            // Stops the recorder and resets the counter to zero.
            case 1:
                VoiceManager.getInstance().stopRecording();
                recordSeconds = 0;
                break;
        }
    }


    /**
     * Sizes the dialog view to the screen width minus 16 dp with an 8 dp bottom margin, so 1080 px
     * at density 3 gives 1032 px and 24 px. The cast relies on setContentView having given the
     * view margin-capable layout params. Touches outside don't close the dialog.
     */
    private static void showDialogAt(Context context, Dialog dialog, View dialogView, int gravity){
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
        int hintSize = dpToPx(context,16);
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels-hintSize;
        int hintSize2 = dpToPx(context,8);
        layoutParams.bottomMargin = hintSize2;
        dialogView.setLayoutParams(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(gravity);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog. show();
    }
    /**
     * Wires the close icon to dismiss the dialog.
     */
    private static void bindDismiss(final Dialog dialog, ImageView dialogDismiss){
        dialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Converts dp through the display metrics and truncates toward zero, so 8 dp at density 2.75
     * gives 22.
     */
    public  static int dpToPx(Context context,float dp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
    }
}
