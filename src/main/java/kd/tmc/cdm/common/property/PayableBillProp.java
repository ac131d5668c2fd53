/*
 * Holds the string keys that name the header fields, entry tables, entry columns and toolbar items
 * of a draft-issuing bill, on top of the keys inherited from DraftBillProp. Every member is a
 * public static final String with a literal value, so the Java compiler copies each value into the
 * classes that read it. After a value changes, every class that uses the constant must be
 * recompiled, or it keeps the old text. Keys are matched as exact strings, so case and prefixes
 * matter.
 */
package kd.tmc.cdm.common.property;

/**
 * 开票信息属性
 *
 */
public class PayableBillProp extends DraftBillProp{

	//出票人信息
	public static final String HEAD_DRAWERCOMPANY = "drawercompany";
	public static final String HEAD_DRAWERORG ="drawerorg";//出票人开户组织
	public static final String HEAD_DRAWERNAME = "drawername";//出票人名称
	public static final String HEAD_DRAWERACCOUNT = "draweraccount"; //出票人账号
	public static final String HEAD_DRAWERACCOUNTNAME = "draweraccountname";//出票人账户名称
	/**
	 * HEAD_DRAWERBANK maps to "drawerbankname", while the receiver counterpart HEAD_RECEIVERBANK
	 * maps to "receiverbank". The value, not the constant name, is what a field must match.
	 */
	public static final String HEAD_DRAWERBANK = "drawerbankname"; //出票人开户行
	public static final String HEAD_DRAWERBANKNO = "drawerbankno"; //出票人开户行行号
	//收款人信息
	public static final String HEAD_PAYEETYPE = "payeetype";//收款人类型
	public static final String HEAD_RECEIVER = "receiver";//收款人
	/**
	 * HEAD_PAYEETYPE and HEAD_RECEIVERTYPE carry the same description but hold distinct keys,
	 * "payeetype" and "receivertype". They address two separate fields and cannot be swapped for
	 * each other.
	 */
	public static final String HEAD_RECEIVERTYPE = "receivertype";//收款人类型
	public static final String HEAD_RECEIVERNAME = "receivername"; //收款人名称
	public static final String HEAD_RECEIVERACCOUNT = "receiveraccount"; //收款人账号
	public static final String HEAD_RECEIVERBANK = "receiverbank"; //收款人银行
	public static final String HEAD_RECEIVERBANKNO = "receiverbankno"; //收款人开户行行号
	//承兑信息
	public static final String HEAD_ACCEPTERNAME = "acceptername";// 承兑人名称
	public static final String HEAD_ACCEPTERFINORG = "accepterfinorg"; //承兑人金融机构
	public static final String HEAD_ACCEPTERCOMPANY = "acceptercompany"; //承兑人公司
	public static final String HEAD_ACCEPTERACCOUNT = "accepteraccount"; //承兑帐号
	public static final String HEAD_ACCEPTERACCOUNTID = "accepteraccountid"; //承兑帐号id
	/**
	 * The constant is spelled ACCEPTOR, but its value uses the accepter spelling of its
	 * neighbours: "accepterbankname".
	 */
	public static final String HEAD_ACCEPTORBANKNAME = "accepterbankname"; //承兑人开户行
	public static final String HEAD_ACCEPTERBANKNO = "accepterbankno"; //承兑人开户行行号
	public static final String HEAD_ACCEPTPROMISERTYPE = "acceptpromisertype"; //保兑人类型
	public static final String HEAD_ACCEPTPROMISER = "acceptpromiser"; //保兑人
	public static final String HEAD_ACCEPTPROMISERNAME = "acceptpromisername";//保兑人名称
	public static final String HEAD_ISSUEPROMISERTYPE = "issuepromisertype"; //出票保证人类型
	public static final String HEAD_ISSUEPROMISER = "issuepromiser"; //出票保证人
	public static final String HEAD_ISSUEPROMISERNAME = "issuepromisername";//出票保证人名称
	public static final String HEAD_CREDITLIMIT = "creditlimit"; //承兑授信额度
	public static final String HEAD_CREDITCURRENCY = "creditcurrency"; //授信币别
	public static final String HEAD_AMOUNTOFCREDIT = "amountofcredit"; //已用授信额度
	/**
	 * This column key carries the entry_ prefix, "entry_suretyamount", while the surety entry
	 * table itself is keyed "entry_surety" through HEAD_DEPOSITINFOENTRY further down.
	 */
	public static final String ENTRY_SURETYAMOUNT = "entry_suretyamount"; //保证金额
	public static final String HEAD_DRAFTBILLSTATUS = "draftbillstatus"; //票据状态
	public static final String HEAD_CREDITAMOUNT = "creditamount"; //授信额度金额
	/**
	 * HEAD_DRAFTBILLNO and HEAD_BASEDRAFTBILLNO carry the same description yet hold different
	 * keys, "draftbillno" and "basedraftbillno".
	 */
	public static final String HEAD_DRAFTBILLNO = "draftbillno";//商业汇票号码(原票号)
	public static final String CDM_DRAFTBILL_F7 = "cdm_draftbillf7";
	public static final String HEAD_BILLNO = "billno";//汇票号码
	public static final String HEAD_AMOUNT = "amount"; //票面金额
	public static final String HEAD_DRAFTBILLTYPE = "draftbilltype"; //汇票类型
	public static final String HEAD_SOURCE = "source"; //来源
	public static final String HEAD_SOURCEBILLID = "sourcebillid";
	public static final String HEAD_BASEDRAFTBILLNO = "basedraftbillno";// 原票号
	public static final String HEAD_DRAFTBILLTRANSTATUS = "draftbilltranstatus"; //票据交易状态
	public static final String HEAD_ELEDRAFTSTATUS = "eledraftstatus"; //电子票据状态
	public static final String HEAD_CONTRACTNO = "contractno"; //合同号
	public static final String HEAD_ACCEPTDATE = "acceptdate"; //承兑日期
	public static final String HEAD_ISSPLIT = "issplit"; //分票
	public static final String HEAD_STANDARDBILLAMOUNT = "standardbillamount"; //标准票面金额
	/**
	 * Holds "amount", the same value as HEAD_AMOUNT, so both constants address one field. Changing
	 * either value would split them onto different fields.
	 */
	public static final String HEAD_SUBBILLAMOUNT = "amount"; //子票amount公共字段
	public static final String HEAD_SUBBILLRANGE = "subbillrange"; //拆分范围
	public static final String HEAD_SUBBILLQUANTITY = "subbillquantity"; //子汇票数量
	public static final String HEAD_SUBBILLSTARTFLAG = "subbillstartflag"; //子票段起始号
	public static final String HEAD_SUBBILLENDFLAG = "subbillendflag"; //子票段结束号
	public static final String HEAD_DEDUCTAMOUNT = "deductamount"; //开票工单扣收金额
	public static final String HEAD_PAYBILLTYPE = "paybilltype";
	/**
	 * The constant name says DEPOSITINFOENTRY, but its value is "entry_surety", so code that uses
	 * it addresses the surety entry table.
	 */
	public static final String HEAD_DEPOSITINFOENTRY = "entry_surety";//最新取值：保证金分录
	public static final String HEAD_BILLPOOLINFOENTRY = "billpoolinfoentry";//账户池分录id
	public static final String HEAD_GUARANTEEINFOENTRY = "guaranteeinfoentry";//信用担保分录
	public static final String HEAD_WHITELIST = "whitelist";//白名单
	public static final String HEAD_BLACKLIST = "blacklist";//黑名单
	public static final String HEAD_LISTINFORMATION = "listinformation";// 黑白名单信息
	/**
	 * "eledraftstatusnew" is a separate key from HEAD_ELEDRAFTSTATUS ("eledraftstatus"), and
	 * HEAD_ELCCIRCULATESTATUS below is a third, so these status fields are read and written
	 * independently.
	 */
	public static final String HEAD_ELEDRAFTSTATUSNEW = "eledraftstatusnew";	//电子票据最新状态
	public static final String HEAD_RELATEDELCBILLID = "relatedelcbillid";	//相关电票立即开立id
	
