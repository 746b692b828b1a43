/*
 * Tests the time, regex and parse helpers at their edges, including the inputs where each gives
 * null or an empty string instead of throwing.
 */
package hu.obritor.surveycloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hu.obritor.surveycloud.thrift.object.Task;

// Under Robolectric: the app's slf4j backend (logback-android) needs Android to start.
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void clockTextAndDateTextRoundTrip() {
        assertEquals("02:05", TimeUtils.getClockText(125));
        // 3600 seconds reads as 60 minutes, so minutes are not carried over into hours.
        assertEquals("60:00", TimeUtils.getClockText(3600));
        Date date = TimeUtils.str2Date("2020-03-04 05:06:07");
        assertEquals("2020-03-04 05:06:07", TimeUtils.date2Str(date));
        // Text not in the yyyy-MM-dd HH:mm:ss form gives null.
        assertNull(TimeUtils.str2Date("04.03.2020"));
    }

    @Test
    public void regexElementsReportMissesAndBadNumbers() {
        assertEquals("12", RegexUtils.textElement("a12b", "\\d+"));
        assertEquals("", RegexUtils.textElement("ab", "\\d+"));
        assertEquals(Integer.valueOf(7), RegexUtils.intElement("id=7;", "id=(\\d+)", 1));
        // Digits too large for an int give null; in a list they are skipped and the other numbers
        // are kept in order.
        assertNull(RegexUtils.intElement("99999999999", "\\d+"));
        assertEquals(Arrays.asList(1, 2), RegexUtils.intElementList("1,99999999999,2", "\\d+"));
    }

    @Test
    public void thriftStructSurvivesPreferenceText() {
        Task task = new Task();
        task.setId(42L);
        task.setPhoneNumber("+36 1 234 5678");
        Task back = (Task) ParseUtils.stringToObject(ParseUtils.objectToString(task));
        assertEquals(42L, back.getId());
        assertEquals("+36 1 234 5678", back.getPhoneNumber());
        // Text that does not decode to a serialized object gives null.
        assertNull(ParseUtils.stringToObject("not base64 of an object"));
    }
}
