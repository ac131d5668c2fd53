/*
 * Checks the code-to-label lookups of several enums, for known codes and for blank, null or
 * unknown ones.
 */
package kd.tmc.cdm.common.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class EnumsTest {

    @Test
    void codesGiveTheirLabels() {
        assertEquals("认领确认", RecTypeEnum.getName("6"));
        assertEquals(RecTypeEnum.RULE_GEN, RecTypeEnum.getByValue("3"));
        assertEquals("收票", ReceivePayTypeEnum.getName("receivebill"));
        assertEquals("商业承兑汇票", SettleMentTypeEnum.getName("5"));
        assertEquals("拒收", SignOpinionEnum.getName("reject"));
        assertEquals("票据调度", SourceEnum.getName("cdm-draftallocate"));
        assertEquals("核销处理中", WriteOffStatusEnum.getName("J"));
    }

    @Test
    void blankAndUnknownCodes() {
        assertNull(RecTypeEnum.getName(" "));
        // An unknown non-blank code comes back unchanged from RecTypeEnum.getName, while the other
        // lookups below give null; codes must match exactly, so a different case, an underscore
        // for a hyphen or a lowercase letter all miss.
        assertEquals("9", RecTypeEnum.getName("9"));
        assertNull(RecTypeEnum.getByValue(null));
        assertNull(ReceivePayTypeEnum.getName("PayBill"));
        assertNull(SettleMentTypeEnum.getName("3"));
        assertNull(SignOpinionEnum.getName(null));
        assertNull(SourceEnum.getName("cdm_draftallocate"));
        assertNull(WriteOffStatusEnum.getName("a"));
    }
}
