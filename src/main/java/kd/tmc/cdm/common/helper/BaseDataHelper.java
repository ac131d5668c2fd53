/*
 * Gathers lookups on partner and other base data used in bill processing: a partner's internal
 * company, internal-org status from a system parameter, a partner's bank row, a bill type by
 * number, and use-right checks. Both use-right checks follow one pattern. They fetch every id the
 * given org may use for the base data type and compare the candidates against it. When nothing
 * usable remains, they throw a localized business exception whose role wording comes from
 * dealWarnMessage.
 */
package kd.tmc.cdm.common.helper;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.cdm.common.enums.AsstActTypeEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * <p>
 * 基础资料助手类
 * </p>
 */
public class BaseDataHelper {
    /**
     * Parameter key for the option read in isInternalOrg.
     */
    public static final String CS126 = "cs126";
    
    public BaseDataHelper() {
    }

    /**
     * 获取基础资料对应的内部公司
     * @param basedata 基础资料
     * @return 内部公司，不存在时为null
     */
    @SdkDeprecated
    public static DynamicObject getInternalOrg(DynamicObject basedata) {
        if (basedata == null) {
            return null;
        }
        // Reloads the record by its own entity name and key, fetching only internal_company, so
        // the caller's object need not have that field loaded. If the reload finds nothing, the
        // method returns null.
        String entity = basedata.getDataEntityType().getName();
        basedata = BusinessDataServiceHelper.loadSingleFromCache(basedata.getPkValue(), entity, "internal_company");
        return basedata == null ? null : basedata.getDynamicObject("internal_company");
    }

    /**
     * 根据系统参数cs126判断组织是否为内部组织
     * @param org 组织
     * @return 参数选项包含"2"时为true
     */
    public static boolean isInternalOrg(DynamicObject org) {
        if (org != null) {
            // Reads the multi-select parameter for this org id. A null org skips the read and
            // gives false.
            Set<String> cs126 = SystemParameterHelper.getParameterComboxs(org.getLong("id"), CS126);
            if (cs126.contains("2")) {
                return true;
            }
        }
        return false;
    }
    
    /** 
     * 加载客商银行账户信息
     * @param sctype 客商类型
     * @param entryPk 分录内码 
     * @return 银行账户类
     */
    public static SCAccountInfo loadBankInfo(String sctype, Long entryPk) {
        SCAccountInfo scAccountInfo = new SCAccountInfo();
        // Filters on the bank entry id, so only the partner owning that entry is loaded. Its bank
        // rows are all present, so the matching row is picked out below.
        QFilter qFilter = new QFilter("entry_bank.id", "=", entryPk);
        DynamicObject customerOrSupplier = BusinessDataServiceHelper.loadSingle(sctype, "bankaccount,accountname,bank,currency,isdefault_bank", new QFilter[]{qFilter});
        if (customerOrSupplier == null) {
            // When no owner is found, an empty SCAccountInfo is returned instead of null, so
            // callers must test its fields.
            return scAccountInfo;
        } else {
            DynamicObjectCollection entryBanks = customerOrSupplier.getDynamicObjectCollection("entry_bank");
            
            for (DynamicObject row : entryBanks) {
                // Copies the fields from the first row whose key equals entryPk and stops there.
                // With no such row, the empty object is returned.
                if (row.getPkValue().equals(entryPk)) {
                    scAccountInfo.setAccount(row.getString("bankaccount"));
                    scAccountInfo.setAccountName(row.getString("accountname"));
                    scAccountInfo.setCurrency(row.getDynamicObject("currency"));
                    scAccountInfo.setDefault(row.getBoolean("isdefault_bank"));
                    scAccountInfo.setBeBank(row.getDynamicObject("bank"));
                    return scAccountInfo;
                }
            }
            
            return scAccountInfo;
        }
    }

    /** 
     * 获取单据类型
     * @param formid  单据实体标识
     * @param billTypeNumer 单据类型编码 
     * @return 单据类型
     */
    public static DynamicObject getBillType(String formid, String billTypeNumer) {
        // The number is matched only within the given form, so the same number under another form
        // is not picked up. Only the id field is loaded.
        QFilter numberFilter = new QFilter("number", "=", billTypeNumer);
        numberFilter.and("billformid", "=", formid);
        return TmcDataServiceHelper.loadSingle("bos_billtype", "id", new QFilter[]{numberFilter});
    }
    
