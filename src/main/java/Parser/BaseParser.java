/*
 * Declares the abstract parse step that subclasses implement, mapping a JSON reply to a BaseModel.
 */
package Parser;

import Model.BaseModel;

import org.json.JSONObject;

public abstract class BaseParser {

	
	public abstract BaseModel parse(JSONObject response);
	
}
