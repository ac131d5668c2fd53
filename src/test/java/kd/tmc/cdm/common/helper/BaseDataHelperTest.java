/*
 * Exercises BaseDataHelper against saved records: finding a partner's internal org, reading an
 * org's cs126 parameter, loading one bank row of a supplier, finding a bill type by number within
 * a form, and checking whether an org may use a partner.
 */
package kd.tmc.cdm.common.helper;

import static kd.tmc.cdm.common.Records.record;
import static kd.tmc.cdm.common.Records.rows;
import static kd.tmc.cdm.common.Records.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;

class BaseDataHelperTest {

    @Test
    void internalOrgOfPartner() {
        DynamicObject company = save("bos_org", "name", "internal company");
        DynamicObject supplier = save("bd_supplier", "internal_company", company);
        DynamicObject plain = save("bd_supplier", "name", "outside supplier");
        // only the key is known: the helper reloads the partner
        DynamicObject byKey = record("bd_supplier", "id", supplier.getPkValue());

        assertEquals(company.getPkValue(), BaseDataHelper.getInternalOrg(byKey).getPkValue());
        // A supplier without internal_company yields null rather than an exception.
        assertNull(BaseDataHelper.getInternalOrg(plain));
        assertTrue(BaseDataHelper.isExistInternalBusinessUnit(supplier));
        assertFalse(BaseDataHelper.isExistInternalBusinessUnit(plain));
        // The same field on a user, org or other record never counts; among these records only the
        // supplier above passes.
        for (String type : Arrays.asList("bos_user", "bos_org", "other")) {
            assertFalse(BaseDataHelper.isExistInternalBusinessUnit(record(type, "internal_company", company)), type);
        }
    }

    @Test
    void internalOrgFromParameterCs126() {
        DynamicObject internal = save("bos_org", "name", "internal");
        DynamicObject outside = save("bos_org", "name", "outside");
        // getParameterComboxs splits the stored value on commas and drops empty pieces, so a,,1
        // gives a and 1.
        SystemParameterHelper.setParameter(internal.getLong("id"), "cs126", "1,2");
        SystemParameterHelper.setParameter(outside.getLong("id"), "cs126", "a,,1");

        assertEquals(Set.of("1", "2"), SystemParameterHelper.getParameterComboxs(internal.getLong("id"), "cs126"));
        assertEquals(Set.of("a", "1"), SystemParameterHelper.getParameterComboxs(outside.getLong("id"), "cs126"));
        // The two orgs' cs126 sets differ; the test expects the first to count as internal and the
        // second not, and a null org not either.
        assertTrue(BaseDataHelper.isInternalOrg(internal));
        assertFalse(BaseDataHelper.isInternalOrg(outside));
        assertFalse(BaseDataHelper.isInternalOrg(null));
    }

    @Test
    void bankRowOfPartner() {
        DynamicObject currency = save("bd_currency", "number", "USD");
        DynamicObject bank = save("bd_bebank", "name", "second bank");
        DynamicObject supplier = save("bd_supplier", "entry_bank", rows(
                record("entry_bank", "bankaccount", "6222-01", "accountname", "first", "isdefault_bank", true),
                record("entry_bank", "bankaccount", "6222-02", "accountname", "second", "currency", currency, "bank", bank)));
        Long secondRow = (Long) supplier.getDynamicObjectCollection("entry_bank").get(1).getPkValue();

        // The second row was given a currency and a bank, so both come back as the saved records;
        // it has no isdefault_bank, so isDefault is false.
        SCAccountInfo info = BaseDataHelper.loadBankInfo("bd_supplier", secondRow);
        assertEquals("6222-02", info.getAccount());
        assertEquals("second", info.getAccountName());
        assertFalse(info.isDefault());
        assertEquals(currency.getPkValue(), info.getCurrency().getPkValue());
        assertEquals(bank.getPkValue(), info.getBeBank().getPkValue());

        // An unknown row key still returns an info object, only with its fields unset.
        assertNull(BaseDataHelper.loadBankInfo("bd_supplier", -1L).getAccount());
    }

    @Test
    void billTypeByNumberWithinItsForm() {
        save("bos_billtype", "number", "BT-01", "billformid", "cdm_payablebill");
        DynamicObject receivable = save("bos_billtype", "number", "BT-01", "billformid", "cdm_receivablebill");

        // Both bill types share BT-01, so the lookup must match billformid as well; a form with no
        // such number gives null.
        assertEquals(receivable.getPkValue(), BaseDataHelper.getBillType("cdm_receivablebill", "BT-01").getPkValue());
        assertNull(BaseDataHelper.getBillType("cdm_draftbill", "BT-01"));
    }

    @Test
    void partnerUseRights() {
        DynamicObject org = save("bos_org", "name", "user of partners");
        DynamicObject usable = save("bd_customer", "useorg", org);
        DynamicObject other = save("bd_customer", "useorg", save("bos_org", "name", "another org"));
        Long orgId = (Long) org.getPkValue();

        // Passes silently because the customer's use org is the org asked about.
        BaseDataHelper.checkCustomerOrSupplyAuth("Endorse", "bd_customer", (Long) usable.getPkValue(), orgId);
        KDBizException denied = assertThrows(KDBizException.class,
                () -> BaseDataHelper.checkCustomerOrSupplyAuth("Endorse", "bd_customer", (Long) other.getPkValue(), orgId));
        // The message carries the field label that the Endorse name maps to.
        assertTrue(denied.getMessage().contains("“被背书人”"), denied.getMessage());

        List<DynamicObject> kept = BaseDataHelper.checkCustomerOrSupplyAuthByBatchName("PayableBill", "bd_customer",
                Arrays.asList(usable, other, usable), orgId);
        // The batch check drops partners the org may not use and keeps the others in their given
        // order, duplicates included; if none remain it throws.
        assertEquals(Arrays.asList(usable, usable), kept);
        assertThrows(KDBizException.class, () -> BaseDataHelper.checkCustomerOrSupplyAuthByBatchName("PayableBill", "bd_customer",
                Arrays.asList(other), orgId));

        // Whether a field needs the check depends on both entity and field: receiver on a customer
        // does, while payee on a customer and deliver on an org do not.
        assertTrue(BaseDataHelper.isNeedCheckProperty("bd_customer", "receiver"));
        assertFalse(BaseDataHelper.isNeedCheckProperty("bd_customer", "payee"));
        assertFalse(BaseDataHelper.isNeedCheckProperty("bos_org", "deliver"));
    }
}
