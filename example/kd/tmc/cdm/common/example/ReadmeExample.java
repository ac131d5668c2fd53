/*
 * README's example. It does the host's part and no more: it signs a user in and saves a supplier,
 * two receivable bills and a returned-ticket setting into the stand-in's store. Then it calls the
 * library as a plug-in would and prints what each call gave.
 */
package kd.tmc.cdm.common.example;

import java.math.BigDecimal;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cdm.common.helper.BaseDataHelper;
import kd.tmc.cdm.common.helper.GuaranteeHelper;
import kd.tmc.cdm.common.helper.ReturnNoteSetHelper;
import kd.tmc.cdm.common.helper.SCAccountInfo;

public class ReadmeExample {

    public static void main(String[] args) {
        // Later library calls run as this current user, so it is set before anything is saved or
        // read.
        RequestContext.get().setUserId("1001");

        // The first org draws the bills, and the second appears on no bill, which gives
        // isReturnNote a contrasting case below.
        DynamicObject drawer = BusinessDataServiceHelper.newDynamicObject("bos_org");
        drawer.set("name", "华东制造");
        DynamicObject stranger = BusinessDataServiceHelper.newDynamicObject("bos_org");
        stranger.set("name", "西部能源");
        DynamicObject cny = BusinessDataServiceHelper.newDynamicObject("bd_currency");
        cny.set("number", "CNY");
        DynamicObject usd = BusinessDataServiceHelper.newDynamicObject("bd_currency");
        usd.set("number", "USD");
        // Orgs and currencies are saved before the supplier and bills that reference them.
        SaveServiceHelper.save(new DynamicObject[]{drawer, stranger, cny, usd});

        // a supplier with two bank rows
        DynamicObject supplier = BusinessDataServiceHelper.newDynamicObject("bd_supplier");
        supplier.set("name", "华南贸易");
        for (String account : new String[]{"6222-0001", "6222-0002"}) {
            DynamicObject bankRow = BusinessDataServiceHelper.newDynamicObject("entry_bank");
            bankRow.set("bankaccount", account);
            bankRow.set("accountname", "华南贸易 " + account);
            bankRow.set("currency", cny);
            // Only 6222-0001 ends with 1, so the first row is the default and the second is not.
            bankRow.set("isdefault_bank", account.endsWith("1"));
            // Bank rows live in the supplier's entry collection, are saved with it and get keys of
            // their own.
            supplier.getDynamicObjectCollection("entry_bank").add(bankRow);
        }

        // two receivable bills of one company in different currencies, drawn by 华东制造 to the
        // supplier and endorsed on
        DynamicObject[] bills = new DynamicObject[2];
        for (int i = 0; i < bills.length; i++) {
            bills[i] = BusinessDataServiceHelper.newDynamicObject("cdm_receivablebill");
            bills[i].set("billno", "R-00" + (i + 1));
            // Trade status success together with status endorsed is what guarantee registration on
            // a receivable bill requires, so the bills pass the status check.
            bills[i].set("draftbilltranstatus", "success");
            bills[i].set("draftbillstatus", "endorsed");
            bills[i].set("company", drawer);
            // R-001 is in CNY and R-002 in USD, and both have the same company, so the pair passes
            // the company check and then fails the currency check in the second
            // validatedGuaranteeTrade call.
            bills[i].set("currency", i == 0 ? cny : usd);
            bills[i].set("amount", new BigDecimal("50000"));
            // A non-zero available amount keeps the bills past the zero-amount check.
            bills[i].set("availableamount", new BigDecimal("50000"));
            bills[i].set("issueticketertext", "华东制造");
            bills[i].set("collectionertext", "华南贸易");
            DynamicObject endorsement = BusinessDataServiceHelper.newDynamicObject("entryentity");
            endorsement.set("businesscode", "10");
            endorsement.set("endorser", "华南贸易");
            endorsement.set("endorsee", "华北物流");
            bills[i].getDynamicObjectCollection("entryentity").add(endorsement);
        }

        DynamicObject returnNoteSet = BusinessDataServiceHelper.newDynamicObject("cdm_returnnoteset");
        returnNoteSet.set("isrepeatreturn", false);
        // Saving assigns the primary keys read below, including the keys of the entry rows.
        SaveServiceHelper.save(new DynamicObject[]{supplier, bills[0], bills[1], returnNoteSet});

        // Index 1 is the 6222-0002 row, so the printed info shows that account, its name and
        // default false.
        Long secondRow = (Long) supplier.getDynamicObjectCollection("entry_bank").get(1).getPkValue();
        SCAccountInfo info = BaseDataHelper.loadBankInfo("bd_supplier", secondRow);
        System.out.println("loadBankInfo(bd_supplier, second bank row " + secondRow + "): account=" + info.getAccount()
                + ", accountName=" + info.getAccountName() + ", default=" + info.isDefault());

        System.out.println("isReturnNote(华东制造, R-001), the drawer: " + ReturnNoteSetHelper.isReturnNote(drawer, bills[0]));
        System.out.println("isReturnNote(西部能源, R-001), never held it: " + ReturnNoteSetHelper.isReturnNote(stranger, bills[0]));

        // validatedGuaranteeTrade returns null when every check passes and otherwise the message
        // of the check that failed.
        System.out.println("validatedGuaranteeTrade([R-001], receivebill, guarantee): "
                + GuaranteeHelper.validatedGuaranteeTrade(Set.of(bills[0].getPkValue()), "receivebill", "guarantee"));
        System.out.println("validatedGuaranteeTrade([R-001, R-002], receivebill, guarantee): "
                + GuaranteeHelper.validatedGuaranteeTrade(Set.of(bills[0].getPkValue(), bills[1].getPkValue()), "receivebill", "guarantee"));
    }
}
