/*
 * Stand-in for the host platform's database helper: ids come from one rising counter.
 */
package kd.bos.db;

import java.util.concurrent.atomic.AtomicLong;

public class DB {

    private static final AtomicLong NEXT_ID = new AtomicLong(1L);

    public static long genLongId(String tableName) {
        return NEXT_ID.getAndIncrement();
    }
}
