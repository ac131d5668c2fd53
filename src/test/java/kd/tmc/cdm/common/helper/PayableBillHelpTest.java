/*
 * Tests PayableBillHelp's lookup of the internal company behind a payable bill's payee, and its
 * check of a draft bill type's settlement type. Payees and the company are saved into the shared
 * in-memory store, while the bills passed in are built with record and never saved. In each bill,
 * a payee type field names the entity that the payee field points to.
 */
package kd.tmc.cdm.common.helper;

import static kd.tmc.cdm.common.Records.record;
import static kd.tmc.cdm.common.Records.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

class PayableBillHelpTest {

    /**
     * Saved once for each test instance; the payee records point to it through internal_company,
     * and it also serves as a payee of type bos_org.
     */
    private final DynamicObject company = save("bos_org", "name", "payee company");

    @Test
    void companyOfPayee() {
        DynamicObject supplier = save("bd_supplier", "internal_company", company);
        DynamicObject customer = save("bd_customer", "internal_company", company);

        // getCompanyIdByRec reads payeetype and receiver, and getCompanyIdByBeen reads
        // payeetypetext and beendorsor. A supplier or customer payee gives its internal company's
        // key, and a bos_org payee gives its own key.
        assertEquals(company.getPkValue(), PayableBillHelp.getCompanyIdByRec(record("cdm_payablebill", "payeetype", "bd_supplier", "receiver", supplier)));
        assertEquals(company.getPkValue(), PayableBillHelp.getCompanyIdByBeen(record("cdm_payablebill", "payeetypetext", "bd_customer", "beendorsor", customer)));
        assertEquals(company.getPkValue(), PayableBillHelp.getCompanyIdByRec(record("cdm_payablebill", "payeetype", "bos_org", "receiver", company)));
    }

    @Test
    void noCompanyFound() {
        DynamicObject outside = save("bd_customer", "name", "outside customer");

        // A null result is expected in three cases: no receiver at all, a customer with no
        // internal_company, and a payee type outside the known entities, even when the receiver is
        // an org.
        assertNull(PayableBillHelp.getCompanyIdByRec(record("cdm_payablebill", "payeetype", "bd_supplier")));
        assertNull(PayableBillHelp.getCompanyIdByBeen(record("cdm_payablebill", "payeetypetext", "bd_customer", "beendorsor", outside)));
        assertNull(PayableBillHelp.getCompanyIdByRec(record("cdm_payablebill", "payeetype", "other", "receiver", company)));
    }

    @Test
    void checkOrPromissoryBillType() {
        // Settlement types "1" and "2" count and "5" does not; a null bill type gives false rather
        // than an exception.
        assertTrue(PayableBillHelp.isCheckOrPromissoryBillType(record("cdm_draftbilltype", "settlementtype", "1")));
        assertTrue(PayableBillHelp.isCheckOrPromissoryBillType(record("cdm_draftbilltype", "settlementtype", "2")));
        assertFalse(PayableBillHelp.isCheckOrPromissoryBillType(record("cdm_draftbilltype", "settlementtype", "5")));
        assertFalse(PayableBillHelp.isCheckOrPromissoryBillType(null));
    }
}
