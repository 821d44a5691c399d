/*
 * Fills ChatActivity.chatParams from the launching intent. inject casts the target, fetches
 * ARouter's SerializationService and parses the "chatParams" string extra into a
 * RouteParams.ChatParams. Without that service the field is left untouched and only an error is
 * logged.
 */
package cool.app.ui.chat;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import cool.chat.helper.RouteParams;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatActivity targetActivity = (ChatActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures the generic type so the parser knows which
      // class to build from the extra string.
      targetActivity.chatParams = (RouteParams.ChatParams) serializationService.parseObject(targetActivity.getIntent().getStringExtra("chatParams"), new TypeWrapper<RouteParams.ChatParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'chatParams' in class 'ChatActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
