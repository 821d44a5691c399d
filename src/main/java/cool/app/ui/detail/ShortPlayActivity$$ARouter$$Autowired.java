/*
 * Fills ShortPlayActivity.params from a JSON-style string extra, using whatever
 * SerializationService implementation ARouter can find.
 */
package cool.app.ui.detail;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import cool.chat.helper.RouteParams;

public class ShortPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call. When no implementation is registered, the
    // branch below only logs an error and leaves params unchanged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShortPlayActivity substitute = (ShortPlayActivity)target;
    if (null == serializationService) {
      Log.e("ARouter::", "You want automatic inject the field 'videoParams' in class 'ShortPlayActivity' , then you should implement 'SerializationService' to support object auto inject!");
    } else {
      // The intent key is "videoParams" even though the field is named params. The anonymous
      // TypeWrapper subclass keeps the generic type RouteParams.ShortVideoParams so parseObject
      // can build that class.
      substitute.params = serializationService.parseObject(substitute.getIntent().getStringExtra("videoParams"), new TypeWrapper<RouteParams.ShortVideoParams>(){}.getType());
    }
  }
}
