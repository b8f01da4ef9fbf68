// Stand-in for the encore library's JacksonUtils: JSON to objects through Jackson, unknown fields ignored,
// null on bad input.
package com.encore.libs.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class JacksonUtils {
    private static JacksonUtils sInstance;

    private ObjectMapper mMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static synchronized JacksonUtils shareJacksonUtils() {
        if (sInstance == null) {
            sInstance = new JacksonUtils();
        }
        return sInstance;
    }

    public <T> T parseJson2Obj(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return mMapper.readValue(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> List<T> parseJson2List(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return mMapper.readValue(json, mMapper.getTypeFactory().constructCollectionType(List.class, clazz));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
