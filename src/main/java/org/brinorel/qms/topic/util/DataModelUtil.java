/*
 * Static helpers for an EMF questionnaire model: they find categories, questions and answers by
 * case-insensitive name and filter them by visibility rules that depend on the session of the
 * current perspective. hideCategories and hideQuestions compare each element's visibility field,
 * value list and include flag with the session attributes named by the VISIBLE_ constants. Most
 * lookups go through that filter, while the Classic, Deep-by-model and validation methods walk the
 * raw containment tree. The rest reads product.xml from the workspace root, resolves grid question
 * selection inside a parent question, and answers session role checks.
 */
package org.brinorel.qms.topic.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.brinorel.qms.database.DatabasePlugin;
import org.brinorel.qms.database.IDatabaseConfiguration;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Display;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.product.DocumentRoot;
import org.brinorel.qms.product.Product;
import org.brinorel.qms.product.Products;
import org.brinorel.qms.session.ISession;
import org.brinorel.qms.session.SessionManager;
import org.brinorel.qms.util.LogUtils;
import org.brinorel.qms.util.PerspectiveUtils;

public class DataModelUtil {

    /**
     * Session attribute keys that supply the value compared against an element's visibility value
     * list.
     */
    private static final String VISIBLE_RECORD_TYPE = "visibleRecordType";
    private static final String VISIBLE_REPORT_RECORD_TYPE = "reportVisibleRecordType";
    private static final String VISIBLE_STATE = "visibleState";
    private static final String VISIBLE_MDS20_REC_TYPE = "visibleMDS20RecType";

    /**
     * Literals of a visibility field; each one selects which of the four session attributes above
     * is read.
     */
    private static final String STATE = "STATE";
    private static final String RECORD_TYPE = "RECORD_TYPE";
    private static final String REPORT_RECORD_TYPE = "REPORT_RECORD_TYPE";
    private static final String MDS20_REC_TYPE = "MDS20_REC_TYPE";
    
    /**
     * Names returned by getAssessmentDeterminationXMLName for MDS 2.0 swing bed, MDS 2.0 and every
     * other version.
     */
    private static final String assessmentDeterminationXML20SB = "Assessment 2.0 SB";
    private static final String assessmentDeterminationXML20 = "Assessment 2.0";
    private static final String assessmentDeterminationXML30 = "Assessment";

    /**
     * Holds static methods only, so no instance can be created.
     */
    private DataModelUtil() {
    }
    
    public static List<Category> getCategories(Model model) {
        return model.getCategory();
    }

    /**
     * Returns the first category whose description matches the name ignoring case; hidden
     * categories are searched too, and a null description throws.
     */
    public static Category getCategory(Model model, String name) {
        for (Category cat : getCategories(model)) {
            if (cat.getDescription().equalsIgnoreCase(name)) {
                return cat;
            }
        }

        return null;
    }

    /**
     * Only the questions that pass the session visibility rules of hideQuestions, in model order.
     */
    public static List<Question> getQuestions(Category category) {
        return hideQuestions(category);
    }

    public static Question getQuestion(Category category, String name) {
        return getQuestion(getQuestions(category), name);
    }

    /**
     * Searches visible categories in order, and within each only its visible top-level questions,
     * returning the first name match or null.
     */
    public static Question getQuestion(Model model, String name) {
        for (Category c : hideCategories(model)) {
            final Question q = getQuestion(c, name);
            if (q != null) {
                return q;
            }
        }

        return null;
    }

    /**
     * eAllContents walks the whole tree, including hidden questions and questions nested in grid
     * answers, so the first match in tree order wins.
     */
    public static Question getQuestionDeep(final Model model, final String name) {
        final TreeIterator iterator = model.eAllContents();
        while (iterator.hasNext()) {
            final Object o = iterator.next();
            if (o instanceof Question) {
                final Question q = (Question) o;
                if (name.equalsIgnoreCase(q.getName())) {
                    return q;
                }
            }
        }
        return null;
    }

