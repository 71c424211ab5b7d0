/*
 * Resolves three fixed integer ids through the Robolectric application's resources and compares
 * their entry names, so renumbering any of those resources makes this test fail.
 */
package cn.solbenix.hk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource table keeps the numbers that the code writes as literals (LongSocketService's notices). */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    @Test
    public void pinnedNumbersResolveToTheirNames() {
        Context context = RuntimeEnvironment.getApplication();
        // getResourceEntryName returns only the bare entry, with no package or type prefix, so
        // plain names are compared.
        assertEquals("tip_login_suc", context.getResources().getResourceEntryName(2131099848));
        assertEquals("app_logo", context.getResources().getResourceEntryName(2130837640));
        assertEquals("reward_5_rb", context.getResources().getResourceEntryName(2131558667));
    }
}
