/*
 * Checks that demographic properties on a topic keep their type through storage as text. A value
 * of a given type is written as a string, and reading it back gives an object of a matching type:
 * a long comes back as BigInteger, a double as BigDecimal, and a Date is stored as month-day-year.
 * Setting the same name again replaces the property, and setting null removes it. A value that
 * does not parse as its declared type is logged and read back as null.
 */
package org.brinorel.qms.topic.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;
import java.util.List;

import org.brinorel.qms.entity.demographic.Demographic;
import org.brinorel.qms.entity.demographic.Display;
import org.brinorel.qms.entity.demographic.Property;
import org.brinorel.qms.topic.ModelTest;
import org.junit.Test;

public class DemographicModelUtilTest extends ModelTest {

	private final DemographicModelUtil util = new DemographicModelUtil();

	@Test
	public void keepsTypedPropertiesOnATopic() {
		// No property exists before the first set, so the read gives null.
		assertNull(util.getDemographicProperty(topic, "age"));
		util.setDemographicProperty(topic, "age", 81);
		// The second set replaces age, 81 becomes 82, and the count stays at three.
		util.setDemographicProperty(topic, "age", 82L);
		util.setDemographicProperty(topic, "name", "Ann");
		// GregorianCalendar months count from zero, so 1 is February: 29 February 1944, a leap
		// day.
		util.setDemographicProperty(topic, "born", new GregorianCalendar(1944, 1, 29).getTime());
		Demographic demographic = topic.getDemographic();
		assertEquals(3, demographic.getProperty().size());
		assertEquals(BigInteger.valueOf(82), util.getDemographicProperty(topic, "age"));
		assertEquals("Ann", util.getDemographicProperty(demographic, "name"));
		assertEquals(new GregorianCalendar(1944, 1, 29).getTime(), util.getDemographicProperty(topic, "born"));
		assertEquals("02-29-1944", demographic.getProperty().get(2).getValue());

		util.setDemographicProperty(topic, "weight", 61.5);
		// BigDecimal equality includes scale, so the stored value must read back as exactly
		// "61.5".
		assertEquals(new BigDecimal("61.5"), util.getDemographicProperty(topic, "weight"));

		util.setDemographicProperty(topic, "name", null);
		assertNull(util.getDemographicProperty(topic, "name"));
		// Weight made four properties, and setting name to null removes one, which brings the
		// count back to three.
		assertEquals(3, demographic.getProperty().size());
	}

	@Test
	public void unreadableDateGivesNull() {
		List<String> log = captureLog();
		// The text is stored as given. Forcing the type to DATE afterwards makes the read parse
		// it, which fails.
		util.setDemographicProperty(topic, "born", "someday");
		// Index 0 holds born, because each test loads a fresh topic.
		Property born = topic.getDemographic().getProperty().get(0);
		born.setType(Display.DATE);
		assertNull(util.getDemographicProperty(topic, "born"));
		assertTrue(log.get(0).startsWith("EXCEPTION: java.text.ParseException"));
	}
}
