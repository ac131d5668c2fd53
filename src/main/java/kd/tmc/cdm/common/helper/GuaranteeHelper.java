/*
 * Validates a selection of receivable or payable draft bills before a guarantee registration
 * operation (guarantee, unguarantee, accepter guarantee or its release) and gathers the amounts
 * and guarantee details those registrations need. validatedGuaranteeTrade loads the selected bills
 * and runs checks in a fixed order: status, organization, accepter, currency, available amount,
 * then each bill's guarantee entries. It returns the first failing message, or null when every
 * check passes. getCanScanBillAmount totals a receivable bill's amounts already held by other
 * registrations, and findDraftBillInfo loads the bills referenced by registration documents into a
 * map keyed by primary key.
 */
package kd.tmc.cdm.common.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cdm.common.enums.DraftBillStatusEnum;
import kd.tmc.cdm.common.enums.GuaranteeTradeTypeEnum;
import kd.tmc.cdm.common.enums.ReceivePayTypeEnum;
import kd.tmc.cdm.common.enums.SettleMentTypeEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.helper.TmcOrgDataHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 保贴登记单据金额校验
 */
public class GuaranteeHelper {
    /**
     * Property list shared by the receivable and payable loads in findDraftBillInfo, so both bill
     * types come back with the same guarantinfo entry fields.
     */
    private static final String SELECT_PROPERTIES_FINDDRAFTBILLINFO = "id,amount,guarantflag,guarantinfo,guarantinfo.g_guaranteeid,"
            + "guarantinfo.g_guarantsuccess,guarantinfo.g_guarantcreditamount,guarantinfo.g_billamt,guarantinfo.g_isunguarantee,"
            + "guarantinfo.g_unguaranteeid";

