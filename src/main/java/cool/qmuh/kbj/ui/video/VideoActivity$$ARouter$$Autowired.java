/*
 * Fills VideoActivity's videoChatParams field from the launching intent. It reads the string extra
 * "videoChatParams" and converts it into a RouteParams.VideoChatParams through the
 * SerializationService that ARouter provides. If no such service is registered, it logs an error
 * and leaves the field as it was.
 */
package cool.qmuh.kbj.ui.video;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import cool.chat.helper.RouteParams;

public class VideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on each inject call. A null result means no
    // SerializationService is registered with ARouter.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoActivity substitute = (VideoActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass records the full generic type, so parseObject knows
      // which class to build. A missing extra arrives here as a null string.
      substitute.videoChatParams = serializationService.parseObject(substitute.getIntent().getStringExtra("videoChatParams"), new TypeWrapper<RouteParams.VideoChatParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'videoChatParams' in class 'VideoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
