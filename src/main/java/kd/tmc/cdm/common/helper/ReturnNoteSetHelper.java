/*
 * Decides whether an electronic bill counts as a returned ticket for a signing company. It uses
 * the bill's drawer, receiver and endorsement chain, plus the flags on the first cdm_returnnoteset
 * record. isReturnNote copies the bill's fields and entryentity rows into a ReturnNoteBean and
 * calls isReturnNoteCommon with isFromService false. Passing true instead swaps the filtered
 * business codes and skips the status check. isReturnNoteCommon first applies simple name rules;
 * only when repeat returns are enabled does it scan the endorsements for repeated holders and look
 * up bos_org to apply the configured exemptions.
 */
package kd.tmc.cdm.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.sdk.tmc.cdm.util.ReturnNoteBean;
import kd.sdk.tmc.cdm.util.ReturnNoteEndorseBean;
import kd.tmc.cdm.common.enums.EleDraftBillStatusEnum;
import kd.tmc.cdm.common.enums.EleDraftNoteStatusEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 退票设置判断辅助类
 **/
public class ReturnNoteSetHelper {

    private final static Log logger = LogFactory.getLog(ReturnNoteSetHelper.class);

    /**
     * Endorsement business codes that isReturnNoteCommon leaves out of the holder and repeat
     * checks when isFromService is false; if every entry has one of these codes, the chain is
     * treated as empty.
     */
    private final static String[] NON_FROM_SERVICE_TYPES = new String[]{"02", "03"};
    /**
     * Same role as NON_FROM_SERVICE_TYPES, chosen when isFromService is true.
     */
    private final static String[] FROM_SERVICE_TYPES = new String[]{"acceptance", "invoice"};

    /**
     * 退票判断
     * @param company     签发单位
     * @param electronicBill    电票
     */
    public static boolean isReturnNote(DynamicObject company, DynamicObject electronicBill) {
        long eleDraftId = electronicBill.getLong("id");
        // The entryentity rows become ReturnNoteEndorseBean items in the same order, which matters
        // because isReturnNoteCommon judges repeats by position (first, second-to-last, last).
        DynamicObjectCollection entryEntity = electronicBill.getDynamicObjectCollection("entryentity");
        logger.info("ReturnNoteSetHelper entryEntity.size:" + entryEntity.size() + "id is " + eleDraftId + "billno is:" + electronicBill.getString("billno"));
        // 1 循环背书信息匹配条件
        ReturnNoteBean returnNoteBean = new ReturnNoteBean();
        // Only the fields isReturnNoteCommon reads are copied: the company, whose name is
        // compared; the drawer and receiver names; and the two status codes checked when
        // isFromService is false.
        returnNoteBean.setCompany(company);
        returnNoteBean.setDrawerName(electronicBill.getString("issueticketertext"));
        returnNoteBean.setReceiverName(electronicBill.getString("collectionertext"));
        returnNoteBean.setTickStatus(electronicBill.getString("ticketstatus"));
        returnNoteBean.setNoteStatus(electronicBill.getString("notestatus"));
        List<ReturnNoteEndorseBean> endorseEntry = new ArrayList<>(16);
        // An empty or missing entry collection leaves endorseEntry empty, which sends
        // isReturnNoteCommon to the company-equals-drawer rule.
        if (EmptyUtil.isNoEmpty(entryEntity)) {
            for(DynamicObject endorseInfo : entryEntity) {
                ReturnNoteEndorseBean bean = new ReturnNoteEndorseBean();
                bean.setEndorseType(endorseInfo.getString("businesscode"));
                bean.setEndorser(endorseInfo.getString("endorser"));
                bean.setEndorsee(endorseInfo.getString("endorsee"));
                endorseEntry.add(bean);
            }
        }
        returnNoteBean.setEndorseEntry(endorseEntry);
        // Passing false selects NON_FROM_SERVICE_TYPES and turns on the ticket and note status
        // check.
        return isReturnNoteCommon(returnNoteBean, false);
    }

