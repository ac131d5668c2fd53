/*
 * Tests reading system parameters for many orgs at once. getSysParamMap keys its result by org key
 * as text, with an empty map for an org that has no parameters. getCasSysParamMap keys by numeric
 * org key and leaves out orgs without cs126, whose value is set under the cas app.
 */
package kd.tmc.cdm.common.helper;

import static kd.tmc.cdm.common.Records.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

class SystemParameterHelperTest {

    @Test
    void parametersOfManyOrgs() {
        // Apps are standin_app records in the store; the cas app's id must match CAS_APP_ID for
        // getCasSysParamMap to find it.
        save("standin_app", "id", "cdm-app", "number", "cdm");
        save("standin_app", "id", SystemParameterHelper.CAS_APP_ID, "number", "cas");
        long withParams = (Long) save("bos_org", "name", "with parameters").getPkValue();
        long without = (Long) save("bos_org", "name", "without parameters").getPkValue();
        SystemParamServiceHelper.saveAppParameter("cdm-app", "08", withParams, 0L, Map.of("cs001", true));
        SystemParameterHelper.setParameter(withParams, "cs126", "1,2");

        // The org without parameters is expected to appear with an empty map, keyed by its key as
        // text.
        assertEquals(Map.of(String.valueOf(withParams), Map.of("cs001", true), String.valueOf(without), Map.of()),
                SystemParameterHelper.getSysParamMap(Set.of(withParams, without)));
        // Here the key stays a Long, and the org without cs126 is absent.
        assertEquals(Map.of(withParams, "1,2"), SystemParameterHelper.getCasSysParamMap(Set.of(withParams, without)));
    }
}