    /**
     * Collects every question with the name, since grid questions under different answers may
     * share one; the list is empty, not null, when nothing matches.
     */
    public static List<Question> getQuestionsDeep(final Model model, final String name) {
        List<Question> questionsToReturn = new ArrayList<Question>();
        final TreeIterator iterator = model.eAllContents();
        while (iterator.hasNext()) {
            final Object o = iterator.next();
            if (o instanceof Question) {
                final Question q = (Question) o;
                if (name.equalsIgnoreCase(q.getName())) {
                    questionsToReturn.add(q);
                }
            }
        }
        return questionsToReturn;
    }

    public static Question getQuestion(List<Question> questions, String name) {
        for (Question question : questions) {
            if (question.getName().equalsIgnoreCase(name)) {
                return question;
            }
        }

        return null;
    }

    public static List<Answer> getAnswers(Question question) {
        return question.getAnswer();
    }

    public static Answer getAnswer(Question question, int index) {
        return getAnswers(question).get(index);
    }

    public static Answer getAnswer(final Question question, final String name) {
        return getAnswer(getAnswers(question), name);
    }
    
    /**
     * The name may carry a suffix: "Pain|NA" finds answer "Pain" and marks it not assessed,
     * "Pain|0" finds it and marks it unselected, and a plain name marks it selected and assessed.
     */
    public static Answer getAnswer(final List<Answer> modelAnswers, final String name) {
        String tempName = name;
        boolean notAssessed = false;
        boolean selected = true;
        if (name.contains("|NA")) {
            int index = name.indexOf("|NA");
            tempName = name.substring(0, index).trim();
            notAssessed = true;
        }
        
        // Checked after the NA suffix, so a name holding both takes its base name from the cut at
        // "|0".
        if (name.contains("|0")) {
            int index = name.indexOf("|0");
            tempName = name.substring(0, index).trim();
            selected = false;
        }
        
        for (Answer answer : modelAnswers) {
            if (answer.getName().equalsIgnoreCase(tempName)) {
                // The found answer in the model itself is changed, so this lookup also records
                // state on the shared answer.
                answer.setNotAssessed(notAssessed);
                answer.setSelected(selected);
                return answer;
            }
        }

        return null;
    }
    
    /**
     * Returns an EcoreUtil copy with no container rather than the model's answer, so changes to it
     * leave the model untouched.
     */
    public static Answer getGridAnswer(final List<Answer> modelAnswers, final String name) {
        for (Answer answer : modelAnswers) {
            if (answer.getName().equalsIgnoreCase(name)) {
                return EcoreUtil.copy(answer);
            }
        }
        return null;
    }

    public static List<Question> getGridQuestions(final Answer answer) {
        return answer.getQuestion();
    }

    /**
     * Throws IndexOutOfBoundsException when the index is outside the answer's nested question
     * list.
     */
    public static Question getGridQuestion(final Answer answer, final int index) {
        return getGridQuestions(answer).get(index);
    }

    public static Question getGridQuestion(final Answer answer, final String name) {
        for (Question question : getGridQuestions(answer)) {
            if (question.getName().equalsIgnoreCase(name)) {
                return question;
            }
        }
        return null;
    }

    /**
     * A lookup made only of whitespace counts as none.
     */
    public static boolean isLookupQuestion(Question question) {
        String lookup = question.getLookup();
        return lookup != null && lookup.length() != 0 && lookup.trim().length() != 0;
    }

    /**
     * A grid question adds the lookups of the questions nested in its answers, not its own; other
     * questions add their own lookup, and the set drops repeats.
     */
    public static Set<String> getLookupTypes(Model model) {
        Set<String> lookups = new HashSet<String>();
        for (Question question : getQuestions(model, true)) {
            if (Display.GRID == question.getDisplayType()) {
                for (Answer a : getAnswers(question)) {
                    for (Question qa : a.getQuestion()) {
                        if (isLookupQuestion(qa)) {
                            lookups.add(qa.getLookup());
                        }
                    }
                }
            } else if (isLookupQuestion(question)) {
                lookups.add(question.getLookup());
            }
        }
        return lookups;
    }

