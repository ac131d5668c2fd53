/*
 * Carries one bank row of a customer or supplier, as BaseDataHelper.loadBankInfo fills it: the
 * account number and name, its currency and bank, and whether it is the default row.
 */
package kd.tmc.cdm.common.helper;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * <p>
 * 客商银行账户信息
 * </p>
 */
public class SCAccountInfo {

    private String account;
    private String accountName;
    private DynamicObject currency;
    private boolean isDefault;
    private DynamicObject beBank;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public DynamicObject getCurrency() {
        return currency;
    }

    public void setCurrency(DynamicObject currency) {
        this.currency = currency;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public DynamicObject getBeBank() {
        return beBank;
    }

    public void setBeBank(DynamicObject beBank) {
        this.beBank = beBank;
    }
}
