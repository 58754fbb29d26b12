/*
 * DeadlineChecker.check should return true only for a readable date after today; today, an
 * impossible month and free text all give false.
 */
package deadline

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate

class DeadlineCheckerTest {
    @Test
    fun grantsOnlyBeforeAReadableDeadline() {
        assertTrue(DeadlineChecker.check(LocalDate.now().plusDays(1).toString()))
        assertFalse(DeadlineChecker.check(LocalDate.now().toString()))
        assertFalse(DeadlineChecker.check("2099-13-01"))
        assertFalse(DeadlineChecker.check("soon"))
    }
}
