/*
 * Builds test data the way the host's forms would: record makes an unsaved record or entry row
 * from alternating name/value pairs, save also stores it, rows gathers entry rows into a
 * collection to set on a parent, and signIn makes a freshly generated user id current.
 */
package kd.tmc.cdm.common;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Puts test data into the stand-in store, as the host's own forms would.
 */
public final class Records {

    private Records() {
    }

    /** An unsaved record (or entry row) of the entity, with the given name/value pairs. */
    public static DynamicObject record(String entity, Object... namesAndValues) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entity);
        // Pairs are read two at a time, so an odd count fails on the last name and a name that is
        // not a String fails the cast.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            record.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return record;
    }

    public static DynamicObject save(String entity, Object... namesAndValues) {
        DynamicObject record = record(entity, namesAndValues);
        SaveServiceHelper.save(new DynamicObject[]{record});
        return record;
    }

    public static DynamicObjectCollection rows(DynamicObject... rows) {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        for (DynamicObject row : rows) {
            collection.add(row);
        }
        return collection;
    }

    public static long signIn() {
        long userId = DB.genLongId("t_sec_user");
        RequestContext.get().setUserId(String.valueOf(userId));
        return userId;
    }
}