    /**
     * Climbs eContainer links until a Category is reached; returns null for a null input or when
     * no ancestor is a category.
     */
    public static Category getCategory(EObject eobj) {
        if (eobj == null) {
            return null;
        }

        if (eobj instanceof Category) {
            return (Category) eobj;
        }

        return getCategory(eobj.eContainer());
    }

    public static List<Question> getQuestions(Model model) {
        return getQuestions(model, false);
    }

    /**
     * Keys are upper-cased question names, so a later question with the same name overwrites the
     * earlier entry.
     */
    public static void getQuestions(Model model, Map<String, Question> questions) {
        for (Category cat : hideCategories(model)) {
            getQuestions(hideQuestions(cat), questions);
        }
    }

    public static void getQuestions(List<Question> questionList, Map<String, Question> questions) {
        for (Question q : questionList) {
            questions.put(q.getName().toUpperCase(), q);
        }
    }
    
    /**
     * Both branches add the same visible top-level questions of visible categories, because
     * getQuestionsDeep(Category, List) also goes through hideQuestions.
     */
    public static List<Question> getQuestions(Model model, boolean deep) {
        final List<Question> questions = new ArrayList<Question>();

        for (Category cat : hideCategories(model)) {
            if (deep) {
                getQuestionsDeep(cat, questions);
            } else {
                getQuestions(cat, questions);
            }
        }
        return questions;
    }
    
    /**
     * Ignores the visibility rules: every category, and with deep set every question anywhere
     * beneath it, grid-nested ones included.
     */
    public static List<Question> getQuestionsClassic(final Model model, final boolean deep) {
        final List<Question> questions = new ArrayList<Question>();

        for (Category cat : model.getCategory()) {
            if (deep) {
                getQuestionsDeepClassic(cat, questions);
            } else {
                getQuestionsClassic(cat, questions);
            }
        }
        return questions;
    }

    public static List<Question> getQuestions(Category cat, boolean deep) {
        final List<Question> questions = new ArrayList<Question>();

        if (deep) {
            getQuestionsDeep(cat, questions);
        } else {
            getQuestions(cat, questions);
        }

        return questions;
    }

    /**
     * Adds the visible top-level questions of the category and does not descend into grid answers.
     */
    public static void getQuestionsDeep(Category cat, List<Question> questions) {
    	for (Question q :  hideQuestions(cat)) {
    		questions.add(q);
    	}    	
    }

    /**
     * Walks every descendant of the category, so questions inside grid answers are added after or
     * among their parents in tree order.
     */
    public static void getQuestionsDeepClassic(final Category cat, final List<Question> questions) {
        final TreeIterator iterator = cat.eAllContents();
        while (iterator.hasNext()) {
            final Object o = iterator.next();
            if (o instanceof Question) {
                questions.add((Question) o);
            }
        }
    }
    
    public static void getQuestions(Category cat, List<Question> questions) {
        questions.addAll(hideQuestions(cat));
    }
    
    public static void getQuestionsClassic(final Category cat, final List<Question> questions) {
        questions.addAll(cat.getQuestion());
    }
   
    public static void getAllQuestions(Category cat, List<Question> questions) {
        // All questions of the category, without applying visibility rules
        questions.addAll(cat.getQuestion());
    	
    }
    
