/*
 * Turns JSON text into objects and objects into JSON with a new Gson per call. Every method is
 * synchronized on the class, so calls from different threads run one at a time. Failures are
 * swallowed.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 解析实体类
 */
public class GsonUtils {
    
    /**
     * 将json字符串生成对应的实例对象 如果发分生异常 那么返回null
     *
     * @param type
     * @param json
     * @return
     */
    public synchronized static Object fromJson(Type type, String json) {
        // Null, empty or whitespace-only input skips parsing; any Gson exception is also
        // swallowed. Both give null, so a caller can't tell bad JSON from empty input.
        Object classObject = null;
        try {
            if (json != null && !"".equals(json.trim())) {
                Gson g = new Gson();
                classObject = g.fromJson(json, type);
            }
        } catch (Exception e) {
        
        }
        return classObject;
    }
    
    public synchronized static Object fromJson(TypeToken<?> token, String json) {
        // The nested call re-enters the class lock the thread already holds, so it does not block.
        return fromJson(token.getType(), json);
    }
    
    /**
     * 将实例对象装换为json字符串
     *
     * @param classObject
     * @return
     */
    public synchronized static String toJson(Object classObject) {
        // A null object or a failed serialization gives the empty string, not the text null.
        String json = "";
        try {
            if (classObject != null) {
                Gson g = new Gson();
                json = g.toJson(classObject);
            }
        } catch (Exception e) {
        
        }
        return json;
    }
}
