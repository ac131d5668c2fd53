/*
 * Tests OperateServiceHelper against apps, entities and operations saved in the constructor: which
 * business app an operation runs under, as recorded in the option's currbizappid variable, and how
 * failures are reported by the throwing and non-throwing calls.
 */
package kd.tmc.cdm.common.helper;

import static kd.tmc.cdm.common.Records.record;
import static kd.tmc.cdm.common.Records.save;
import static kd.tmc.cdm.common.Records.signIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class OperateServiceHelperTest {

    /**
     * Field initialisers run once per test instance, so each test signs in a new user with no
     * grants.
     */
    private final long userId = signIn();
    private final DynamicObject org = save("bos_org", "name", "operating org");

    OperateServiceHelperTest() {
        save("standin_app", "id", "app-own", "number", "own");
        save("standin_app", "id", "app-a", "number", "appa");
        save("standin_app", "id", "app-b", "number", "appb");
        save("standin_entity", "number", "cdm_op_own", "appid", "app-own");
        // publishapps holds app ids, either one or a comma-separated list, and only the submit
        // operation of cdm_op_many carries a permission item.
        save("standin_entity", "number", "cdm_op_one", "appid", "app-own", "publishapps", "app-a");
        save("standin_entity", "number", "cdm_op_many", "appid", "app-own", "publishapps", "app-a, app-b");
        save("standin_operation", "entity", "cdm_op_many", "key", "submit", "permission", "perm-submit");
    }

    @Test
    void runsUnderTheAppWhereTheUserHoldsTheItem() {
        grant("app-b");
        Object id = save("cdm_op_many", "billno", "M1").getPkValue();
        OperateOption option = OperateOption.create();

        OperationResult result = OperateServiceHelper.execOperate("submit", "cdm_op_many", new Object[]{id}, option);

        assertEquals(List.of(id), result.getSuccessPkIds());
        // The variable holds the app's number, appb, not its id app-b.
        assertEquals("appb", option.getVariableValue("currbizappid"));
    }

    @Test
    void businessAppChoice() {
        assertEquals("own", appOf("submit", "cdm_op_own"));
        assertEquals("appa", appOf("submit", "cdm_op_one"));
        // several publish apps: without a permission item on the operation, or a grant, the owner stays
        assertEquals("own", appOf("audit", "cdm_op_many"));
        assertEquals("own", appOf("submit", "cdm_op_many"));
        grant("app-b");
        grant("app-a");
        // With grants on both publish apps, appa is chosen.
        assertEquals("appa", appOf("submit", "cdm_op_many"));
    }

    @Test
    void failedOperations() {
        Object stored = save("cdm_op_own", "billno", "O1").getPkValue();

        KDBizException one = assertThrows(KDBizException.class,
                () -> OperateServiceHelper.executeOperate("submit", "cdm_op_own", new Object[]{-1L}));
        // A single failed id throws with a message that names the id and has no trailing newline.
        assertTrue(one.getMessage().contains("-1") && !one.getMessage().endsWith("\n"), one.getMessage());

        // The stored id succeeds and six ids fail with the trailing true; the message keeps five
        // lines and ends in a newline, so -6 is left out.
        KDBizException several = assertThrows(KDBizException.class, () -> OperateServiceHelper.execOperate("submit", "cdm_op_own",
                new Object[]{stored, -1L, -2L, -3L, -4L, -5L, -6L}, OperateOption.create(), true));
        String[] lines = several.getMessage().split("\n");
        assertEquals(5, lines.length);
        assertTrue(several.getMessage().endsWith("\n") && lines[4].contains("-5"), several.getMessage());

        // The non-throwing call reports partial failure through the result: it is not a success,
        // yet the stored id is still among the success keys.
        OperationResult returned = OperateServiceHelper.execOperateWithoutThrow("submit", "cdm_op_own", new Object[]{stored, -1L}, OperateOption.create());
        assertFalse(returned.isSuccess());
        assertEquals(List.of(stored), returned.getSuccessPkIds());
    }

    @Test
    void savesObjects() {
        DynamicObject bill = record("cdm_op_own", "billno", "O2");
        // Saving the unsaved object gives it a key, under which it can then be loaded.
        OperateServiceHelper.execOperate("save", "cdm_op_own", new DynamicObject[]{bill}, OperateOption.create(), true);
        assertNotNull(BusinessDataServiceHelper.loadSingle(bill.getPkValue(), "cdm_op_own"));
        // Auditing an object whose key -7 was never stored throws.
        assertThrows(KDBizException.class, () -> OperateServiceHelper.executeOperate("audit", "cdm_op_own",
                new DynamicObject[]{record("cdm_op_own", "id", -7L)}));
    }

    private void grant(String appId) {
        save("standin_permission", "user", userId, "org", org.getPkValue(), "app", appId, "entity", "cdm_op_many", "permitem", "perm-submit");
    }

    private static String appOf(String operationKey, String entity) {
        OperateOption option = OperateOption.create();
        // No ids are given; the call only serves to have the chosen app written into the option.
        OperateServiceHelper.execOperateWithoutThrow(operationKey, entity, new Object[0], option);
        return option.getVariableValue("currbizappid");
    }
}
