/*
 * Works out which company a payee stands for on a payable bill. The payee type says whether the
 * payee is a supplier, a customer or an organization, and getCompany maps it to a company id,
 * giving null whenever none can be found. It also tells whether a draft bill type settles as a
 * promissory note or a check.
 */
package kd.tmc.cdm.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.cdm.common.enums.AcceptPromiseTypeEnum;
import kd.tmc.cdm.common.enums.SettleMentTypeEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

public class PayableBillHelp {
    
    /*
    *  意义：
    *  根据单据头的收款类型和收款人获取收款单位
    */
    public static Object getCompanyIdByRec(DynamicObject data){
        String payeeType = data.getString("payeetype");
        DynamicObject receiverObj = data.getDynamicObject("receiver");
        // A missing receiver returns null before any record is loaded.
        if(EmptyUtil.isEmpty(receiverObj)){
            return null;
        }
        Object receiver = receiverObj.getPkValue();
        return getCompany(payeeType, receiver);
    }
    
    /*
     *  意义：
     *  根据单据头的收款类型和收款人获取收款单位 beendorsor 被背书人
     */
    @SdkDeprecated
    public static Object getCompanyIdByBeen(DynamicObject data){
        // Unlike getCompanyIdByRec, the type comes from payeetypetext and the payee from
        // beendorsor.
        String payeeType = data.getString("payeetypetext");
        DynamicObject beenDorSorObj = data.getDynamicObject("beendorsor");
        if(EmptyUtil.isEmpty(beenDorSorObj)){
            return null;
        }
        Object beendorsor = beenDorSorObj.getPkValue();
        return getCompany(payeeType, beendorsor);
    }

    public static Object getCompany( String payeeType,Object receiver) {
        Object companyId = null;
        // The enum values serve both as payee type codes and as the entity names passed to
        // loadSingle. Supplier and customer records yield the primary key of their
        // internal_company. An organization payee is already a company, so its own id is returned,
        // and any other type gives null.
        if(AcceptPromiseTypeEnum.BD_SUPPLIER.getValue().equals(payeeType)){
            //供应商 
            DynamicObject supplierDO = BusinessDataServiceHelper.loadSingle(receiver, AcceptPromiseTypeEnum.BD_SUPPLIER.getValue());
            // 财务组织
            DynamicObject internal_company = supplierDO.getDynamicObject("internal_company");//如果为空则说明供应商对应财务组织为未维护，收款单位为空
            if(EmptyUtil.isEmpty(internal_company)){
                return null;
            }
            companyId = internal_company.getPkValue();
        }else if(AcceptPromiseTypeEnum.BD_CUSTOMER.getValue().equals(payeeType)){
            //客户
            DynamicObject customerDO = BusinessDataServiceHelper.loadSingle(receiver,AcceptPromiseTypeEnum.BD_CUSTOMER.getValue());
            DynamicObject internal_company = customerDO.getDynamicObject("internal_company");//如果为空则说明客户对应财务组织为未维护，收款单位为空
            if(EmptyUtil.isEmpty(internal_company)){
                return null;
            }
            companyId = internal_company.getPkValue();
        }else if (AcceptPromiseTypeEnum.BOS_ORG.getValue().equals(payeeType)){
            companyId= receiver;
        }else{
            return null;
        }
        return companyId;
    }

    public static boolean isCheckOrPromissoryBillType(DynamicObject draftBillType) {
        // A null bill type is compared as an empty settlement type, so the result is true only for
        // a bill type whose settlementtype equals one of the two enum values.
        String settlementType = draftBillType != null ? draftBillType.getString("settlementtype") : "";
        return StringUtils.equals(SettleMentTypeEnum.PROMISSORY.getValue(), settlementType) || StringUtils.equals(SettleMentTypeEnum.CHECK.getValue(), settlementType);
    }

}
