/*
 * The base of the draft bill field key classes. PayableBillProp builds on it; it holds no key of
 * its own.
 */
package kd.tmc.cdm.common.property;

/**
 * 票据属性
 *
 */
public class DraftBillProp {

}
