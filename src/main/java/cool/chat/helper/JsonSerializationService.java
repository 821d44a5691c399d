/*
 * Registers a JSON SerializationService with ARouter at "/service/json", which ARouter uses to
 * convert objects passed with withObject. Every conversion delegates to the shared Gson instance
 * from GsonUtil.
 */
package cool.chat.helper;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;

import cool.dating.common.GsonUtil;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonSerializationService implements SerializationService {

    /**
     * Left empty; this service keeps no state of its own.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return GsonUtil.getGson().fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return GsonUtil.getGson().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Accepting a Type rather than a Class lets generic targets such as parameterised lists be
        // parsed.
        return GsonUtil.getGson().fromJson(input, clazz);
    }
}
