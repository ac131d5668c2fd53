/*
 * cancelWriteClaimNo takes receivable bill keys, electronic sign deal keys, claim notice numbers
 * and source claim notice numbers, and clears claim notice links in the store. Results are always
 * read back from the store through fields, so they show saved state, not the in-memory records
 * that were passed in. The cases show which parts run: bills are cleared only through given keys,
 * and source bills are unlinked only when sign deal keys are given, even if no deal with those
 * keys exists.
 */
package kd.tmc.cdm.common.helper;

import static kd.tmc.cdm.common.Records.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class RecClaimBillHelperTest {

    @Test
    void unlinksClaimNotices() {
        DynamicObject claimed = save("cdm_receivablebill", "claimnoticebillno", "CN-1", "rectype", "6");
        DynamicObject source = save("cdm_receivablebill", "claimnoticebillno", "CN-S", "rectype", "6");
        DynamicObject untouched = save("cdm_receivablebill", "claimnoticebillno", "CN-2", "rectype", "6");
        DynamicObject signA = save("cdm_electronic_sign_deal", "signnoticebill", "CN-1");
        DynamicObject signB = save("cdm_electronic_sign_deal", "signnoticebill", "CN-1");

        // One sign deal key is passed as text and the other as a number; both deals are expected
        // to be cleared.
        RecClaimBillHelper.cancelWriteClaimNo(new Object[]{claimed.getPkValue()},
                new Object[]{String.valueOf(signA.getPkValue()), signB.getPkValue()}, Set.of("CN-1"), Set.of("CN-S"));

        // The claimed bill loses both its claim number and rectype, the source bill only its claim
        // number, and the bill whose number was not named stays as it was.
        assertEquals("|", fields(claimed, "claimnoticebillno", "rectype"));
        assertEquals("|6", fields(source, "claimnoticebillno", "rectype"));
        assertEquals("CN-2|6", fields(untouched, "claimnoticebillno", "rectype"));
        assertEquals("", fields(signA, "signnoticebill"));
        assertEquals("", fields(signB, "signnoticebill"));
    }

    @Test
    void partsRunOnlyForGivenIds() {
        DynamicObject claimed = save("cdm_receivablebill", "claimnoticebillno", "CN-3", "rectype", "6");
        DynamicObject source = save("cdm_receivablebill", "claimnoticebillno", "CN-T", "rectype", "6");

        // With null bill keys and an empty sign deal array, neither bill changes, even though both
        // claim numbers are named.
        RecClaimBillHelper.cancelWriteClaimNo(null, new Object[0], Set.of("CN-3"), Set.of("CN-T"));

        assertEquals("CN-3|6", fields(claimed, "claimnoticebillno", "rectype"));
        assertEquals("CN-T", fields(source, "claimnoticebillno"));
    }

    @Test
    void signDealsAlreadyGoneStillUnlinkSourceBills() {
        DynamicObject source = save("cdm_receivablebill", "claimnoticebillno", "CN-U", "rectype", "6");

        // No sign deal is stored under this key, yet the source bill is still expected to be
        // unlinked.
        RecClaimBillHelper.cancelWriteClaimNo(null, new Object[]{Long.MAX_VALUE}, Set.of(), Set.of("CN-U"));

        assertEquals("|6", fields(source, "claimnoticebillno", "rectype"));
    }

    /** The stored record's fields, joined with "|". */
    private static String fields(DynamicObject record, String... names) {
        // Loads a fresh copy by primary key and entity name; a property that is null on it would
        // be joined as the text "null".
        DynamicObject stored = BusinessDataServiceHelper.loadSingle(record.getPkValue(), record.getDataEntityType().getName());
        return Arrays.stream(names).map(stored::getString).collect(Collectors.joining("|"));
    }
}
