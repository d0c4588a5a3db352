/*
 * Checks the exact text of the cause-chain messages that Ex builds, and that the Assert helpers
 * throw an AssertionException wrapping a standard exception.
 */
package no.fenbetia.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import no.fenbetia.asserts.Assert;
import no.fenbetia.asserts.AssertionException;
import no.fenbetia.util.StopWatchLog;

import org.apache.commons.logging.impl.SimpleLog;
import org.junit.Test;

public class ExTest {

    @Test
    public void deepErrorMessageWalksTheCauseChain() {
        SimpleLog log = new SimpleLog("ExTest");
        log.setLevel(SimpleLog.LOG_LEVEL_DEBUG);
        StopWatchLog watch = new StopWatchLog("deepErrorMsg", log, true);
        // Each level gives its message and its class in parentheses, with a -- cause: joiner
        // before each cause and a space at the end. The SimpleLog is set to debug level for the
        // StopWatchLog around this call.
        String msg = Ex.deepErrorMsg(new RuntimeException("outer", new IllegalStateException("inner")));
        watch.stop();
        assertEquals("outer (class java.lang.RuntimeException)  -- cause: inner (class java.lang.IllegalStateException) ", msg);
        assertEquals("failed -- java.io.IOException -- cause: disk",
                Ex.errorMsg("failed", new java.io.IOException("disk"), true));
    }

    @Test
    public void assertionsThrowWithTheirMessage() {
        Assert.assertTrue("fine", true);
        try {
            // A null value is expected to give a NullPointerException cause carrying the given
            // message, and a false condition an IllegalArgumentException cause.
            Assert.assertNotNull("value missing", null);
            fail();
        } catch (AssertionException e) {
            assertTrue(e.getCause() instanceof NullPointerException);
            assertEquals("value missing", e.getCause().getMessage());
        }
        try {
            Assert.assertTrue("must hold", false);
            fail();
        } catch (AssertionException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }
}