	public static final String HEAD_ISRELATEDPREBILL = "isrelatedprebill";	//"关联预制票"赋值
	public static final String HEAD_BATCHNO = "batchno";	//批次号
	public static final String HEAD_ELCCIRCULATESTATUS = "elccirculatestatus";	//电票流转状态
	/* 保函信息分录 */
	public static final String GUARANTEE_TYPE = "ge_guaranteetype"; //保函业务类型

	
	/* 合同信息分录 */
	public static final String ENTRY_GCONTRACT_STR = "entry_gcontract"; //合同信息分录 公共字段（签署方信息统一取值）
	/**
	 * ENTRY_GCONTRACT_STR holds the entry table key "entry_gcontract". The g-prefixed keys from
	 * here through ENTRY_GSTATUS are bare column names without the entry_ prefix, so a column key
	 * alone does not say which entry it belongs to.
	 */
	public static final String ENTRY_GCONTRACT = "gcontract"; //合同号
	public static final String ENTRY_GCONTRACTAMOUNT = "gcontractamount"; //合同金额
	public static final String ENTRY_GCONTRACTCURRENCY = "gcontractcurrency"; //合同币别
	public static final String ENTRY_GCREDITGUARANTEE = "gcreditguarantee"; //已生成历史保函
	public static final String ENTRY_GEXCHRATE = "gexchrate"; //汇率
	public static final String ENTRY_GAMOUNT = "gamount"; //金额
	public static final String ENTRY_GRATIO = "gratio"; //比例
	public static final String ENTRY_GSTATUS = "gstatus"; //状态
	public static final String BACKGROUNDINFO="backgroundinfo";//背景信息
	public static final String BACKGROUNDINFO_DATE="backgroundinfodate";
	public static final String BACKGROUNDINFO_TRANSFEREE="backgroundinfotransferee";
	public static final String BACKGROUNDINFO_CONTENT="backgroundinfocontent";