    /**
     * 保贴登记校验单据状态
     *
     * @param idSet         选中票据的id
     * @param rpType        收付类型
     * @param guaranteeType 保贴业务类型
     * @return 校验不通过时的提示信息，校验通过时返回null
     */
    public static String validatedGuaranteeTrade(Set<Object> idSet, String rpType, String guaranteeType) {
        // 判断是否保证业务（保证、承兑人保证）
        boolean isGuarantee = StringUtils.equals(guaranteeType, GuaranteeTradeTypeEnum.GUARANTEE.getValue()) || GuaranteeTradeTypeEnum.ACCEPTERGUARANTEE.getValue().equals(guaranteeType);

        // 判断是否承兑人保证
        boolean isAccepterGuarantee = GuaranteeTradeTypeEnum.ACCEPTERGUARANTEE.getValue().equals(guaranteeType)
                || GuaranteeTradeTypeEnum.UN_ACCEPTERGUARANTEE.getValue().equals(guaranteeType);

        // 判断选中票据是否为应收票据tab
        boolean isRecBillType = StringUtils.equals(rpType, ReceivePayTypeEnum.RECEIVEBILL.getValue());

        // The same id filter serves either entity; an empty idSet loads no bills, and the
        // distinct-count checks below then see 0 instead of 1 and fail.
        QFilter qFilter = new QFilter("id", "in", idSet);
        DynamicObject[] selectBill;

        // Only the payable load selects acceptercompany, which the accepter checks below read;
        // those checks run only when isRecBillType is false, so receivable bills never need it.
        if (isRecBillType) {
            selectBill = TmcDataServiceHelper.load("cdm_receivablebill",
                    "id,amount,availableamount,billno,guarantflag,draftbillstatus,draftbilltranstatus,"
                            + "currency,draftbilltype,company,guarantinfo,"
                            + "guarantinfo.g_guaranteeid,guarantinfo.g_guarantsuccess,"
                            + "guarantinfo.g_billamt,guarantinfo.g_isunguarantee,guarantinfo.g_unguaranteeid",
                    new QFilter[]{qFilter});
        } else {
            selectBill = TmcDataServiceHelper.load("cdm_payablebill",
                    "id,acceptercompany,amount,availableamount,billno,guarantflag,draftbillstatus,draftbilltranstatus,"
                            + "currency,draftbilltype,company,guarantinfo,"
                            + "guarantinfo.g_guaranteeid,guarantinfo.g_guarantsuccess,"
                            + "guarantinfo.g_billamt,guarantinfo.g_isunguarantee,guarantinfo.g_unguaranteeid",
                    new QFilter[]{qFilter});
        }

        // 是否存在非交易成功的票据
        boolean isNotSuccessTrans = Arrays.stream(selectBill).anyMatch(bill -> !StringUtils.equals(bill.getString("draftbilltranstatus"), "success"));

        // Set to true when any bill is outside the required status: endorsed for receivables,
        // registered for payables.
        boolean isWrongDraftBillStatus;
        if (isRecBillType) {
            // 是否存在非已背书的票据
            isWrongDraftBillStatus = Arrays.stream(selectBill).anyMatch(bill -> !StringUtils.equals(bill.getString("draftbillstatus"), DraftBillStatusEnum.ENDORSED.getValue()));
        } else {
            // 是否存在非已登记的票据
            isWrongDraftBillStatus = Arrays.stream(selectBill).anyMatch(bill -> !StringUtils.equals(bill.getString("draftbillstatus"), DraftBillStatusEnum.REGISTERED.getValue()));
        }
        // Both status flags feed one message, and the operation name from getOp is filled into its
        // %s placeholder.
        if (isNotSuccessTrans || isWrongDraftBillStatus) {
            String opName = getOp(guaranteeType);
            return (StringUtils.equals(rpType, ReceivePayTypeEnum.RECEIVEBILL.getValue()))
                    ? ResManager.loadKDString("“交易成功”且“已背书”状态的应收票据才能操作“%s”。", "GuaranteeHelper_0", "tmc-cdm-common", opName)
                    : ResManager.loadKDString("“交易成功”且“已登记”状态应付票据才能操作“%s”。", "GuaranteeHelper_1", "tmc-cdm-common", opName);
        }
        // 保贴登记、解除保贴登记校验组织是否一致
        if ("guarantee".equals(guaranteeType) || "unguarantee".equals(guaranteeType)) {
            // Counts distinct company primary keys. For example, three bills from two
            // organizations give a count of 2, so the check fails; an empty selection gives 0 and
            // fails as well.
            boolean isOneCompany = Arrays.stream(selectBill).map(bill -> bill.getDynamicObject("company").getPkValue()).distinct().count() == 1;
            if (!isOneCompany) {
                return ResManager.loadKDString("请选择资金组织一致的票据。", "GuaranteeHelper_5", "tmc-cdm-common");
            }
        }
        // 承兑人保证、解除承兑人保证，承兑人全称是否一致
        // 校验当前用户有无承兑人组织的权限
        if (isAccepterGuarantee && !isRecBillType) {
            // Any bill whose draft type settlement type differs from the business value blocks
            // accepter operations.
            boolean isNotOnlyBusiness =  Arrays.stream(selectBill)
                    .anyMatch(bill -> !StringUtils.equals(bill.getDynamicObject("draftbilltype").getString("settlementtype"),
                            SettleMentTypeEnum.BUSINESS.getValue()));
            if (isNotOnlyBusiness) {
                return ResManager.loadKDString("请选择商业承兑汇票进行操作。", "GuaranteeHelper_5_2", "tmc-cdm-common");
            }
            boolean isOneAccepter = Arrays.stream(selectBill).map(bill -> bill.getDynamicObject("acceptercompany").getPkValue()).distinct().count() == 1;
            if (!isOneAccepter) {
                return ResManager.loadKDString("请选择承兑人全称一致的票据。", "GuaranteeHelper_5_1", "tmc-cdm-common");
            }
            // Permission is checked only for the accepter of the first bill, which is valid
            // because the check above has already made every accepter the same.
            Long userId = RequestContext.get().getCurrUserId();
            List<Long> authOrgIds = TmcOrgDataHelper.getAuthorizedBankOrgId(userId, "cdm", "cdm_payablebill", "47150e89000000ac");
            long acceperCompanyId = selectBill[0].getDynamicObject("acceptercompany").getLong("id");

            // An empty or missing authorized-organization list is treated the same as not
            // containing the accepter.
            if (EmptyUtil.isEmpty(authOrgIds) || !authOrgIds.contains(acceperCompanyId)) {
                return ResManager.loadKDString("当前用户没有票据承兑人组织权限。", "GuaranteeHelper_5_3", "tmc-cdm-common");
            }
        }
        // 校验选中的票据的“币种”是否一致
        boolean isOneCurrency = Arrays.stream(selectBill).map(bill -> bill.getDynamicObject("currency").getPkValue()).distinct().count() == 1;
        // Reached only after the status, organization and accepter checks pass, so earlier
        // messages take priority over a currency mismatch.
        if (!isOneCurrency) {
            return ResManager.loadKDString("请选择币种一致的票据。", "GuaranteeHelper_2", "tmc-cdm-common");
        }
        // 校验选中的票据的“可用金额”为0的不能操作
        List<String> noAmountSet = Arrays.stream(selectBill).filter(bill -> BigDecimal.ZERO.compareTo(bill.getBigDecimal("availableamount")) >= 0).map(e -> e.getString("billno")).collect(Collectors.toList());
        // Bills whose availableamount is zero or negative each get one message line, joined with
        // CRLF. Every such bill is reported together, instead of stopping at the first one.
        if (EmptyUtil.isNoEmpty(noAmountSet)) {
            StringJoiner stringJoiner = new StringJoiner("\r\n");
            for (String noAmountBill: noAmountSet) {
                stringJoiner.add(String.format(ResManager.loadKDString("票据%s的“可用金额”为0，不能进行操作。", "GuaranteeHelper_3_1", "tmc-cdm-common"),noAmountBill)) ;
            }
            return stringJoiner.toString();
        }

        // 收集选中票据保贴明细中的保贴登记单id
        Set<Long> guaranteIdSet = Arrays.stream(selectBill)
                .filter(e -> EmptyUtil.isNoEmpty(e.getDynamicObjectCollection("guarantinfo")))
                .map(o -> o.getDynamicObjectCollection("guarantinfo"))
                .flatMap(Collection::stream)
                .map(o -> o.getDynamicObject("g_guaranteeid").getLong("id"))
                .collect(Collectors.toSet());

        // Bills are checked in load order, and the method returns on the first bill that fails,
        // naming that bill's billno.
        for (DynamicObject draft : selectBill) {
            String billNo = draft.getString("billno");

            DynamicObjectCollection guarantInfo = draft.getDynamicObjectCollection("guarantinfo");
            if (isGuarantee) {
                // A bill already flagged as guaranteed is rejected at once, before its entries are
                // summed.
                boolean guaranteeFlag = draft.getBoolean("guarantflag");
                // 已保贴的票据不支持再次保贴登记
                if (guaranteeFlag) {
                    return ResManager.loadKDString("票据“%s”的保贴登记可用金额为0，不支持再次保贴登记。", "CDM-E-452524", "tmc-cdm-common", billNo);
                }
                // Rows not yet released are treated as still holding part of the bill amount. For
                // example, amount 100 with rows of 60 and 40 sums to 100, and 100 <= 100 is
                // rejected; rows of 60 and 30 sum to 90, leaving 10, so the bill passes.
                BigDecimal amount = draft.getBigDecimal("amount");
                if (!guarantInfo.isEmpty()) {
                    BigDecimal onWayAmount = guarantInfo.stream()
                            .filter(s -> !s.getBoolean("g_isunguarantee"))
                            .map(s -> s.getBigDecimal("g_billamt"))
                            .reduce(BigDecimal.ZERO, BigDecimal::add);
                    if (amount.compareTo(onWayAmount) <= 0) {
                        return ResManager.loadKDString("票据“%s”的保贴登记可用金额为0，不支持再次保贴登记。", "CDM-E-452524", "tmc-cdm-common", billNo);
                    }
                }
            } else {
                // Release operations need at least one guarantee entry on the bill.
                if (guarantInfo.isEmpty()) {
                    return ResManager.loadKDString("票据“%s”不存在未解除保贴登记的记录，请确认。", "CDM-E-605140", "tmc-cdm-common", billNo);
                }

                // 按业务类型区分可解除的保贴登记单
                Set<Long> accpterGuarante = new HashSet<>(16);
                // Ids are split by the biztype of the registration, so that releasing an accepter
                // guarantee and releasing an ordinary guarantee each look only at their own kind.
                Set<Long> guarante = new HashSet<>(16);

                for (DynamicObject guarant : guarantInfo) {
                    // 只有已生效，且是未解除保贴登记的才可以取消
                    boolean isSuccessButNotUnGua = guarant.getBoolean("g_guarantsuccess") && EmptyUtil.isEmpty(guarant.getDynamicObject("g_unguaranteeid"));
                    // A row qualifies only if it succeeded and has no release document linked yet.
                    if (isSuccessButNotUnGua) {
                        long guaranteeId = guarant.getDynamicObject("g_guaranteeid").getLong("id");
                        guaranteIdSet.add(guaranteeId);
                        String bizType = guarant.getDynamicObject("g_guaranteeid").getString("biztype");
                        // Biztype values other than the two compared here are still added to
                        // guaranteIdSet but to neither per-type set.
                        if (bizType.equals(GuaranteeTradeTypeEnum.GUARANTEE.getValue())) {
                            guarante.add(guaranteeId);
                        }
                        if (bizType.equals(GuaranteeTradeTypeEnum.ACCEPTERGUARANTEE.getValue())) {
                            accpterGuarante.add(guaranteeId);
                        }
                    }
                }

                // 未解除保贴登记的
                boolean canUnGuarantee = EmptyUtil.isNoEmpty(guaranteIdSet);
                // guaranteIdSet was first filled from the entries of every selected bill and is
                // then added to here, so this check tests that shared set and not only the current
                // bill's qualifying rows.
                if (!canUnGuarantee) {
                    return ResManager.loadKDString("票据“%s”不存在未解除保贴登记的记录，请确认。", "CDM-E-605140", "tmc-cdm-common", billNo);
                }
                // isAccepterGuarantee is true for both the accepter guarantee and its release, so
                // here it selects the accepter set. Any other type requires the ordinary guarantee
                // set.
                if (isAccepterGuarantee) {
                    if (EmptyUtil.isEmpty(accpterGuarante)) {
                        return ResManager.loadKDString("票据“%s”不存在未解除保贴登记的记录，请确认。", "CDM-E-605140", "tmc-cdm-common", billNo);
                    }
                }
                else {
                    if (EmptyUtil.isEmpty(guarante)) {
                        return ResManager.loadKDString("票据“%s”不存在未解除保贴登记的记录，请确认。", "CDM-E-605140", "tmc-cdm-common", billNo);
                    }
                }
            }
        }

        // Null signals that all checks passed, and callers treat any non-null value as the message
        // to show.
        return null;
    }

