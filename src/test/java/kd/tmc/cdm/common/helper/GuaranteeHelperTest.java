/*
 * Tests GuaranteeHelper.validatedGuaranteeTrade by saving bills that pass every check, changing
 * one field per case and comparing the returned message, where null means the selection may
 * proceed. Guarantee entries on a bill come from entry, which marks each one successful and sets
 * its amount and whether it was released. The last two tests cover getCanScanBillAmount, the
 * amount other registrations hold on a bill, and findDraftBillInfo, which reaches the bills listed
 * on registration documents.
 */
package kd.tmc.cdm.common.helper;

import static kd.tmc.cdm.common.Records.record;
import static kd.tmc.cdm.common.Records.rows;
import static kd.tmc.cdm.common.Records.save;
import static kd.tmc.cdm.common.Records.signIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class GuaranteeHelperTest {

    private static final String USED_UP = "票据“%s”的保贴登记可用金额为0，不支持再次保贴登记。";
    private static final String NOTHING_TO_RELEASE = "票据“%s”不存在未解除保贴登记的记录，请确认。";

    /**
     * JUnit makes a new instance per test method, so each test saves its own fund org, currency
     * and two registration documents that differ only in biztype.
     */
    private final DynamicObject company = save("bos_org", "name", "fund org");
    private final DynamicObject cny = save("bd_currency", "number", "CNY");
    private final DynamicObject guarantee = save("cdm_guaranteebill", "biztype", "guarantee");
    private final DynamicObject accepterGuarantee = save("cdm_guaranteebill", "biztype", "accepterguarantee");

    @Test
    void validSelectionPasses() {
        DynamicObject first = bill("cdm_receivablebill", "R1");
        // Entries of 60 and 30 hold 90 of the amount 100, so room is left and the pair passes.
        DynamicObject second = bill("cdm_receivablebill", "R2", "guarantinfo", rows(entry(guarantee, "60", false), entry(guarantee, "30", false)));

        assertNull(GuaranteeHelper.validatedGuaranteeTrade(ids(first, second), "receivebill", "guarantee"));
    }

    @Test
    void statusCompanyCurrencyAndAmountInThatOrder() {
        DynamicObject usd = save("bd_currency", "number", "USD");
        // This bill fails on status and also differs in currency, and the status message wins, so
        // status is checked before currency.
        DynamicObject registered = bill("cdm_receivablebill", "R1", "draftbillstatus", "registered", "currency", usd);
        // Releasing a guarantee on a payable bill needs status registered, so an endorsed payable
        // fails.
        DynamicObject endorsedPayable = bill("cdm_payablebill", "P1", "draftbillstatus", "endorsed");
        // A different company and a different currency at once give the company message, so
        // company is checked before currency.
        DynamicObject otherCompany = bill("cdm_receivablebill", "R2", "company", save("bos_org", "name", "other org"), "currency", usd);
        DynamicObject r3 = bill("cdm_receivablebill", "R3");
        DynamicObject dollars = bill("cdm_receivablebill", "R4", "currency", usd);
        DynamicObject empty = bill("cdm_receivablebill", "R5", "availableamount", BigDecimal.ZERO);
        DynamicObject overdrawn = bill("cdm_receivablebill", "R6", "availableamount", new BigDecimal("-1"));

        assertEquals("“交易成功”且“已背书”状态的应收票据才能操作“保贴登记”。",
                GuaranteeHelper.validatedGuaranteeTrade(ids(registered, r3), "receivebill", "guarantee"));
        assertEquals("“交易成功”且“已登记”状态应付票据才能操作“解除保贴登记”。",
                GuaranteeHelper.validatedGuaranteeTrade(ids(endorsedPayable), "paybill", "unguarantee"));
        assertEquals("请选择资金组织一致的票据。", GuaranteeHelper.validatedGuaranteeTrade(ids(otherCompany, r3), "receivebill", "guarantee"));
        assertEquals("请选择币种一致的票据。", GuaranteeHelper.validatedGuaranteeTrade(ids(dollars, r3), "receivebill", "guarantee"));
        // Each failing bill adds its own line, joined by \r\n, and a negative available amount
        // gets the same zero message as 0.
        assertEquals("票据R5的“可用金额”为0，不能进行操作。\r\n票据R6的“可用金额”为0，不能进行操作。",
                GuaranteeHelper.validatedGuaranteeTrade(ids(empty, overdrawn, r3), "receivebill", "guarantee"));
    }

    @Test
    void accepterChecksOnPayables() {
        // A freshly generated user holds no permission until one is saved below.
        long userId = signIn();
        DynamicObject accepter = save("bos_org", "name", "accepter");
        // Settlement type 6 differs from the 5 that bill gives payables, and EnumsTest shows that
        // 5 is the type this message asks for.
        DynamicObject bankDraft = save("cdm_draftbilltype", "settlementtype", "6");
        DynamicObject p1 = bill("cdm_payablebill", "P1", "acceptercompany", accepter);
        DynamicObject p2 = bill("cdm_payablebill", "P2", "acceptercompany", accepter);
        DynamicObject bankAccepted = bill("cdm_payablebill", "P3", "acceptercompany", accepter, "draftbilltype", bankDraft);
        DynamicObject otherAccepter = bill("cdm_payablebill", "P4", "acceptercompany", save("bos_org", "name", "other accepter"));

        // The accepter checks run in this order: settlement type, then accepter company, then the
        // user's rights on the accepter org.
        assertEquals("请选择商业承兑汇票进行操作。", GuaranteeHelper.validatedGuaranteeTrade(ids(p1, bankAccepted), "paybill", "accepterguarantee"));
        assertEquals("请选择承兑人全称一致的票据。", GuaranteeHelper.validatedGuaranteeTrade(ids(p1, otherAccepter), "paybill", "accepterguarantee"));
        assertEquals("当前用户没有票据承兑人组织权限。", GuaranteeHelper.validatedGuaranteeTrade(ids(p1, p2), "paybill", "accepterguarantee"));

        // A permission row for this user on the accepter org, app cdm and the payable entity is
        // what lets the last check pass.
        save("standin_permission", "user", userId, "org", accepter.getPkValue(), "app", "cdm", "entity", "cdm_payablebill", "permitem", "47150e89000000ac");
        assertNull(GuaranteeHelper.validatedGuaranteeTrade(ids(p1, p2), "paybill", "accepterguarantee"));
    }

    @Test
    void guaranteeEntriesOfEachBill() {
        // guarantflag alone marks a bill as used up, with no entries at all.
        DynamicObject flagged = bill("cdm_receivablebill", "R1", "guarantflag", true);
        // Unreleased entries of 60 and 40 use the whole amount of 100, so nothing is left; once
        // the 40 is released only 60 is held, and registration may go on.
        DynamicObject usedUp = bill("cdm_receivablebill", "R2", "guarantinfo", rows(entry(guarantee, "60", false), entry(guarantee, "40", false)));
        DynamicObject partlyReleased = bill("cdm_receivablebill", "R3", "guarantinfo", rows(entry(guarantee, "60", false), entry(guarantee, "40", true)));
        DynamicObject noEntries = bill("cdm_receivablebill", "R4");
        DynamicObject accepterKind = bill("cdm_receivablebill", "R5", "guarantinfo", rows(entry(accepterGuarantee, "50", false)));
        DynamicObject ordinaryKind = bill("cdm_receivablebill", "R6", "guarantinfo", rows(entry(guarantee, "50", false)));

        assertEquals(String.format(USED_UP, "R1"), GuaranteeHelper.validatedGuaranteeTrade(ids(flagged), "receivebill", "guarantee"));
        assertEquals(String.format(USED_UP, "R2"), GuaranteeHelper.validatedGuaranteeTrade(ids(usedUp), "receivebill", "guarantee"));
        assertNull(GuaranteeHelper.validatedGuaranteeTrade(ids(partlyReleased), "receivebill", "guarantee"));

        // Releasing needs an unreleased entry whose registration has the operation's biztype: R4
        // has no entry, and R5's entry is of the accepter kind, so only unaccepterguarantee
        // accepts it.
        assertEquals(String.format(NOTHING_TO_RELEASE, "R4"), GuaranteeHelper.validatedGuaranteeTrade(ids(noEntries), "receivebill", "unguarantee"));
        assertEquals(String.format(NOTHING_TO_RELEASE, "R5"), GuaranteeHelper.validatedGuaranteeTrade(ids(accepterKind), "receivebill", "unguarantee"));
        assertNull(GuaranteeHelper.validatedGuaranteeTrade(ids(ordinaryKind), "receivebill", "unguarantee"));
        assertNull(GuaranteeHelper.validatedGuaranteeTrade(ids(accepterKind), "receivebill", "unaccepterguarantee"));
    }

    @Test
    void amountHeldByOtherRegistrations() {
        DynamicObject other = save("cdm_guaranteebill", "biztype", "guarantee");
        DynamicObject held = bill("cdm_receivablebill", "R1", "guarantinfo", rows(entry(guarantee, "30", false),
                record("guarantinfo", "g_guaranteeid", other, "g_guarantsuccess", true, "g_billamt", new BigDecimal("20")),
                entry(other, "50", true), entry(accepterGuarantee, "5", false)));

        // Traced: with registration guarantee asked about, its own 30 and the released 50 are left
        // out, and the 20 of the other registration plus the 5 of the accepter one give 25; a bill
        // with no entries gives 0.
        assertEquals(0, new BigDecimal("25").compareTo(GuaranteeHelper.getCanScanBillAmount(held.getPkValue(), (Long) guarantee.getPkValue())));
        assertEquals(0, BigDecimal.ZERO.compareTo(GuaranteeHelper.getCanScanBillAmount(bill("cdm_receivablebill", "R2").getPkValue(), 0L)));
    }

    @Test
    void billsOfRegistrationDocuments() {
        DynamicObject receivable = bill("cdm_receivablebill", "R1");
        DynamicObject payable = bill("cdm_payablebill", "P1");
        // The documents stay unsaved; rptype matches the kind of bill listed, and each bill is
        // reached through the draftbill field of a billentries row.
        DynamicObject recDocument = record("cdm_guaranteebill", "rptype", "receivebill", "billentries", rows(record("billentries", "draftbill", receivable)));
        DynamicObject payDocument = record("cdm_guaranteebill", "rptype", "paybill", "billentries", rows(record("billentries", "draftbill", payable)));

        Map<Object, DynamicObject> bills = GuaranteeHelper.findDraftBillInfo(new DynamicObject[]{recDocument, payDocument});
        // Only the values are compared, as pairs of key and bill number, so the map's own keys are
        // left untested.
        assertEquals(Map.of(receivable.getPkValue(), "R1", payable.getPkValue(), "P1"),
                bills.values().stream().collect(Collectors.toMap(DynamicObject::getPkValue, bill -> bill.getString("billno"))));
        // A document with no billentries gives an empty map.
        assertTrue(GuaranteeHelper.findDraftBillInfo(new DynamicObject[]{record("cdm_guaranteebill", "rptype", "receivebill")}).isEmpty());
    }

    /** A bill that passes every check of a guarantee registration, with the given fields changed. */
    private DynamicObject bill(String entity, String billNo, Object... changes) {
        // Receivable bills default to endorsed with no draft bill type, while payables default to
        // registered with a saved type of settlement type 5.
        boolean receivable = "cdm_receivablebill".equals(entity);
        DynamicObject bill = record(entity, "billno", billNo, "draftbilltranstatus", "success",
                "draftbillstatus", receivable ? "endorsed" : "registered", "company", company, "currency", cny,
                "amount", new BigDecimal("100"), "availableamount", new BigDecimal("100"),
                "draftbilltype", receivable ? null : save("cdm_draftbilltype", "settlementtype", "5"));
        // Changes override the defaults before the single save, so a test can replace any default
        // field, even with null.
        for (int i = 0; i < changes.length; i += 2) {
            bill.set((String) changes[i], changes[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{bill});
        return bill;
    }

    private static DynamicObject entry(DynamicObject registration, String billAmt, boolean released) {
        return record("guarantinfo", "g_guaranteeid", registration, "g_guarantsuccess", true,
                "g_billamt", new BigDecimal(billAmt), "g_isunguarantee", released);
    }

    private static Set<Object> ids(DynamicObject... bills) {
        // A set, so the order in which the bills were given is not kept.
        return Arrays.stream(bills).map(DynamicObject::getPkValue).collect(Collectors.toSet());
    }
}
