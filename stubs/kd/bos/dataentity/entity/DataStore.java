/*
 * Stand-in for the host platform's database: one in-memory store of records, kept per entity name
 * and primary key. Saving gives an id to each record and entry row that has none and keeps a copy;
 * finding hands out copies, so a change counts only once it is saved. Queries give plain rows of
 * the selected fields, one per entry row when a field or a filter goes through an entry.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public final class DataStore {

    private static final Map<String, Map<String, DynamicObject>> RECORDS = new HashMap<>();

    private DataStore() {
    }

    public static synchronized DynamicObject[] save(DynamicObject[] objects) {
        for (DynamicObject object : objects) {
            giveIds(object);
            String entity = object.getDataEntityType().getName();
            RECORDS.computeIfAbsent(entity, name -> new LinkedHashMap<>()).put(String.valueOf(object.getPkValue()), object.copy());
        }
        return objects;
    }

    private static void giveIds(DynamicObject object) {
        if (object.getPkValue() == null) {
            object.set("id", DB.genLongId(object.getDataEntityType().getName()));
        }
        for (Object value : object.values.values()) {
            if (value instanceof DynamicObjectCollection) {
                ((DynamicObjectCollection) value).forEach(DataStore::giveIds);
            }
        }
    }

    /** Copies of the stored records of the entity that match every filter. */
    public static synchronized List<DynamicObject> find(String entity, QFilter[] filters) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject record : stored(entity)) {
            if (matches(record, filters)) {
                found.add(record.copy());
            }
        }
        return found;
    }

    /**
     * Plain rows holding the selected fields under the names as written, a referenced record given
     * as its primary key. A record gives one row per row of the entry that a field or a filter goes
     * through, the filters tested against that row, and one row with empty entry fields when that
     * entry has no rows.
     */
    public static synchronized DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        List<String> names = new ArrayList<>();
        Arrays.stream(fields.split(",")).map(String::trim).filter(name -> !name.isEmpty()).forEach(names::add);
        List<String> paths = new ArrayList<>(names);
        if (filters != null) {
            Arrays.stream(filters).filter(filter -> filter != null).forEach(filter -> paths.addAll(filter.getProperties()));
        }
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (DynamicObject record : stored(entity)) {
            String entry = paths.stream().map(path -> path.split("\\.")[0])
                    .filter(name -> record.get(name) instanceof DynamicObjectCollection).findFirst().orElse(null);
            List<DynamicObject> views = new ArrayList<>();
            if (entry == null || ((DynamicObjectCollection) record.get(entry)).isEmpty()) {
                views.add(record);
            } else {
                for (DynamicObject entryRow : (DynamicObjectCollection) record.get(entry)) {
                    DynamicObject view = new DynamicObject(record.getDataEntityType());
                    view.values.putAll(record.values);
                    DynamicObjectCollection oneRow = new DynamicObjectCollection();
                    oneRow.add(entryRow);
                    view.values.put(entry, oneRow);
                    views.add(view);
                }
            }
            for (DynamicObject view : views) {
                if (!matches(view, filters)) {
                    continue;
                }
                DynamicObject row = new DynamicObject(record.getDataEntityType());
                for (String name : names) {
                    List<Object> found = values(view, name);
                    Object value = found.isEmpty() ? null : found.get(0);
                    row.set(name, value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** The values a dotted path reaches: one per entry row where it goes through an entry. */
    public static List<Object> values(DynamicObject object, String path) {
        int dot = path.indexOf('.');
        Object value = object.get(dot < 0 ? path : path.substring(0, dot));
        if (dot < 0) {
            return Collections.singletonList(value);
        }
        String rest = path.substring(dot + 1);
        List<Object> found = new ArrayList<>();
        if (value instanceof DynamicObjectCollection) {
            ((DynamicObjectCollection) value).forEach(row -> found.addAll(values(row, rest)));
        } else if (value instanceof DynamicObject) {
            found.addAll(values((DynamicObject) value, rest));
        } else {
            found.add(null);
        }
        return found;
    }

    private static List<DynamicObject> stored(String entity) {
        return new ArrayList<>(RECORDS.getOrDefault(entity, Collections.emptyMap()).values());
    }

    private static boolean matches(DynamicObject record, QFilter[] filters) {
        return filters == null || Arrays.stream(filters).allMatch(filter -> filter == null || filter.test(record));
    }
}