    /**
     * Maps the four operation type values to localized display names for the status message. Any
     * other value yields an empty string.
     */
    private static String getOp(String guaranteeType) {
        String opName = "";
        switch (guaranteeType) {
            case "guarantee":
                opName = ResManager.loadKDString("保贴登记","GuaranteeTradeTypeEnum_0", "tmc-cdm-common");
                break;
            case "unguarantee":
                opName = ResManager.loadKDString("解除保贴登记","GuaranteeTradeTypeEnum_1", "tmc-cdm-common");
                break;
            case "accepterguarantee":
                opName = ResManager.loadKDString("承兑人保贴","GuaranteeTradeTypeEnum_2", "tmc-cdm-common");
                break;
            case "unaccepterguarantee":
                opName = ResManager.loadKDString("解除承兑人保贴","GuaranteeTradeTypeEnum_3", "tmc-cdm-common");
                break;
            default:
                break;
        }
        return opName;
    }

    /**
     * 保贴登记，扫票，获取票据在其他未解除保贴登记中已登记的金额
     *
     * @param draftBillId 需要获取的票据id
     * @param pkId        当前保贴登记单的id
     * @return 已登记金额合计
     */
    public static BigDecimal getCanScanBillAmount(Object draftBillId, Long pkId) {
        // Matches the given receivable bill on guarantee entries that are not released and belong
        // to a registration other than pkId, so the current document's own rows are left out of
        // the total.
        QFilter filter = new QFilter("id", "=", draftBillId);
        filter.and("guarantinfo.g_isunguarantee", "=", "0");
        filter.and("guarantinfo.g_guaranteeid", "!=", pkId);
        BigDecimal returnAmt = BigDecimal.ZERO;
        // The DataSet is closed by try-with-resources. Each returned row adds its g_billamt to the
        // total, and no matching rows leave the total at zero.
        try (DataSet rows = QueryServiceHelper.queryDataSet("getCanScanBillAmount", "cdm_receivablebill", "guarantinfo.g_billamt", filter.toArray(), null)) {
            for (Row row : rows) {
                BigDecimal billAmt = row.getBigDecimal("guarantinfo.g_billamt");
                returnAmt = returnAmt.add(billAmt);
            }
        }
        return returnAmt;
    }

