/*
 * checkCurrentUserPermission answers only for the user who is signed in when it is called, matched
 * against standin_permission grants by org, entity and permission item. A user is granted view on
 * cas_paybill under app cas and audit under app cdm, and the test then signs in a second time.
 */
package kd.tmc.cdm.common.helper;

import static kd.tmc.cdm.common.Records.save;
import static kd.tmc.cdm.common.Records.signIn;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PermissionHelperTest {

    @Test
    void currentUsersCasPermission() {
        long userId = signIn();
        long org = (Long) save("bos_org", "name", "cas org").getPkValue();
        save("standin_permission", "user", userId, "org", org, "app", "cas", "entity", "cas_paybill", "permitem", "view");
        save("standin_permission", "user", userId, "org", org, "app", "cdm", "entity", "cas_paybill", "permitem", "audit");

        // Audit is expected to fail although it was granted for the same org and entity, because
        // that grant was saved under app cdm rather than cas.
        assertTrue(PermissionHelper.checkCurrentUserPermission(org, "cas_paybill", "view"));
        assertFalse(PermissionHelper.checkCurrentUserPermission(org, "cas_paybill", "audit"));
        // Signing in again is expected to switch to a user with no grants, so the view grant made
        // for the earlier user no longer applies.
        signIn();
        assertFalse(PermissionHelper.checkCurrentUserPermission(org, "cas_paybill", "view"));
    }
}