    /**
     * 退票判断公共函数
     * @param returnNoteBean    电票信息
     * @param isFromService     是否来源于服务调用
     */
    public static boolean isReturnNoteCommon(ReturnNoteBean returnNoteBean, boolean isFromService) {
        try {
            logger.info("isReturnNote==ReturnNoteBean:{}", returnNoteBean.toString());
            // Every cdm_returnnoteset record is loaded with no filter, but only the first one's
            // flags are read below; with no record at all, no bill counts as a return.
            DynamicObject[] returnnotesets = BusinessDataServiceHelper.load(
                    "cdm_returnnoteset",
                    "id,isrepeatreturn,excepcompany,excependorsereqendor,excependoriscop,",
                    null);
            if(EmptyUtil.isEmpty(returnnotesets)) {
                logger.info("isReturnNoteCommon Set isEmpty");
                return false;
            }
            // Names are compared as exact strings everywhere below, so the company's name field
            // must match the bill's text fields character for character.
            String signCompanyName = returnNoteBean.getCompany().getString("name");
            String issueTicketName = returnNoteBean.getDrawerName();
            List<ReturnNoteEndorseBean> entryEntity = returnNoteBean.getEndorseEntry();

            // 1 无背书信息 只有 签发单位与出票人相同才算退票
            if (entryEntity.isEmpty()) {
                if (signCompanyName.equals(issueTicketName)) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
            }

            // 获取需要过滤业务类型
            String[] typesToFilter = isFromService ? FROM_SERVICE_TYPES : NON_FROM_SERVICE_TYPES;
            List<String> typesToFilterList = Arrays.asList(typesToFilter);
            List<ReturnNoteEndorseBean> businessCodeList = entryEntity.stream().filter(o -> typesToFilterList.contains(o.getEndorseType())).collect(Collectors.toList());

            // If every endorsement has a filtered code, e.g. two entries coded "02" and "03" with
            // isFromService false, the drawer rule decides exactly as for an empty chain.
            if (entryEntity.size() == businessCodeList.size()) {
                if (signCompanyName.equals(issueTicketName)) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
            }


            // 出票人和收票人的名称
            Set<String> endorseeSet = new HashSet<>();
            // 背书人和被背书人的名称
            Set<String> repeatSet = new HashSet<>();

            // 添加 出票人的名称
            endorseeSet.add(issueTicketName);

            // 添加 收票人的名称
            String collectionName = returnNoteBean.getReceiverName();
            // endorseeSet now holds the drawer and receiver names; in the loop below, an
            // endorsement whose endorser is one of them is a candidate repeat.
            endorseeSet.add(collectionName);
            // 非服务调用时校验票据状态
            if (!isFromService) {
                String tickStatus = returnNoteBean.getTickStatus();
                String noteStatus = returnNoteBean.getNoteStatus();
                // On this path, bills whose ticket status is acceptance or invoice, or whose note
                // status is CS01 or CS02, are never returns.
                if (EleDraftBillStatusEnum.ACCEPTANCE.getValue().equals(tickStatus) || EleDraftBillStatusEnum.INVOICE.getValue().equals(tickStatus)
                        || EleDraftNoteStatusEnum.CS01.getValue().equals(noteStatus) || EleDraftNoteStatusEnum.CS02.getValue().equals(noteStatus)) {
                    logger.info("ReturnNoteSetHelper is not match status");
                    return false;
                }
            }


            // 签发单位是否曾作为背书人（不含过滤的业务类型）
            boolean isSamePreHolder = entryEntity.stream().filter(e -> !typesToFilterList.contains(e.getEndorseType())).anyMatch(o -> o.getEndorser().equals(signCompanyName));
            // isReturndate marks that the company held the bill before, as drawer, as receiver or
            // as an earlier endorser.
            boolean isReturndate = signCompanyName.equals(issueTicketName) || signCompanyName.equals(collectionName) || isSamePreHolder;
            // 判断是否重复退票
            boolean isRepeatReturn = returnnotesets[0].getBoolean("isrepeatreturn");
            logger.info("isRepeatReturn is that:" + isRepeatReturn + ",isReturndate :" + isReturndate  + ",signCompanyName :" + signCompanyName);
            // When the first setting has isrepeatreturn off, the answer is just isReturndate; only
            // with it on is the endorsement chain scanned below.
            if (!isReturndate && !isRepeatReturn) {
                return Boolean.FALSE;
            }
            if (isReturndate && !isRepeatReturn) {
                return Boolean.TRUE;
            }

            /* 定义出票单位是否为退票
             * 或者 是否有重复背书
             */
            boolean isReturnDraft = false;
            // Set when any repeat pattern is found, even if every match was exempted; it blocks
            // the final fallback to isReturndate.
            boolean isIntoMatchRepeat = false;
            // 2 根据组织名称查询组织，并获取是否资金组织和核算组织
            if (EmptyUtil.isNoEmpty(entryEntity)) {
                // 校验重复背书不包含过滤的业务类型
                List<ReturnNoteEndorseBean> endorseList = entryEntity.stream().filter(e -> !typesToFilterList.contains(e.getEndorseType())).collect(Collectors.toList());
                Map<String, List<DynamicObject>> orgNameAndDyMap = new HashMap<>(16);
                if (EmptyUtil.isNoEmpty(endorseList)) {
                    logger.info("endorseList is:" + endorseList.size());
                    for (ReturnNoteEndorseBean endorseInfo : endorseList) {
                        String endorserStr = endorseInfo.getEndorser();
                        String endorseeStr = endorseInfo.getEndorsee();
                        repeatSet.add(endorserStr);
                        repeatSet.add(endorseeStr);
                    }
                    // All endorser and endorsee names are resolved in one bos_org query and
                    // grouped by name; when a name has several rows, only the first is consulted.
                    QFilter qFilter = new QFilter("name", "in", repeatSet.toArray(new String[0]));
                    DynamicObjectCollection orgs =QueryServiceHelper.query("bos_org", "id,name,fisbankroll,fisaccounting", new QFilter[]{qFilter});
                    orgNameAndDyMap = orgs.stream().collect(Collectors.groupingBy(e -> e.getString("name")));
                }
                // 获取设置控制信息
                boolean isExcepEndorserEqendor = returnnotesets[0].getBoolean("excependorsereqendor");
                boolean isExcependoriscop = returnnotesets[0].getBoolean("excependoriscop");
                boolean isExcepcompany = returnnotesets[0].getBoolean("excepcompany");
                logger.info("isExcepEndorserEqendor is:" + isExcepEndorserEqendor + ",isExcependoriscop:" + isExcependoriscop + ",isExcepcompany:" + isExcepcompany
                        + "，endorseeSet is:" + SerializationUtils.toJsonString(endorseeSet));

                int size = endorseList.size();
                int lastIndex = size-1;
                ReturnNoteEndorseBean lastInfo = endorseList.get(lastIndex);
                // 在循环体内进行判断
                for (int i = 0; i < size; i++) {
                    ReturnNoteEndorseBean entry = endorseList.get(i);
                    String endorser = entry.getEndorser();
                    String endorsee = entry.getEndorsee();
                    boolean endorserSame = endorseeSet.contains(endorser);
                    // The endorsee is considered only for the first entry of a chain of two or
                    // more, and only when its endorser is outside endorseeSet; e.g. with drawer A
                    // and receiver B, the entries [C→A, A→D] match at i=0 through endorsee A.
                    boolean endorseeSame = i == 0 && size >= 2 && !endorserSame && endorseeSet.contains(endorsee);
                    logger.info("endorser is:" + endorser + ",endorsee:" + endorsee + ",collectionName:" + collectionName + ",i:" + i + ",endorseeSame:" + endorseeSame);
                    if (endorserSame || endorseeSame) {
                        // The receiver endorsing onward as the last step is not a repeat: e.g.
                        // with receiver B and the single entry B→C, the entry is skipped and the
                        // result falls back to isReturndate.
                        if (i == size - 1 && collectionName.equals(endorser) && !endorser.equals(endorsee)) {
                            continue;
                        } else if (i == size - 2 && collectionName.equals(endorser)) {
                            String endorserForLastIndex = lastInfo.getEndorser();
                            String endorseeForLastIndex = lastInfo.getEndorsee();
                            if (!endorserForLastIndex.equals(endorseeForLastIndex)) {
                                isIntoMatchRepeat = true;
                            } else {
                                continue;
                            }
                        } else {
                            isIntoMatchRepeat = true;
                        }
                        boolean isSameEndorse = endorser.equals(endorsee);
                        logger.info("isSameEndorse is:" + isSameEndorse);
                        // With excependorsereqendor on, an entry whose endorser equals its
                        // endorsee is still flagged as a match but never makes isReturnDraft true.
                        if (!isSameEndorse || !isExcepEndorserEqendor) {
                            // A name with no bos_org row is never exempted by the organisation
                            // flags.
                            List<DynamicObject> endorseeList = orgNameAndDyMap.get(endorsee);
                            if (EmptyUtil.isNoEmpty(endorseeList)) {
                                DynamicObject endorseeDy  = endorseeList.get(0);
                                boolean isBankroll = endorseeDy.getBoolean("fisbankroll");
                                boolean isAccounting = endorseeDy.getBoolean("fisaccounting");
                                logger.info("endorseeList is:" + endorseeList.size()+ ",isBankroll:" + isBankroll + ",isAccounting:" + isAccounting + ",endorsee:" + endorsee);
                                // This continue goes to the next i, so later entries may still
                                // produce a return.
                                if ((isBankroll || isAccounting) && isExcependoriscop) {
                                    continue;
                                }
                            }
                            List<DynamicObject> preHolderList = orgNameAndDyMap.get(endorser);
                            if (EmptyUtil.isNoEmpty(preHolderList)) {
                                DynamicObject preHolderDy  = preHolderList.get(0);
                                boolean isBankroll = preHolderDy.getBoolean("fisbankroll");
                                boolean isAccounting = preHolderDy.getBoolean("fisaccounting");
                                logger.info("preHolderList is:" + preHolderList.size()+ ",isBankroll:" + isBankroll + ",isAccounting:" + isAccounting + ",endorser:" + endorser);
                                if ((isBankroll || isAccounting) && isExcepcompany) {
                                    continue;
                                }
                            }
                            isReturnDraft = Boolean.TRUE;
                            logger.info("isReturnDraft is true:");
                            break;
                        }
                    } else {
                        // For an entry not tied to the drawer or receiver, the loop looks for a
                        // later entry with the same endorser; e.g. [C→D, D→C, C→E] matches at j=2.
                        int afterAdd = i+1;
                        logger.info("afterAdd is:" + afterAdd + ", endorseList.size():" + endorseList.size());
                        if (afterAdd < endorseList.size()) {
                            boolean isSkip = false;
                            for (int j = afterAdd; j < endorseList.size(); j++) {
                                ReturnNoteEndorseBean endorseFromEntry = endorseList.get(j);
                                String endorserFromEntry = endorseFromEntry.getEndorser();
                                String endorseeFromEntry = endorseFromEntry.getEndorsee();
                                boolean isSamePreHolderByEntry = endorserFromEntry.equals(endorser);
                                logger.info("isSamePreHolderByEntry" + isSamePreHolderByEntry + ", j" + j);
                                if (isSamePreHolderByEntry) {
                                    isIntoMatchRepeat = true;
                                    boolean isSameEndorse = endorseeFromEntry.equals(endorserFromEntry);
                                    logger.info("isSameEndorse" + isSameEndorse + ", j" + j + ",endorseeFromEntry:" + endorseeFromEntry);
                                    if (!isSameEndorse || !isExcepEndorserEqendor) {
                                        List<DynamicObject> endorseeList = orgNameAndDyMap.get(endorseeFromEntry);
                                        if (EmptyUtil.isNoEmpty(endorseeList)) {
                                            DynamicObject endorseeDy  = endorseeList.get(0);
                                            boolean isBankroll = endorseeDy.getBoolean("fisbankroll");
                                            boolean isAccounting = endorseeDy.getBoolean("fisaccounting");
                                            logger.info("endorseeList is:" + endorseeList.size()+ ",isBankroll:" + isBankroll + ",isAccounting:" + isAccounting + ",endorseeFromEntry:" + endorseeFromEntry);
                                            if ((isBankroll || isAccounting) && isExcependoriscop) {
                                                // This continue advances j only, so further entries
                                                // with the same endorser are still checked.
                                                continue;
                                            }
                                        }
                                        List<DynamicObject> preHolderList = orgNameAndDyMap.get(endorserFromEntry);
                                        if (EmptyUtil.isNoEmpty(preHolderList)) {
                                            DynamicObject preHolderDy  = preHolderList.get(0);
                                            boolean isBankroll = preHolderDy.getBoolean("fisbankroll");
                                            boolean isAccounting = preHolderDy.getBoolean("fisaccounting");
                                            logger.info("preHolderList is:" + preHolderList.size()+ ",isBankroll:" + isBankroll + ",isAccounting:" + isAccounting + ",endorserFromEntry:" + endorserFromEntry);
                                            if ((isBankroll || isAccounting) && isExcepcompany) {
                                                continue;
                                            }
                                        }
                                        isReturnDraft = Boolean.TRUE;
                                        isSkip = Boolean.TRUE;
                                        logger.info("isReturnDraft is:" + isReturnDraft);
                                        break;
                                    }
                                }
                            }
                            // isSkip carries the inner break out to the outer loop.
                            if (isSkip) {
                                break;
                            }
                        }
                    }
                }
            }
            logger.info("isReturnDraft is:" + isReturnDraft + ",isIntoMatchRepeat:" + isIntoMatchRepeat);
            // If no repeat pattern was seen at all, the earlier isReturndate decides; if patterns
            // were found but every match was exempted, the result stays false.
            if (!isReturnDraft && !isIntoMatchRepeat) {
                isReturnDraft = isReturndate;
            }
            logger.info(" after isReturnDraft is:" + isReturnDraft);
            return isReturnDraft;
        } catch (Exception e) {
            // Any failure, including one from the loads and queries, is logged and rethrown as
            // KDBizException carrying only the original message.
            logger.error("ReturnNoteSetHelper.isReturnNote has exception:", e);
            throw new KDBizException(e.getMessage());
        }

    }
}