    /**
     * Bill ids from all documents are pooled by receive/pay type, so each entity is loaded once,
     * whatever the number of documents.
     */
    public static Map<Object, DynamicObject> findDraftBillInfo(DynamicObject[] dataEntities) {
        // 查询票据金额
        Set<Long> recBillIdSet = new HashSet<>(16);
        Set<Long> payBillIdSet = new HashSet<>(16);
        for (DynamicObject data : dataEntities) {
            String rpTypeStr = data.getString("rptype");
            DynamicObjectCollection draftColl = data.getDynamicObjectCollection("billentries");
            Set<Long> draftIdColl = draftColl.stream()
                    .map(draft -> draft.getDynamicObject("draftbill").getLong("id"))
                    .collect(Collectors.toSet());
            // Any rptype other than the receive value, null included, is sent to the payable set.
            if (ReceivePayTypeEnum.RECEIVEBILL.getValue().equals(rpTypeStr)) {
                recBillIdSet.addAll(draftIdColl);
            } else {
                payBillIdSet.addAll(draftIdColl);
            }
        }

        List<DynamicObject> allDraftDyList = new ArrayList<>(16);

        // A load is skipped when its id set is empty, so a document set with no bill entries
        // returns an empty map.
        if (EmptyUtil.isNoEmpty(recBillIdSet)) {
            DynamicObject[] recDrafts = TmcDataServiceHelper.load("cdm_receivablebill", SELECT_PROPERTIES_FINDDRAFTBILLINFO,
                    new QFilter[]{new QFilter("id", "in", recBillIdSet)});
            allDraftDyList.addAll(Arrays.stream(recDrafts).collect(Collectors.toList()));
        }

        if (EmptyUtil.isNoEmpty(payBillIdSet)) {
            DynamicObject[] payDrafts = TmcDataServiceHelper.load("cdm_payablebill",SELECT_PROPERTIES_FINDDRAFTBILLINFO,
                    new QFilter[]{new QFilter("id", "in", payBillIdSet)});
            allDraftDyList.addAll(Arrays.stream(payDrafts).collect(Collectors.toList()));
        }
        // Keys are the bills' primary key values. If the same key comes up twice, the first one is
        // kept, and receivable bills are added before payable ones.
        return allDraftDyList.stream().collect(Collectors.toMap(DataEntityBase::getPkValue, o -> o, (o1, o2) -> o1, HashMap::new));
    }
}
