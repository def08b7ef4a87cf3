// Stand-in for Bmob's SDK entry: keeps each class's rows as a JSON table in the app's files; answers on the main thread.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.bmob.v3.exception.BmobException;

public class Bmob {
    static final Gson GSON = new Gson();
    private static Context sContext;

    /**
     * The appId is ignored in this stub; Bmob's SDK uses it to reach the app's cloud backend.
     */
    public static void initialize(Context context, String appId) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    static File tableFile(String table) throws BmobException {
        if (sContext == null) throw new BmobException("Bmob.initialize has not been called");
        return new File(new File(sContext.getFilesDir(), "bmob"), table + ".json");
    }

    static synchronized JsonArray read(String table) throws BmobException {
        File file = tableFile(table);
        if (!file.exists()) return new JsonArray();
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException | RuntimeException e) {
            throw new BmobException("cannot read table " + table + ": " + e);
        }
    }

    static synchronized void write(String table, JsonArray rows) throws BmobException {
        File file = tableFile(table);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new BmobException("cannot write table " + table + ": " + e);
        }
    }

    static JsonObject findRow(JsonArray rows, String objectId) {
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (row.has("objectId") && row.get("objectId").getAsString().equals(objectId)) return row;
        }
        return null;
    }

    /** The class a listener subclass names as its type argument, e.g. object : FindListener<QianFuRenUser>(). */
    static Class<?> typeArgument(Object listener) throws BmobException {
        Type type = listener.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
            if (arg instanceof Class) return (Class<?>) arg;
        }
        throw new BmobException("cannot tell the queried class from " + listener.getClass());
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
