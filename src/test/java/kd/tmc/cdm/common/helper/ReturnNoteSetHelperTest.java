/*
 * Tests isReturnNote, which decides from the single cdm_returnnoteset record's flags whether a
 * bill comes back to a company, given by name, through its drawer, receiver and endorsement chain.
 * The store is static, so a setting saved by one test stays for the tests after it. For that
 * reason the no-setting case is ordered first, and every later test saves the flags it needs
 * before asserting. Endorsements with business code "10" make up the chain; codes "02" and "03"
 * are left out of it.
 */
package kd.tmc.cdm.common.helper;

import static kd.tmc.cdm.common.Records.record;
import static kd.tmc.cdm.common.Records.rows;
import static kd.tmc.cdm.common.Records.save;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.sdk.tmc.cdm.util.ReturnNoteBean;
import kd.sdk.tmc.cdm.util.ReturnNoteEndorseBean;

/** Bills drawn by 甲 to 乙; 资金中心 is a bankroll org and 核算中心 an accounting org. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReturnNoteSetHelperTest {

    @Test
    @Order(1)
    void noSettingRecordMeansNoReturn() {
        // With no setting record, not even the drawer gets the bill back.
        assertFalse(returned("甲", bill()));
    }

    @Test
    void emptyOrFilteredChainAsksForTheDrawer() {
        setting(false, false, false, false);
        // When the chain is empty, or holds only code "02" and "03" rows, only the drawer 甲
        // counts, not the receiver 乙.
        assertTrue(returned("甲", bill()));
        assertFalse(returned("乙", bill()));
        assertTrue(returned("甲", bill(endorse("02", "乙", "丙"), endorse("03", "丙", "丁"))));
        assertFalse(returned("乙", bill(endorse("02", "乙", "丙"), endorse("03", "丙", "丁"))));
    }

    @Test
    void ticketAndNoteStatusOutsideAService() {
        setting(false, false, false, false);
        DynamicObject accepted = bill(endorse("10", "乙", "丙"));
        // A ticket status of "acceptance" or a note status of "CS02" stops the return that the
        // plain bill gives the drawer.
        accepted.set("ticketstatus", "acceptance");
        DynamicObject cs02 = bill(endorse("10", "乙", "丙"));
        cs02.set("notestatus", "CS02");

        assertTrue(returned("甲", bill(endorse("10", "乙", "丙"))));
        assertFalse(returned("甲", accepted));
        assertFalse(returned("甲", cs02));

        ReturnNoteEndorseBean endorsement = new ReturnNoteEndorseBean();
        endorsement.setEndorseType("10");
        endorsement.setEndorser("乙");
        endorsement.setEndorsee("丙");
        ReturnNoteBean fromService = new ReturnNoteBean();
        fromService.setCompany(record("bos_org", "name", "甲"));
        fromService.setDrawerName("甲");
        fromService.setReceiverName("乙");
        fromService.setTickStatus("acceptance");
        fromService.setEndorseEntry(List.of(endorsement));
        // The same acceptance status on a ReturnNoteBean, checked with the flag true, does not
        // stop the return.
        assertTrue(ReturnNoteSetHelper.isReturnNoteCommon(fromService, true));
    }

    @Test
    void withoutRepeatReturnsHavingHeldTheBillDecides() {
        setting(false, false, false, false);
        DynamicObject bill = bill(endorse("10", "乙", "丙"), endorse("10", "丙", "丁"), endorse("02", "戊", "己"));

        // Without repeat returns, 乙 and 丙 held the bill and passed it on, so both count. 丁, the
        // last holder, does not. 戊 appears only in a code "02" row, which is left out.
        assertTrue(returned("乙", bill));
        assertTrue(returned("丙", bill));
        assertFalse(returned("丁", bill));
        assertFalse(returned("戊", bill));
    }

    @Test
    void withRepeatReturnsTheChainIsScanned() {
        setting(true, false, false, false);
        DynamicObject sameEndorserAgain = bill(endorse("10", "丙", "丁"), endorse("10", "丁", "丙"), endorse("10", "丙", "戊"));
        DynamicObject receiverEndorsesOn = bill(endorse("10", "乙", "戊"));
        DynamicObject endorsesItself = bill(endorse("10", "乙", "乙"), endorse("10", "乙", "戊"));

        // With repeat returns, 丙 endorsing twice counts for an outsider. A single endorsement
        // counts only for its receiver 乙. 乙 endorsing to itself and then on counts as a repeat.
        assertTrue(returned("己", sameEndorserAgain));
        assertFalse(returned("己", receiverEndorsesOn));
        assertTrue(returned("乙", receiverEndorsesOn));
        assertTrue(returned("己", endorsesItself));

        setting(true, true, false, false);
        // The endorser-equals-endorsee exception drops the 乙→乙 row, leaving one endorsement by 乙,
        // so the outsider no longer gets it.
        assertFalse(returned("己", endorsesItself));
    }

    @Test
    void exemptedOrgs() {
        // The org flags are read from these saved bos_org records, matched by name.
        save("bos_org", "name", "资金中心", "fisbankroll", true);
        save("bos_org", "name", "核算中心", "fisaccounting", true);
        DynamicObject toBankroll = bill(endorse("10", "乙", "资金中心"), endorse("10", "资金中心", "辛"), endorse("10", "辛", "资金中心"));
        DynamicObject fromAccounting = bill(endorse("10", "核算中心", "丁"), endorse("10", "丁", "戊"), endorse("10", "核算中心", "己"));

        setting(true, false, false, false);
        assertTrue(returned("庚", toBankroll));
        assertTrue(returned("庚", fromAccounting));

        setting(true, false, true, false);
        // Exempting orgs as endorsee clears the bill where the bankroll org receives twice. It
        // does not cover 核算中心, which repeats as endorser.
        assertFalse(returned("庚", toBankroll));
        assertTrue(returned("庚", fromAccounting));

        setting(true, false, false, true);
        assertFalse(returned("庚", fromAccounting));
    }

    private static boolean returned(String company, DynamicObject bill) {
        // The company is an unsaved bos_org record carrying only its name, so matching can go only
        // by name.
        return ReturnNoteSetHelper.isReturnNote(record("bos_org", "name", company), bill);
    }

    private static DynamicObject bill(DynamicObject... endorsements) {
        // Every bill has drawer 甲 and receiver 乙, which the name-based checks above rely on.
        return record("cdm_electronic_bill", "id", 1L, "billno", "E1", "issueticketertext", "甲", "collectionertext", "乙",
                "entryentity", rows(endorsements));
    }

    private static DynamicObject endorse(String businessCode, String endorser, String endorsee) {
        return record("entryentity", "businesscode", businessCode, "endorser", endorser, "endorsee", endorsee);
    }

    /** The one cdm_returnnoteset record, saved with these flags. */
    private static void setting(boolean repeatReturn, boolean endorserIsEndorsee, boolean endorseeIsOrg, boolean endorserIsOrg) {
        // Reusing the stored record keeps its key, so saving overwrites it. Only the first call,
        // with nothing loaded, creates a new one.
        DynamicObject[] settings = BusinessDataServiceHelper.load("cdm_returnnoteset", "id", null);
        DynamicObject setting = settings.length > 0 ? settings[0] : record("cdm_returnnoteset");
        setting.set("isrepeatreturn", repeatReturn);
        setting.set("excependorsereqendor", endorserIsEndorsee);
        setting.set("excependoriscop", endorseeIsOrg);
        setting.set("excepcompany", endorserIsOrg);
        SaveServiceHelper.save(new DynamicObject[]{setting});
    }
}
