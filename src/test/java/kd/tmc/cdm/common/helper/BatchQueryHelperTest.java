/*
 * Checks that batchQuery and batchLoad split a long id list into slices, apply the extra filter to
 * each slice and join the results, and that a failing slice surfaces as CompareException.
 */
package kd.tmc.cdm.common.helper;

import static kd.tmc.cdm.common.Records.record;
import static kd.tmc.cdm.common.Records.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.compare.CompareException;

class BatchQueryHelperTest {

    @Test
    void manyIdsInSlices() {
        DynamicObject[] bills = new DynamicObject[2000];
        for (int i = 0; i < bills.length; i++) {
            // Every third bill (i = 0, 3, ..., 1998) belongs to company kept, which makes 667 of
            // the 2000.
            bills[i] = record("cdm_draftbill_batch", "billno", "B" + i, "company", i % 3 == 0 ? "kept" : "other");
        }
        SaveServiceHelper.save(bills);
        // asked for newest first, so each slice's rows (in store order) come out in reverse
        List<Object> ids = new ArrayList<>();
        Set<Object> kept = new HashSet<>();
        for (int i = bills.length - 1; i >= 0; i--) {
            ids.add(bills[i].getPkValue());
            if (i % 3 == 0) {
                kept.add(bills[i].getPkValue());
            }
        }
        List<Object> expected = new ArrayList<>();
        // With slices of 900, the 2000 ids split into 900, 900 and 200; each slice is reversed
        // back to store order and filtered, while the slices themselves stay in the order of the
        // id list.
        for (int start = 0; start < ids.size(); start += 900) {
            List<Object> slice = new ArrayList<>(ids.subList(start, Math.min(start + 900, ids.size())));
            Collections.reverse(slice);
            slice.stream().filter(kept::contains).forEach(expected::add);
        }
        QFilter keptOnly = new QFilter("company", "=", "kept");

        List<DynamicObject> rows = BatchQueryHelper.batchQuery(ids, "cdm_draftbill_batch", "id", "id,billno", keptOnly);
        List<DynamicObject> loaded = BatchQueryHelper.batchLoad(ids, "cdm_draftbill_batch", "id", "id,billno", keptOnly);

        assertEquals(expected, rows.stream().map(row -> row.get("id")).collect(Collectors.toList()));
        // batchLoad must give the same records in the same order as batchQuery, compared here by
        // primary key.
        assertEquals(expected, loaded.stream().map(DynamicObject::getPkValue).collect(Collectors.toList()));
        assertEquals(667, rows.size());
    }

    @Test
    void failureInASliceIsCompareException() {
        List<Object> ids = new ArrayList<>(List.of(save("cdm_draftbill_batch", "billno", "B1").getPkValue()));
        // The like operator makes the slice query fail, and both helpers turn that failure into
        // CompareException.
        QFilter unsupported = new QFilter("billno", "like", "B%");

        assertThrows(CompareException.class, () -> BatchQueryHelper.batchQuery(ids, "cdm_draftbill_batch", "id", "id", unsupported));
        assertThrows(CompareException.class, () -> BatchQueryHelper.batchLoad(ids, "cdm_draftbill_batch", "id", "id", unsupported));
    }
}