	public static final String ENTRY_FEEDETAILAP="feedetailap"; //开票费用分录
	/**
	 * "guaranteeinfo" is distinct from HEAD_GUARANTEEINFOENTRY ("guaranteeinfoentry") and
	 * HEAD_GUARANTEE ("guarantee"). These are three separate keys despite their similar names.
	 */
	public static final String ENTRY_GUARANTEEINFO = "guaranteeinfo";//开票--基础信息--授信信息--分录
	public static final String HEAD_GUARANTEE = "guarantee";//开票--基础信息--授信信息
	public static final String HEAD_INNERACCOUNT = "inneraccount";//开票--基础信息--结算账户
	public static final String HEAD_PROMISRATE = "promisrate";//开票--基础信息--利率
	public static final String HEAD_ISEDITSURETYAMOUNT = "iseditsuretyamount";//开票--基础信息--是否可编辑保证金额
	public static final String HEAD_CREDITLIMITORG = "creditlimitorg";//开票--基础信息--授信组织
	public static final String HEAD_CREDITLIMITCOMPANY = "creditlimitcompany";//开票--基础信息--授信公司
	public static final String HEAD_AUTO_ACCEPT = "autoaccept"; //商业承兑自动承兑
	public static final String HEAD_AUTO_RECEIVE = "autoreceive"; //商业承兑自动签收
	//按钮
	public static final String BAR_INVALID = "bar_invalid";
	/**
	 * Toolbar keys are not uniformly prefixed. Some start with "bar_", while "generatevoucher",
	 * "submiteledraft" and "relatedprebill" do not, so each must be used exactly as written.
	 */
	public static final String BAR_GENERATE_VOUCHER = "generatevoucher";
	public static final String BAR_DRAW_BILL = "bar_drawbill";
	public static final String BAR_SUBMIT_ELE_DRAFT = "submiteledraft";
	public static final String BAR_RELATED_PRE_BILL = "relatedprebill";
	public static final String BAR_REMIT = "bar_remit";
	public static final String BAR_PAY_INTEREST = "bar_payinterest";
	public static final String BAR_TRACK = "bar_track";
	public static final String BAR_REFRESH = "bar_refresh";