    /**
     * 判断发布方对应的内部交易单位是否存在
     * @param baseData 业务伙伴
     * @return Boolean
     */
    public static Boolean isExistInternalBusinessUnit(DynamicObject baseData){
        String entityName = baseData.getDataEntityType().getName();
        // Employee, company and other counterparty types always return false, before
        // internal_company is read.
        if (AsstActTypeEnum.EMPLOYEE.getValue().equals(entityName) || AsstActTypeEnum.COMPANY.getValue().equals(entityName) || AsstActTypeEnum.OTHER.getValue().equals(entityName)){
            return Boolean.FALSE;
        }
        // For any other entity, a non-empty internal_company link means an internal trading unit
        // exists.
        if (EmptyUtil.isNoEmpty(baseData.get("internal_company"))){
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
    
    //region 使用权过滤基础资料字段
    /**
     * 校验客商是否有权限
     * @param businessType     业务类型
     * @param baseDataType     基础资料类型
     * @param baseDataId       基础资料id
     * @param isNeedCheckOrgId 校验使用权的组织id
     */
    public static void checkCustomerOrSupplyAuth(String businessType, String baseDataType, Long baseDataId, Long isNeedCheckOrgId) {
        // Fetches every id the org may use under the type's use-right filter, then checks
        // membership. The cost grows with the number of usable records, not with the single id
        // checked.
        QFilter qFilter = BaseDataServiceHelper.getBaseDataFilter(baseDataType, isNeedCheckOrgId);
        DynamicObjectCollection queryResult = QueryServiceHelper.query(baseDataType, "id", new QFilter[]{qFilter});
        Set<Long> resultIds = queryResult.stream().map(o -> o.getLong("id")).collect(Collectors.toSet());
        // The message names the role. For example, "Endorse" fills the placeholder with the
        // endorsee label, and an unmapped type leaves it empty.
        if (!resultIds.contains(baseDataId)){
            String warnMessage = dealWarnMessage(businessType);
            throw new KDBizException(String.format(ResManager.loadKDString("客商基础资料无法匹配到可用的“%s”信息，请确认。", "BaseDataHelper", "tmc-cdm-common"), warnMessage));
        }
    }

    /**
     * 过滤客商是否有使用权
     * @param businessType       业务类型
     * @param baseDataType       基础资料类型
     * @param dynamicObjects     基础资料实体
     * @param isNeedCheckOrgId 校验使用权的组织id
     * @return 剩下的有使用权的客商
     */
    public static List<DynamicObject> checkCustomerOrSupplyAuthByBatchName(String businessType, String baseDataType, List<DynamicObject> dynamicObjects, Long isNeedCheckOrgId) {
        // Candidate ids go into a set, so duplicate objects share one entry.
        Set<Long> baseDataIdSet = dynamicObjects.stream().map(e -> e.getLong("id")).collect(Collectors.toSet());
        QFilter qFilter = BaseDataServiceHelper.getBaseDataFilter(baseDataType, isNeedCheckOrgId);
        DynamicObjectCollection queryResult = QueryServiceHelper.query(baseDataType, "id", new QFilter[]{qFilter});
        Set<Long> resultIds = queryResult.stream().map(o -> o.getLong("id")).collect(Collectors.toSet());
        // Keeps only the candidate ids the org may use. For example, candidates {1,2,3} against
        // usable {2,3,7} leave {2,3}.
        baseDataIdSet.retainAll(resultIds);
        // Throws only when no candidate survives. A partial loss is silent, and the caller gets
        // the shortened list.
        if (EmptyUtil.isEmpty(baseDataIdSet)){
            String warnMessage = dealWarnMessage(businessType);
            throw new KDBizException(String.format(ResManager.loadKDString("客商基础资料无法匹配到可用的“%s”信息，请确认。", "BaseDataHelper", "tmc-cdm-common"), warnMessage));
        }
        // Filters the original list, so the surviving objects keep their input order and any
        // duplicates.
        return dynamicObjects.stream().filter(e -> baseDataIdSet.contains(e.getLong("id"))).collect(Collectors.toList());
    }

    /**
     * 处理警告信息
     * @param businessType 业务类型
     * @return 处理后的警告信息
     */
    private static String dealWarnMessage(String businessType) {
        // Maps a business type to the localized role name placed in the error message. Unknown
        // types fall through to an empty string.
        switch (businessType){
            case "PayableBill":
                return ResManager.loadKDString("收票人", "BaseDataHelper_1", "tmc-cdm-common");
            case "ReceivableBill":
                return ResManager.loadKDString("交票人", "BaseDataHelper_2", "tmc-cdm-common");
            case "Endorse":
                return ResManager.loadKDString("被背书人", "BaseDataHelper_3", "tmc-cdm-common");
            case "Pledge":
                return ResManager.loadKDString("质权人", "BaseDataHelper_4", "tmc-cdm-common");
            case "PayableApply":
                return ResManager.loadKDString("收款人", "BaseDataHelper_5", "tmc-cdm-common");
            default:
                return "";
        }
    }
    //endregion
    
    /**
     * 判断基础资料属性是否需要权限过滤
     * 仅交票人、收票人属性且实体为供应商或客户时需要过滤
     * @param entityName    客商实体编码
     * @param baseDataName  基础资料属性
     * @return 是否需要权限过滤
     */
    public static boolean isNeedCheckProperty(String entityName, String baseDataName) {
        // True only when the property is deliver or receiver and the entity is bd_supplier or
        // bd_customer. For example, (bd_customer, receiver) is true, while (bd_customer, payee)
        // and (bd_org, deliver) are false.
        if ((!baseDataName.equals("deliver") && !baseDataName.equals("receiver"))
                || (!entityName.equals("bd_supplier") && !entityName.equals("bd_customer"))) {
            return false;
        }
        return true;
    }
}