    /**
     * Checks every category and question without visibility filtering; a question is reported when
     * field, value and include are not all set together, e.g. a field with an empty value, or a
     * value or include set with no field.
     */
    public static Map<String, List<String>> validateVisiblityFields(Model model) {
    	Map<String, List<String>> errorMap = new HashMap<String, List<String>>();

    	for (Category cat : model.getCategory()) {
    		for (Question question : cat.getQuestion()) {
    			boolean error = false;
    			// Field set: the value must be non-blank and then the include literal must be
    			// non-blank as well.
    			if ((question.getVisibilityField() != null && question.getVisibilityField().getLiteral() != null && !question.getVisibilityField().getLiteral().trim().equals(""))) {
    				if ((question.getVisibilityValue() != null && !question.getVisibilityValue().trim().equals(""))) {
    					if ((question.getVisibilityInclude() == null || question.getVisibilityInclude().getLiteral().trim().equals(""))) {
    						error = true;
    					}
    				} else {
    					error = true;
    				}
    			} else if ((question.getVisibilityValue() != null && !question.getVisibilityValue().trim().equals(""))) {
    				error = true;
    			} else if (question.getVisibilityInclude() != null && !question.getVisibilityInclude().getLiteral().trim().equals("")) {
    				error = true;
    			}
    			// Collect incomplete visibility settings per category
    			if (error) {
    				// Errors are grouped under the category description; questions of a category
    				// with a blank description are left out of the map.
    				String key = cat.getDescription();
    				List<String> stringList = null;
    				if (key != null && !key.trim().equals("")) {
    					if (errorMap.containsKey(key)) {
    						stringList = errorMap.get(key);
    						stringList.add(question.getName());
    					} else {
    						stringList = new ArrayList<String>();
    						stringList.add(question.getName());
    						errorMap.put(key, stringList);
    					}
    				}
    			}
    		}
    	}
    	return errorMap;
    }
    
