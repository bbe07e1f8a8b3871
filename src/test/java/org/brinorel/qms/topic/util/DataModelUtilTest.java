/*
 * Pins the behaviour of DataModelUtil against the fixture topic. It covers finding categories,
 * questions and answers by name regardless of case, visibility driven by session attributes, grid
 * questions and their selection, lookup types, duplicate names, URI fragments, view-only flags,
 * the product file and ids. Each test starts with unset session attributes because ModelTest moves
 * to a new perspective id. Tests that depend on visibility set attributes through session() before
 * they make their calls.
 */
package org.brinorel.qms.topic.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.product.Products;
import org.brinorel.qms.topic.ModelTest;
import org.junit.Test;

public class DataModelUtilTest extends ModelTest {

	/**
	 * Turns objects into the labels that getObjectString gives them, so lists can be compared as
	 * strings.
	 */
	private List<String> names(List<? extends EObject> objects) {
		List<String> names = new ArrayList<String>();
		for (EObject object : objects) {
			names.add(DataModelUtil.getObjectString(object));
		}
		return names;
	}

	/**
	 * Reads a boolean feature by name, because the answer flags are checked only reflectively
	 * here.
	 */
	private static boolean flag(Answer answer, String name) {
		return (Boolean) answer.eGet(answer.eClass().getEStructuralFeature(name));
	}

	@Test
	public void findsCategoryByDescription() {
		assertEquals(4, DataModelUtil.getCategories(topic).size());
		// The lookup by description ignores case: "SECTION b" finds "Section B".
		assertEquals("Section B", DataModelUtil.getCategory(topic, "SECTION b").getDescription());
		assertNull(DataModelUtil.getCategory(topic, "Section Z"));
	}

	@Test
	public void findsVisibleQuestionsByName() {
		// With visibleState set to "TX", A3 is left out of the visible questions.
		session().setAttribute("visibleState", "TX");
		Category a = DataModelUtil.getCategory(topic, "Section A");
		assertEquals(Arrays.asList("A1", "A2", "A4"), names(DataModelUtil.getQuestions(a)));
		assertEquals("A1", DataModelUtil.getQuestion(a, "a1").getName());
		assertEquals("B1", DataModelUtil.getQuestion(topic, "b1").getName());
		// A3 is hidden, so the plain lookup gives null even though getQuestionDeep finds it.
		assertNull(DataModelUtil.getQuestion(topic, "A3"));
		// Mood is a grid question inside an answer, so the plain lookup does not reach it.
		assertNull(DataModelUtil.getQuestion(topic, "Mood"));
		assertEquals("C1", DataModelUtil.getQuestion(DataModelUtil.getQuestionsClassic(topic, false), "c1").getName());
	}

	@Test
	public void findsQuestionsDeep() {
		session().setAttribute("visibleState", "TX");
		assertEquals("A3", DataModelUtil.getQuestionDeep(topic, "a3").getName());
		// Two grid questions are named Pain. The deep lookup returns the first of them, as checked
		// on the next line.
		List<Question> pains = DataModelUtil.getQuestionsDeep(topic, "PAIN");
		assertEquals(2, pains.size());
		assertSame(pains.get(0), DataModelUtil.getQuestionDeep(topic, "Pain"));
		assertNull(DataModelUtil.getQuestionDeep(topic, "Z9"));
	}

	@Test
	public void picksAnswersWithMarkers() {
		Question a1 = question("A1");
		// The index counts from zero, so 1 is A1's second answer, "No".
		assertEquals("No", DataModelUtil.getAnswer(a1, 1).getName());
		// A "|NA" suffix both finds "Yes" and sets its notAssessed and selected flags.
		Answer yes = DataModelUtil.getAnswer(a1, "yes|NA");
		assertEquals("Yes", yes.getName());
		assertTrue(flag(yes, "notAssessed") && flag(yes, "selected"));
		// The list overload accepts "Yes |0", with a space before the bar, and clears both flags.
		assertSame(yes, DataModelUtil.getAnswer(DataModelUtil.getAnswers(a1), "Yes |0"));
		assertFalse(flag(yes, "notAssessed") || flag(yes, "selected"));
		// A bare name sets selected again.
		DataModelUtil.getAnswer(a1, "Yes");
		assertTrue(flag(yes, "selected"));
		// An unknown name gives null whether or not it carries a suffix.
		assertNull(DataModelUtil.getAnswer(a1, "Maybe|NA"));
	}

