// Stand-in for Bmob's BmobQuery: equal-to conditions over the local table of the listener's class.
package cn.bmob.v3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

public class BmobQuery<T> {
    private final Map<String, JsonElement> equalTo = new LinkedHashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        equalTo.put(key, Bmob.GSON.toJsonTree(value));
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        List<T> found = new ArrayList<>();
        BmobException error = null;
        try {
            Class<?> type = Bmob.typeArgument(listener);
            // Rows come from a local file named after the class, not from Bmob's server as in the
            // SDK.
            JsonArray rows = Bmob.read(type.getSimpleName());
            for (JsonElement element : rows) {
                JsonObject row = element.getAsJsonObject();
                boolean match = true;
                for (Map.Entry<String, JsonElement> condition : equalTo.entrySet()) {
                    JsonElement value = row.has(condition.getKey()) ? row.get(condition.getKey()) : JsonNull.INSTANCE;
                    if (!value.equals(condition.getValue())) match = false;
                }
                if (match) found.add((T) Bmob.GSON.fromJson(row, type));
            }
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        final List<T> result = e == null ? found : null;
        Bmob.post(() -> listener.done(result, e));
    }

    @SuppressWarnings("unchecked")
    public void getObject(String objectId, final QueryListener<T> listener) {
        T found = null;
        BmobException error = null;
        try {
            Class<?> type = Bmob.typeArgument(listener);
            JsonObject row = Bmob.findRow(Bmob.read(type.getSimpleName()), objectId);
            if (row == null) throw new BmobException("object not found for objectId " + objectId);
            found = (T) Bmob.GSON.fromJson(row, type);
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        final T result = found;
        Bmob.post(() -> listener.done(result, e));
    }
}
