/*
 * Fills the activity's params field from its launching intent: inject asks ARouter for a
 * SerializationService, reads the string extra keyed videoInviteParams and parses it into a
 * RouteParams.VideoInviteParams. When no serializer is registered, params is left untouched and
 * only an error is logged.
 */
package cool.qmuh.kbj.ui.video;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import cool.chat.helper.RouteParams;

public class VideoInviteActivity2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoInviteActivity2 substitute = (VideoInviteActivity2)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full generic type, which tells the
      // serializer which class to build.
      substitute.params = serializationService.parseObject(substitute.getIntent().getStringExtra("videoInviteParams"), new TypeWrapper<RouteParams.VideoInviteParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'videoInviteParams' in class 'VideoInviteActivity2' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