	@Test
	public void worksWithGridQuestions() {
		Question a2 = question("A2");
		Answer morning = DataModelUtil.getAnswer(a2, 0);
		// Finding a grid answer by name ignores case and returns a detached copy. The copy has its
		// own grid questions, and the original keeps both of its questions.
		Answer copy = DataModelUtil.getGridAnswer(a2.getAnswer(), "MORNING");
		assertNotSame(morning, copy);
		assertNull(copy.eContainer());
		assertEquals(Arrays.asList("PAIN", "MOOD"), names(DataModelUtil.getGridQuestions(copy)));
		assertEquals(2, morning.getQuestion().size());
		assertEquals("Mood", DataModelUtil.getGridQuestion(morning, 1).getName());
		// Looking up a grid question by index 0 and by the name "pain" gives the same object.
		assertSame(DataModelUtil.getGridQuestion(morning, 0), DataModelUtil.getGridQuestion(morning, "pain"));
		assertTrue(DataModelUtil.isGridQuestion("A2", topic));
		assertFalse(DataModelUtil.isGridQuestion("A1", topic));

		// Pain fails at first, while Mood resolves and, as a side effect, makes "morning" A2's
		// only selected answer. After that, Pain resolves inside morning. The calls must stay in
		// this order.
		assertNull(DataModelUtil.findAppropriateGridQuestion(topic, "Pain"));
		assertSame(morning.getQuestion().get(1), DataModelUtil.findAppropriateGridQuestion(topic, "Mood"));
		assertEquals(Collections.singletonList(morning), a2.getSelected());
		Question pain = DataModelUtil.findAppropriateGridQuestion(topic, "Pain");
		assertSame(morning, pain.eContainer());
		assertTrue(DataModelUtil.isSelected(pain));
		// The second answer is not selected, so its grid question does not count as selected.
		assertFalse(DataModelUtil.isSelected(DataModelUtil.getGridQuestion(a2.getAnswer().get(1), 0)));
	}

	@Test
	public void collectsLookupTypes() {
		assertTrue(DataModelUtil.isLookupQuestion(question("A1")));
		assertFalse(DataModelUtil.isLookupQuestion(question("Mood")));
		// With no session attributes, the lookup types of the whole topic form three distinct
		// names. Once TX hides a question, "STATES" drops out.
		assertEquals(new HashSet<String>(Arrays.asList("YESNO", "SCALE", "STATES")), DataModelUtil.getLookupTypes(topic));
		session().setAttribute("visibleState", "TX");
		assertFalse(DataModelUtil.getLookupTypes(topic).contains("STATES"));
	}

	@Test
	public void collectsQuestions() {
		// Record type "1" hides Section B, so B1 is missing while A3, C1 and D1 remain.
		session().setAttribute("visibleRecordType", "1");
		assertEquals(Arrays.asList("A1", "A2", "A3", "A4", "C1", "D1"), names(DataModelUtil.getQuestions(topic)));
		assertEquals(names(DataModelUtil.getQuestions(topic)), names(DataModelUtil.getQuestions(topic, true)));
		// The classic collector with true returns ten questions, more than the six visible ones.
		assertEquals(10, DataModelUtil.getQuestionsClassic(topic, true).size());
		Map<String, Question> byName = new HashMap<String, Question>();
		// The map overload fills the caller's map keyed by name, and it respects the same hiding.
		DataModelUtil.getQuestions(topic, byName);
		assertEquals(question("A4"), byName.get("A4"));
		assertFalse(byName.containsKey("B1"));

		Category b = DataModelUtil.getCategory(topic, "Section B");
		List<Question> all = new ArrayList<Question>();
		// All three collectors write into one list, so the expected count of three is their
		// combined total.
		DataModelUtil.getAllQuestions(b, all);
		DataModelUtil.getQuestionsClassic(b, all);
		DataModelUtil.getQuestionsDeepClassic(b, all);
		assertEquals(3, all.size());
		assertEquals(Arrays.asList("B1"), names(DataModelUtil.getQuestions(b, false)));
		// The containers are walked upward from Mood, through its answer and A2, to Section A.
		assertSame(DataModelUtil.getCategory(topic, "Section A"), DataModelUtil.getCategory(question("Mood")));
		// The topic is a resource root, so its container is null and the lookup gives null.
		assertNull(DataModelUtil.getCategory(topic.eContainer()));
	}

	@Test
	public void hidesBySessionRules() {
		List<String> all = Arrays.asList("SECTION A", "SECTION B", "SECTION C", "SECTION D");
		// The hide methods return what stays shown: with no attributes set, all four categories
		// remain.
		assertEquals(all, names(DataModelUtil.hideCategories(topic)));
		session().setAttribute("visibleRecordType", "1");
		session().setAttribute("visibleMDS20RecType", "Z");
		session().setAttribute("reportVisibleRecordType", "R");
		// These three values together leave only Section A. Changing all three values restores
		// every category.
		assertEquals(Arrays.asList("SECTION A"), names(DataModelUtil.hideCategories(topic)));
		session().setAttribute("visibleRecordType", "2");
		session().setAttribute("visibleMDS20RecType", "Q");
		session().setAttribute("reportVisibleRecordType", "S");
		assertEquals(all, names(DataModelUtil.hideCategories(topic)));

		Category a = DataModelUtil.getCategory(topic, "Section A");
		session().setAttribute("visibleState", "CA");
		// Under "CA", A3 is among the questions kept; under "TX" it is not.
		assertTrue(DataModelUtil.hideQuestions(a).contains(question("A3")));
		session().setAttribute("visibleState", "TX");
		assertFalse(DataModelUtil.hideQuestions(a).contains(question("A3")));
	}

