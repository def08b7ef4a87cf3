// Stand-in for Bmob's BmobObject: save/update/delete one row of the local table named after the subclass.
package cn.bmob.v3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    private String table() {
        return getClass().getSimpleName();
    }

    public void save(final SaveListener<String> listener) {
        BmobException error = null;
        // The objectId is made here, while Bmob's SDK gets it from its server; this stub also sets
        // no createdAt or updatedAt.
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        try {
            JsonArray rows = Bmob.read(table());
            JsonObject row = Bmob.GSON.toJsonTree(this).getAsJsonObject();
            row.addProperty("objectId", id);
            rows.add(row);
            Bmob.write(table(), rows);
            objectId = id;
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        final String result = e == null ? id : null;
        Bmob.post(() -> listener.done(result, e));
    }

    /** Sets the row's fields to this object's non-null fields. */
    public void update(String objectId, final UpdateListener listener) {
        BmobException error = null;
        try {
            JsonArray rows = Bmob.read(table());
            JsonObject row = Bmob.findRow(rows, objectId);
            if (row == null) throw new BmobException("object not found for objectId " + objectId);
            for (Map.Entry<String, JsonElement> field : Bmob.GSON.toJsonTree(this).getAsJsonObject().entrySet()) {
                if (!field.getKey().equals("objectId")) row.add(field.getKey(), field.getValue());
            }
            Bmob.write(table(), rows);
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        Bmob.post(() -> listener.done(e));
    }

    public void delete(final UpdateListener listener) {
        BmobException error = null;
        try {
            JsonArray rows = Bmob.read(table());
            JsonObject row = objectId == null ? null : Bmob.findRow(rows, objectId);
            if (row == null) throw new BmobException("object not found for objectId " + objectId);
            rows.remove(row);
            Bmob.write(table(), rows);
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        Bmob.post(() -> listener.done(e));
    }
}
