/*
 * Gives each test class a freshly loaded fixture topic and a session that no earlier test has
 * touched. registerModels runs once per class, before any test. It initialises the topic,
 * expression and product packages and maps the "xmi" and "xml" extensions to resource factories,
 * so that topic.xmi can be read. Before each test, loadTopic moves to a new perspective id and
 * then reads the fixture into a new resource set. The helpers session(), question() and
 * captureLog() read that per-test state for subclasses.
 */
package org.brinorel.qms.topic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.expression.ExpressionPackage;
import org.brinorel.qms.product.ProductPackage;
import org.brinorel.qms.session.ISession;
import org.brinorel.qms.session.SessionManager;
import org.brinorel.qms.topic.util.DataModelUtil;
import org.brinorel.qms.util.PerspectiveUtils;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Does the host's part for the tests: registers the model packages and resource factories, opens a
 * fresh perspective for each test and loads the fixture topic.
 */
public abstract class ModelTest {

	/**
	 * Static, so it is shared by every ModelTest subclass in the run, and the ids test0, test1 and
	 * so on never repeat.
	 */
	private static int perspectives;

	protected Resource resource;
	protected Topic topic;

	@BeforeClass
	public static void registerModels() {
		// Reading eINSTANCE and calling eClass() initialises each package, so its namespace is
		// known when the fixture names it.
		TopicPackage.eINSTANCE.eClass();
		ExpressionPackage.eINSTANCE.eClass();
		ProductPackage.eINSTANCE.eClass();
		// The extension map is global, so every subclass that runs this puts the same two
		// factories in again.
		Map<String, Object> factories = Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap();
		factories.put("xmi", new XMIResourceFactoryImpl());
		factories.put("xml", new XMLResourceFactoryImpl());
	}

	@Before
	public void loadTopic() {
		// The id is read, then the counter goes up: the first test gets "test0". session() looks
		// up this id, so attributes set in one test are looked up under a different name in the
		// next.
		PerspectiveUtils.setCurrentPerspectiveId("test" + perspectives++);
		// A new resource set per test reloads the file, so selections, locks and removals made by
		// one test are not seen by the next. The path is relative to the working directory, and
		// passing true loads the resource on demand.
		resource = new ResourceSetImpl().getResource(URI.createFileURI("src/test/resources/topic.xmi"), true);
		// The first root object of the fixture must be a Topic, or this cast throws.
		topic = (Topic) resource.getContents().get(0);
	}

	protected ISession session() {
		return SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
	}

	protected Question question(String name) {
		return DataModelUtil.getQuestionDeep(topic, name);
	}

	/**
	 * Collects what LogUtils writes from now on.
	 */
	protected static List<String> captureLog() {
		List<String> messages = new ArrayList<String>();
		// The handler is added and never removed, so handlers build up over the run. Each list
		// receives only messages published after its own call, and it stores the raw message text.
		Logger.getLogger("org.brinorel.qms").addHandler(new Handler() {
			public void publish(LogRecord record) { messages.add(record.getMessage()); }
			public void flush() { }
			public void close() { }
		});
		return messages;
	}
}