	@Test
	public void reportsIncompleteVisibilityFields() {
		// The result maps a category's description to the names of its questions that the check
		// reports, here only A4.
		assertEquals(Collections.singletonMap("Section A", Arrays.asList("A4")), DataModelUtil.validateVisiblityFields(topic));
	}

	@Test
	public void reportsDuplicateNames() {
		List<Question> questions = new ArrayList<Question>(DataModelUtil.getQuestionsDeep(topic, "pain"));
		questions.add(question("A1"));
		// The method name is called reflectively on each question. The result is keyed by the
		// first argument, with "Pain" as the repeated value. An unknown method name gives an empty
		// map and does not throw.
		assertEquals(Collections.singletonMap("A2", Arrays.asList("Pain")), DataModelUtil.getDuplicates("A2", questions, "getName"));
		assertTrue(DataModelUtil.getDuplicates("A2", questions, "getNothing").isEmpty());
	}

	@Test
	public void namesAndFindsObjects() {
		Question mood = question("Mood");
		assertEquals("SECTION C", DataModelUtil.getObjectString(topic.getCategory().get(2)));
		assertEquals("MOOD", DataModelUtil.getObjectString(mood));
		assertEquals("ROW", DataModelUtil.getObjectString(question("A2").getRow().get(0)));
		// A fragment taken from Mood resolves back to the same object through the resource.
		String fragment = DataModelUtil.getURIFragment(mood);
		assertSame(mood, DataModelUtil.getEObject(resource, fragment));
	}

	@Test
	public void clearsVisibleQuestions() {
		Question a2 = question("A2");
		a2.getSelected().add(a2.getAnswer().get(0));
		// Clearing empties both the selected answers and the rows of A2.
		DataModelUtil.clearQuestions(topic);
		assertTrue(a2.getSelected().isEmpty());
		assertTrue(a2.getRow().isEmpty());
	}

	@Test
	public void tellsViewOnly() {
		assertFalse(DataModelUtil.isUserViewOnly() || DataModelUtil.isUserTempViewOnly());
		session().setAttribute("viewOnly", "true");
		// Only "true" counts as on: "yes" leaves the temporary flag false.
		session().setAttribute("tempViewOnly", "yes");
		assertTrue(DataModelUtil.isUserViewOnly());
		assertFalse(DataModelUtil.isUserTempViewOnly());
		session().setAttribute("tempViewOnly", "true");
		assertTrue(DataModelUtil.isUserTempViewOnly());
	}

	@Test
	public void namesAssessmentDeterminationXML() {
		assertEquals("Assessment 2.0", DataModelUtil.getAssessmentDeterminationXMLName("2.0"));
		assertEquals("Assessment 2.0 SB", DataModelUtil.getAssessmentDeterminationXMLName("2.0", true));
		// For "3.0" the flag adds nothing, and the base name alone comes back.
		assertEquals("Assessment", DataModelUtil.getAssessmentDeterminationXMLName("3.0", true));
	}

	@Test
	public void logsStackTrace() {
		// The capture must start before the call, because it sees only messages logged after it.
		List<String> log = captureLog();
		// The returned text starts with the exception's own string, and the log receives the same
		// text prefixed with "EXCEPTION: ".
		String trace = DataModelUtil.printStackTrace(new IllegalStateException("broken")).toString();
		assertTrue(trace.startsWith("java.lang.IllegalStateException: broken"));
		assertEquals("EXCEPTION: " + trace, log.get(0));
	}

	@Test
	public void givesDatabaseSchema() {
		assertEquals("QMS", DataModelUtil.getDatabaseSchema());
	}

	@Test
	public void readsProducts() {
		// The workspace root is read from the system property "qms.workspace", and
		// src/test/resources holds a products file with two entries. The property is never
		// restored, so later tests in the JVM see "src/test/java".
		System.setProperty("qms.workspace", "src/test/resources");
		Products products = DataModelUtil.getProducts();
		assertEquals(2, products.getProduct().size());
		assertTrue(DataModelUtil.isClient());
		assertEquals("Reports", DataModelUtil.getProduct("Reports").getName());
		// Matching product names is case-sensitive.
		assertNull(DataModelUtil.getProduct("reports"));
		System.setProperty("qms.workspace", "src/test/java");
		// No products file is found under src/test/java, so the products are null, isClient is
		// false and every product lookup gives null.
		assertNull(DataModelUtil.getProducts());
		assertFalse(DataModelUtil.isClient());
		assertNull(DataModelUtil.getProduct("Reports"));
	}

	@Test
	public void createsIds() {
		String id = DataModelUtil.createId();
		// An id is 32 lowercase hex characters, and two calls give different ids.
		assertTrue(id.matches("[0-9a-f]{32}"));
		assertNotEquals(id, DataModelUtil.createId());
	}
}