    /**
     * Reads each child's name by calling the no-argument method named methodName, compares names
     * trimmed and lower-cased, and lists under parentName every repeat after the first, e.g.
     * "Age", "age ", "AGE" gives ["age ", "AGE"].
     */
    public static Map<String, List<String>> getDuplicates(String parentName, List<? extends EObject> children, String methodName) {
		Map<String, List<String>> duplicateMap = new HashMap<String, List<String>>();
		List<String> tempList = new ArrayList<String>();
		try {
			for (EObject child : children) {
				boolean found = false;
				// A missing method or a failed call jumps to the catch below, so the children
				// after it are not scanned and the map found so far is returned.
				Method method = child.getClass().getMethod(methodName);
				String name = (String) method.invoke(child, null);
				// Null and blank names are never counted as duplicates.
				if (name != null && !name.trim().equals("")) {
					if (tempList.contains(name.toLowerCase().trim())) {
						found = true;
					}
					if (found) {
						List<String> stringList = new ArrayList<String>();
						if (duplicateMap.get(parentName) != null) {
							stringList = duplicateMap.get(parentName);
						}
						stringList.add(name);
						duplicateMap.put(parentName, stringList);
					} else {
						tempList.add(name.toLowerCase().trim());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return duplicateMap;
	}
    
	/**
	 * Categories are labelled by description and everything else by name; when that is empty or
	 * cannot be read, the EClass name is used, and the result is upper-cased.
	 */
	public static String getObjectString(EObject eobject) {
		String name = null;
		try {
			Method m;
			if (eobject instanceof Category) {
				m = eobject.getClass().getMethod("getDescription");
			} else {
				m = eobject.getClass().getMethod("getName");
			}
			name = (String) m.invoke(eobject, null);			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (name == null || StringUtils.isEmpty(name)) {
			name = eobject.eClass().getName();
		}
		return name.toUpperCase();
	}
	
	/**
	 * The element must belong to a resource; the fragment can be passed back to getEObject on the
	 * same resource to find it again.
	 */
	public static String getURIFragment(EObject eobject) {
		return eobject.eResource().getURIFragment(eobject);
	}
	
	public static EObject getEObject(Resource resource, String uriFragment) {
		return resource.getEObject(uriFragment);
	}
	
	/**
	 * True only when a visible question with this code has at least one answer holding nested
	 * questions.
	 */
	public static boolean isGridQuestion(String questionCode, Model model) {
		Question question = DataModelUtil.getQuestion(model, questionCode);
		
		if (question != null) {
			// A grid question has answers with nested questions
			for (Answer answer : question.getAnswer()) {
				List<Question> gridQuestion = answer.getQuestion();
				if (gridQuestion != null && !gridQuestion.isEmpty()) {
					return true;
				}
			}			
		}
		return false;
	}

    /**
     * Clears row and selection data of the visible top-level questions only; hidden ones keep
     * their values.
     */
    public static void clearQuestions(Model model) {
        for (Question question : getQuestions(model, true)) {
            question.getRow().clear();
            question.getSelected().clear();
        }
    }

	//Grid questions can match multiple other grid questions. Find the one that matches.
	public static Question findAppropriateGridQuestion(Model model, String name) {
	    // Every question with this name anywhere in the model is a candidate.
	    List<Question> matchingQuestions = getQuestionsDeep(model, name);
	    if (matchingQuestions.isEmpty()) {
	        return null;
	    }
	    // A candidate whose own answer is already selected in its parent question is preferred.
	    for (Question question : matchingQuestions) {
	        if (isSelected(question)) {
	            return question;
	        }
	    }
	    // With no selected candidate, a single candidate is accepted only if its parent question
	    // had nothing selected, in which case its answer is selected as a side effect; otherwise
	    // null is returned.
	    if ( (matchingQuestions.size() == 1) && (selectIfNotAlreadySelected(matchingQuestions.get(0))) ) {
	        return matchingQuestions.get(0);
	    } else {
	        return null;
	    }
	}

    /**
     * Expects the question to be contained by an Answer that is itself contained by a Question;
     * other containers make the casts throw ClassCastException.
     */
    public static boolean isSelected(Question gridQuestion) {
        Answer gridAnswer = (Answer) gridQuestion.eContainer();
        Question parentQuestion = (Question) gridAnswer.eContainer();
        return parentQuestion.getSelected().contains(gridAnswer);
    }
    
    /**
     * Same container chain as isSelected; adds the answer only when the parent has no selection at
     * all, and reports whether it did.
     */
    private static boolean selectIfNotAlreadySelected(Question gridQuestion) {
        Answer gridAnswer = (Answer) gridQuestion.eContainer();
        Question parentQuestion = (Question) gridAnswer.eContainer();
        if (parentQuestion.getSelected().isEmpty()) {
            parentQuestion.getSelected().add(gridAnswer);
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Keeps a category when its two visibility tests pass against the session values and at least
     * one of its own questions is visible, e.g. value "5A, 5B", include "yes" and session state
     * "5B" keeps it.
     */
    public static List<Category> hideCategories(Model topic) {
    	
    	List<Category>  cats = topic.getCategory();    
    	// Get the session for the current perspective
		ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
		
		List<Category> catvisible = new ArrayList<Category>();
        for (Category cat : cats) {
        	 // Intial Phase check for 'section s' 					
				boolean sectionS = false;
				
				if (cat.getDescription().contains("SECTION S")) {									
					sectionS = true;
				}
				
				// Visibility logic for the primary field
				boolean visible = true;
				// Stays empty when the field literal names none of the four known fields, and an
				// empty value skips the test so the category stays visible.
				String compareField = "";
						
				if (cat.getVisibilityField()!= null && cat.getVisibilityField().getLiteral() != null) {					
					if (cat.getVisibilityField().getLiteral().equals(STATE)) {
						compareField = (String) session.getAttribute(VISIBLE_STATE);	
						
						// To initilize the Compare Field with Blank, for Comparing the Conditions 
						if (compareField == null) {
							compareField = "";
						}					
					}
					
					if (cat.getVisibilityField().getLiteral().equals(RECORD_TYPE)) {
						compareField = (String) session.getAttribute(VISIBLE_RECORD_TYPE);
						
						// To initilize the Compare Field with Blank, for Comparing the Conditions 
						if (compareField == null) {
							compareField = "";
						}
					}
					
                         
					if (cat.getVisibilityField().getLiteral().equals(REPORT_RECORD_TYPE)) {
											
						compareField = (String) session.getAttribute(VISIBLE_REPORT_RECORD_TYPE);								
							// To initilize the Compare Field with Blank, for Comparing the Conditions 
						 if (compareField == null) {
								compareField = "";
							}
						}
					
					// For MDS 2.0
					
					if (cat.getVisibilityField().getLiteral().equals(MDS20_REC_TYPE)) {
						compareField = (String) session.getAttribute(VISIBLE_MDS20_REC_TYPE);							
						// To initilize the Compare Field with Blank, for Comparing the Conditions 
						if (compareField == null) {
							compareField = "";
						}
					}					
					
					
					// The same session value of null has been turned into an empty string above,
					// so a missing attribute also skips the test.
					if (compareField != null && !compareField.equals("")) {
						
						if (cat.getVisibilityValue() != null && !cat.getVisibilityValue().trim().equals("") && cat.getVisibilityInclude() != null && !cat.getVisibilityInclude().getLiteral().trim().equals("")) {						
							 // Entries are trimmed before comparison, but the session value is
							 // compared as it stands and case-sensitively.
							 String[] hideValues = cat.getVisibilityValue().split(",");
	                	     String include = cat.getVisibilityInclude().getLiteral();
							// Include "yes" means the list names the values that show the
							// category; any other literal means the list names values that hide
							// it.
							if (include.equals("yes")) {	    			
							 	visible = false;	            	    		
							 	for(int i = 0; i < hideValues.length; i++) {	            			 
							 		if(hideValues[i].trim().equals(compareField)) {	            					
							 			visible = true;	            				
							 		}	      				        		
							 	}
							 	
							} else {	    			
	    			        	visible = true;	            			
	    			        	for(int i = 0; i < hideValues.length; i++) {	            			
	    		    				if(hideValues[i].trim().equals(compareField)) {	            					
	    		        				visible = false;	            				
	    		        			}	        				
	    			        	}	    			
							}           			
	            		}
					}            	
				}
				
				
				// Logic for Second Set
				if (visible) {
					// The second test runs only if the first passed, and still reads the include
					// flag of the first set.
					if (cat.getVisibilityField2() != null && cat.getVisibilityField2().getLiteral() != null) {						
						if (cat.getVisibilityField2().getLiteral().equals(STATE)) {							
							compareField = (String) session.getAttribute(VISIBLE_STATE);							
							// To initilize the Compare Field with Blank, for Comparing the Conditions 
							if (compareField == null) {								
								compareField = "";
							}							
						}
						
						// When the second field names none of the four literals, compareField
						// keeps the value read for the first field.
						if (cat.getVisibilityField2().getLiteral().equals(RECORD_TYPE)) {
							
							compareField = (String) session.getAttribute(VISIBLE_RECORD_TYPE);
							
							
							// To initilize the Compare Field with Blank, for Comparing the Conditions 
							if (compareField == null) {
								compareField = "";
							}
						}						
						
						
						if (cat.getVisibilityField2().getLiteral().equals(REPORT_RECORD_TYPE)) {
							
							compareField = (String) session.getAttribute(VISIBLE_REPORT_RECORD_TYPE);
							
							
							// To initilize the Compare Field with Blank, for Comparing the Conditions 
							 if (compareField == null) {
									compareField = "";
								}
							}
						
						// For MDS 2.0
						if (cat.getVisibilityField2().getLiteral().equals(MDS20_REC_TYPE)) {
							compareField = (String) session.getAttribute(VISIBLE_MDS20_REC_TYPE);
							// To initilize the Compare Field with Blank, for Comparing the Conditions 
							if (compareField == null) {
								compareField = "";
							}
						}						

						if (compareField != null && !compareField.equals("")) {
							
							
							if (cat.getVisibilityValue2() != null && !cat.getVisibilityValue2().trim().equals("") && cat.getVisibilityInclude() != null && !cat.getVisibilityInclude().getLiteral().trim().equals("")) {
				                String[] hideValues = cat.getVisibilityValue2().split(",");
		                		String include = cat.getVisibilityInclude().getLiteral();
		                		
		                		if (include.equals("yes")) {
			            		
				            	 	visible = false;
		                    		
		                    		for(int i = 0; i < hideValues.length; i++) {
					            			 
					            		if(hideValues[i].trim().equals(compareField)) {
		                                	   
					            			visible = true;
					            			
					            		}	      				        		
		                			}
		                		} else {
			                		visible = true;
			                			
				            		for(int i = 0; i < hideValues.length; i++) {
				            			
				    		    		if(hideValues[i].trim().equals(compareField)) {
				            					
				        					visible = false;
				            				}	        				
				    	        	}	    				
		                		}                	
		                	}
						}
		            }
				}
				
				// A category whose questions are all hidden is dropped even if its own rules pass.
				if (visible) {
					if (!hideQuestions(cat).isEmpty()) {
						catvisible.add(cat);
					}						
				}
	       }
		return catvisible;
     }
    
    
    
/**
 * Applies to each top-level question the same single-field test used for categories, keeping model
 * order; questions nested in grid answers are not examined.
 */
public static List<Question> hideQuestions(Category cat) {

    	List<Question>  questions = cat.getQuestion(); 
     	 
         // Get the session for the current perspective
  		ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
  		
  		List<Question> questionvisible = new ArrayList<Question>();
          for (Question question : questions) {
  				// Visibility logic for the primary field
  				boolean visible = true;
  				String compareField = "";
  						
  				if (question.getVisibilityField()!= null && question.getVisibilityField().getLiteral() != null) {					
  					if (question.getVisibilityField().getLiteral().equals(STATE)) {
  						compareField = (String) session.getAttribute(VISIBLE_STATE);	
  						
  						// To initilize the Compare Field with Blank, for Comparing the Conditions 
  						if (compareField == null) {
  							compareField = "";
  						}					
  					}
  					
  					if (question.getVisibilityField().getLiteral().equals(RECORD_TYPE)) {
  						compareField = (String) session.getAttribute(VISIBLE_RECORD_TYPE);
  						
  						// To initilize the Compare Field with Blank, for Comparing the Conditions 
  						if (compareField == null) {
  							compareField = "";
  						}
  					}
  					
                           
  					if (question.getVisibilityField().getLiteral().equals(REPORT_RECORD_TYPE)) {
  											
  						compareField = (String) session.getAttribute(VISIBLE_REPORT_RECORD_TYPE);							
  							// To initilize the Compare Field with Blank, for Comparing the Conditions 
  						 if (compareField == null) {
  								compareField = "";
  							}
  						}
  					
  					// For MDS 2.0
  					
  					if (question.getVisibilityField().getLiteral().equals(MDS20_REC_TYPE)) {
  						compareField = (String) session.getAttribute(VISIBLE_MDS20_REC_TYPE);							
  						// To initilize the Compare Field with Blank, for Comparing the Conditions 
  						if (compareField == null) {
  							compareField = "";
  						}
  					}					
  					
  					
  					// With no session value or an unknown field literal the question stays
  					// visible.
  					if (compareField != null && !compareField.equals("")) {
  						
  						if (question.getVisibilityValue() != null && !question.getVisibilityValue().trim().equals("") && question.getVisibilityInclude() != null && !question.getVisibilityInclude().getLiteral().trim().equals("")) {						
  							 String[] hideValues = question.getVisibilityValue().split(",");
  	                	     String include = question.getVisibilityInclude().getLiteral();
  							// "yes" shows the question only for listed values; any other include
  							// literal hides it for listed values, e.g. value "A,B", include "no",
  							// session "B" hides it.
  							if (include.equals("yes")) {	    			
  							 	visible = false;	            	    		
  							 	for(int i = 0; i < hideValues.length; i++) {	            			 
  							 		if(hideValues[i].trim().equals(compareField)) {	            					
  							 			visible = true;	            				
  							 		}	      				        		
  							 	}
  							 	
  							} else {	    			
  	    			        	visible = true;	            			
  	    			        	for(int i = 0; i < hideValues.length; i++) {	            			
  	    		    				if(hideValues[i].trim().equals(compareField)) {	            					
  	    		        				visible = false;	            				
  	    		        			}	        				
  	    			        	}	    			
  							}           			
  	            		}
  					}            	
  				}
  				
  				if (visible) {
  					
  					questionvisible.add(question);													
  						
  				}
                	   
                 }
   		return questionvisible;
      }

    /**
     * Only the exact string "true" in the viewOnly attribute counts; a missing attribute means
     * false.
     */
    public static boolean isUserViewOnly() {
		ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
		String viewOnlyRole = (String) session.getAttribute("viewOnly");
		if (viewOnlyRole!= null && viewOnlyRole.equals("true")) {
			return true;
		}
		return false;
	}

	/**
	 * Same rule as isUserViewOnly, applied to the tempViewOnly attribute.
	 */
	public static boolean isUserTempViewOnly() {
		ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
		String tempViewOnlyRole = (String) session.getAttribute("tempViewOnly");
		if (tempViewOnlyRole!= null && tempViewOnlyRole.equals("true")) {
			return true;
		}
		return false;
	}

	public static String getAssessmentDeterminationXMLName(String mdsVersion) {
		return getAssessmentDeterminationXMLName(mdsVersion, false);
	}
	
	/**
	 * Only the exact string "2.0" selects the 2.0 names, with the swing bed flag choosing between
	 * them; "3.0" or anything else gives "Assessment", and a null version throws.
	 */
	public static String getAssessmentDeterminationXMLName(String mdsVersion, boolean isSwingBed) {
		String assessmentXML = "";
		if (mdsVersion.equals("2.0")) {
			if (isSwingBed) {
				assessmentXML = assessmentDeterminationXML20SB;
			} else {
				assessmentXML = assessmentDeterminationXML20;
			}
		} else {
			assessmentXML = assessmentDeterminationXML30;
		}
		return assessmentXML;
	}
	
	/**
	 * Writes the stack trace into the returned buffer and also logs that text under the EXCEPTION
	 * tag.
	 */
	public static ByteArrayOutputStream printStackTrace(Exception e) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream printer = new PrintStream(baos);
		e.printStackTrace(printer);
		LogUtils.log(baos.toString(), "EXCEPTION");
		return baos;
	}
	
	@Deprecated
	public static String getDatabaseSchema() {
		// Reads the schema of the embedded database registered for the current perspective.
		IDatabaseConfiguration config = DatabasePlugin.getDefault().getEmbeddedDatabase(PerspectiveUtils.getCurrentPerspectiveId()).getConfiguration();
		return config.getSchema();
	}
	
	/**
	 * False when product.xml is missing or unreadable as well as when it does not mark a client.
	 */
	public static boolean isClient() {
		Products products = getProducts();
		if (products != null && products.isClient()) return true;
		return false;
	}
	
	/**
	 * Loads product.xml from the workspace root location into a new resource set on every call, so
	 * each call rereads the file.
	 */
	public static Products getProducts() {
		Resource productResource = null;
    	ResourceSet resourceset = new ResourceSetImpl();    	
        
        String projectPath = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().getAbsolutePath();        
        final File  productFile = new File(projectPath + File.separator + "product.xml");
        if (productFile.exists()) {
        	try {
        		// With loading on demand a read failure throws, and it is caught here so the
        		// method returns null.
        		productResource = resourceset.getResource(URI.createFileURI(productFile.toString()), true);
        		
        	} catch (Exception e){
        		e.printStackTrace();        		
        	}
        	
        	if (productResource == null) {
        		return null;
        	}
        	EList<EObject> roots = productResource.getContents();
    		DocumentRoot root = null;
    		if (roots.isEmpty()) {
    			return null;
    		}
    		// The first root is cast to DocumentRoot, so a file whose first root is another type
    		// throws ClassCastException.
    		root = (DocumentRoot) roots.get(0);    		
    		Products products = root.getProducts();
    		if (products == null) {
    			return null;
    		}
    		return products;
        }
        return null;
	}
	
	public static Product getProduct(String productName) {
		Products products = getProducts();
		if (products == null) return null;
		for (Product product : products.getProduct()) {
			// Unlike the model lookups, the product name must match exactly, including case.
			if (product.getName().equals(productName)) {
				return product;
			}
		}		
		return null;
	}
	
    /**
     * Returns a random UUID without dashes.
     */
    @Deprecated
    public static String createId() {
        // The 36-character UUID string loses its four dashes, leaving 32 hex digits.
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }
}
