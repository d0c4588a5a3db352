/*
 * Checks that TimeBasedBackupChecker throws only inside its configured hour and minute window, and
 * that ShutdownHook calls its Killable when run.
 */
package no.altavia.commons.ws.maint;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicBoolean;

import no.altavia.commons.core.console.Killable;
import no.altavia.commons.core.console.ShutdownHook;

import org.junit.Test;

public class MaintenanceAndShutdownTest {

    @Test
    public void backupWindow() throws Exception {
        // A window from 00:00 to 00:00 is expected not to hold the current time, so
        // checkForMaintenance returns normally.
        TimeBasedBackupChecker checker = new TimeBasedBackupChecker();
        checker.setMinHours(0);
        checker.setMinMinutes(0);
        checker.setMaxHours(0);
        checker.setMaxMinutes(0);
        checker.checkForMaintenance();

        // 00:00 to 23:59 spans nearly the whole day, so the check must throw and report a positive
        // wait.
        checker.setMaxHours(23);
        checker.setMaxMinutes(59);
        try {
            checker.checkForMaintenance();
            fail("inside the window");
        } catch (MaintenanceInProgressException e) {
            assertTrue(e.getEtaSeconds() > 0);
        }
    }

    @Test
    public void shutdownHookKillsItsCallback() throws Exception {
        final AtomicBoolean killed = new AtomicBoolean();
        ShutdownHook hook = new ShutdownHook(new Killable() {
            public void killMe() {
                killed.set(true);
            }
        });
        // Joining waits until the hook's thread finishes, so the flag is set before it is read.
        hook.start();
        hook.join();
        assertTrue(killed.get());
    }
}
