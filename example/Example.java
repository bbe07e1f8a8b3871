/*
 * Sets up what a host application would provide, then loads example/topic.xmi and runs the topic
 * utilities against it, printing each result. The packages are registered and the xmi and xml
 * factories installed before the first getResource, because loading finds namespaces and factories
 * only through those global registries. A content adapter on the topic forwards every change to
 * NotificationHandler, and a listener keyed by Question's classifier ID prints question
 * notifications. Paths are relative, so main runs from the folder that holds example/.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.DatamodelPackage;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.product.Product;
import org.brinorel.qms.product.ProductPackage;
import org.brinorel.qms.session.SessionManager;
import org.brinorel.qms.topic.Topic;
import org.brinorel.qms.topic.TopicPackage;
import org.brinorel.qms.topic.notification.NotificationHandler;
import org.brinorel.qms.topic.notification.NotificationManager;
import org.brinorel.qms.topic.notification.TopicNotificationAdapter;
import org.brinorel.qms.topic.util.DataModelUtil;
import org.brinorel.qms.topic.util.DemographicModelUtil;
import org.brinorel.qms.topic.util.PermissionUtil;
import org.brinorel.qms.util.PerspectiveUtils;

/**
 * Loads the questionnaire and product.xml beside this file and prints what the library makes of
 * them. It first does the host's part: the EMF packages and resource factories, the workspace
 * folder, and the current perspective with its session.
 */
public class Example {

	public static void main(String[] args) {
		// Touching eINSTANCE runs TopicPackage.create, which itself forces DatamodelPackage and
		// DemographicPackage, so all three are registered under their namespace URIs.
		TopicPackage.eINSTANCE.eClass();
		ProductPackage.eINSTANCE.eClass();
		// Outside an Eclipse runtime this global map starts empty, so without these entries
		// getResource would find no factory for either extension.
		Map<String, Object> factories = Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap();
		factories.put("xmi", new XMIResourceFactoryImpl());
		factories.put("xml", new XMLResourceFactoryImpl());
		System.setProperty("qms.workspace", "example");
		PerspectiveUtils.setCurrentPerspectiveId("assessment");
		// SessionManager keeps sessions in a static map, so any later getSession for the same
		// perspective id sees this attribute.
		SessionManager.newInstance().getSession("assessment").setAttribute("visibleState", "NY");

		Topic topic = (Topic) new ResourceSetImpl().getResource(URI.createFileURI("example/topic.xmi"), true).getContents().get(0);
		topic.eAdapters().add(new EContentAdapter() {
			public void notifyChanged(Notification notification) {
				// The super call keeps the adapter attached to objects added or removed later;
				// without it, new children go unobserved.
				super.notifyChanged(notification);
				NotificationHandler.getInstance().handleNotification(notification);
			}
		});
		// Question is the third class that DatamodelPackage adds, so its classifier ID is 2 and
		// the key is the string "2".
		String questionKey = Integer.toString(DatamodelPackage.eINSTANCE.getEClassifier("Question").getClassifierID());
		NotificationManager.INSTANCE.registerListener(new TopicNotificationAdapter() {
			public void notifyChanged(Notification notification) {
				System.out.println("notified: " + DataModelUtil.getObjectString((Question) notification.getNotifier()) + " selected changed");
			}
		}, questionKey);

		System.out.println("category 'section a': " + DataModelUtil.getCategory(topic, "section a").getDescription());
		List<String> visible = new ArrayList<String>();
		for (Category category : DataModelUtil.hideCategories(topic)) {
			visible.add(category.getDescription());
		}
		System.out.println("visible in state NY: " + visible);
		System.out.println("visible questions: " + DataModelUtil.getQuestions(topic).size() + ", lookups: " + DataModelUtil.getLookupTypes(topic));

		Question a1 = DataModelUtil.getQuestion(topic, "a1");
		Answer yes = DataModelUtil.getAnswer(a1, "Yes|NA");
		// Answer declares only a setter for notAssessed, so the value is read reflectively by
		// feature name.
		System.out.println("answer 'Yes|NA': " + yes.getName() + ", not assessed " + yes.eGet(yes.eClass().getEStructuralFeature("notAssessed")));
		System.out.println("A2 is a grid: " + DataModelUtil.isGridQuestion("A2", topic));
		Question a2 = DataModelUtil.getQuestion(topic, "A2");
		// The selected reference is non-containment, so Evening stays in A2's answers; this add is
		// a change that the content adapter reports.
		a2.getSelected().add(DataModelUtil.getAnswer(a2, "Evening"));
		Question pain = DataModelUtil.findAppropriateGridQuestion(topic, "Pain");
		System.out.println("grid 'Pain' of the selected row: " + DataModelUtil.getURIFragment(pain));

		PermissionUtil.lock(a1);
		System.out.println("A1 locked: " + PermissionUtil.isLocked(a1) + ", its answer 'Yes' locked: " + PermissionUtil.isLocked(yes)
				+ ", category A has a lock below: " + PermissionUtil.isChildTreeLocked(DataModelUtil.getCategory(a1)));

		DemographicModelUtil demographics = new DemographicModelUtil();
		demographics.setDemographicProperty(topic, "age", 82);
		Object age = demographics.getDemographicProperty(topic, "age");
		// The simple class name shows which Java type the text-stored property comes back as.
		System.out.println("demographic age: " + age + " (" + age.getClass().getSimpleName() + ")");

		List<String> products = new ArrayList<String>();
		for (Product product : DataModelUtil.getProducts().getProduct()) {
			products.add(product.getName());
		}
		System.out.println("products: " + products + ", client: " + DataModelUtil.isClient());
	}
}