	//电票最新特有字段
	public static final String ACPFLG = "acpflg";	//承兑标记
	/**
	 * This group and the surety groups below drop the HEAD_ prefix used above. Their keys are the
	 * constant names in lowercase.
	 */
	public static final String ACPFER = "acpfer";	//承兑申请人

	public static final String BALTYP = "baltyp"; //承兑余额账户类型
	public static final String BALEAC = "baleac"; //承兑余额账户

	/**
	 * Keys from here through SURETYONLINEINTEREST all share the "surety" prefix. They are separate
	 * from ENTRY_SURETYAMOUNT and HEAD_DEPOSITINFOENTRY above.
	 */
	public static final String SURETYONLINE	= "suretyonline"; //在线支保证金标识
	public static final String SURETYPAYACCT = "suretypayacct"; //保证金付款账号
	public static final String SURETYBIZNO = "suretybizno"; 	//保证金对应的支付编号
	public static final String SURETYPROTOCOLNO = "suretyprotocolno"; 	//保证金协议号
	public static final String SURETYONLINEACCT = "suretyonlineacct"; //在线支保证金保证金账户编号
	public static final String SURETYONLINEACCTNAME = "suretyonlineacctname"; //在线支保证金保证金账户名称
	public static final String SURETYBANKAMT = "suretybankamt"; //保证金已锁定金额（单位：万元）
	public static final String SURETYONLINETERM = "suretyonlineterm"; //保证金期限
	public static final String SURETYONLINETERMUNIT = "suretyonlinetermunit"; //在线支保证金保证金期限单位
	public static final String SURETYONLINEINTEREST = "suretyonlineinterest"; //在线支保证金保证金利息标记

	public static final String ELEMUSTCONTROL = "elemustcontrol"; // 必须保证金控制
	public static final String SURETYINPUT = "suretyinput"; // 冻结保证金额
	public static final String SURETYMONEY = "suretymoney"; // 锁定承兑金额
	public static final String INNERCREDITLIMIT = "innercreditlimit"; // 银企分页：授信额度
	/**
	 * Holds the entry table key "releatedcasbillentrys", spelled as written. The REL_ column keys
	 * that follow all start with "rel_", except REL_ADD and REL_DELETE.
	 */
	public final static String RELEATEDCASBILL_ENTRYS = "releatedcasbillentrys";//出票申请 -- 关联收付款单 -- 分录
	public final static String REL_BILLTYPE = "rel_billtype";//出票申请 -- 关联收付款单 -- 收付款单类型
	public final static String REL_BILLNO = "rel_billno"; //出票申请 -- 关联收付款单 -- 单据编号（流水号）
	public final static String REL_BILLID = "rel_billid"; //出票申请 -- 关联收付款单 -- 单据id
	public final static String REL_BIZDATE = "rel_bizdate"; //出票申请 -- 关联收付款单 -- 业务日期
	public final static String REL_BILLAMOUNT = "rel_billamount"; //出票申请 -- 关联收付款单 -- 单据金额
	public final static String REL_CREATETIME = "rel_createtime";//出票申请 -- 关联收付款单 -创建日期
	public final static String REL_MODIFYTIME = "rel_modifytime";//出票申请 -- 关联收付款单 -修改日期
	public final static String REL_ISREFUSE = "rel_isrefuse";//出票申请 -- 关联收付款单 -是否拒付
	/**
	 * REL_ADD and REL_DELETE hold the bare words "add" and "delete" with no rel_ prefix, so their
	 * text does not tie them to this entry.
	 */
	public final static String REL_ADD = "add";//+按钮
	public final static String REL_DELETE = "delete";//-按钮

}
