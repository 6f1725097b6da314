/*
 * Builds a BranchDetailsResModel result from a JSON reply by mapping each "output" element to
 * BranchDetailsResModel with Gson. The items are stored in a new wrapper's list.
 */
package Parser;

import Model.BaseModel;
import Model.BranchDetailsResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchDetailParser extends BaseParser {

	@Override
	public final  BaseModel parse(JSONObject response) {
		
		try
        {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            JSONArray objects = response.getJSONArray("output");
            // With one output object, the loop runs once and the list has one item.
            for (int i = 0; i < objects.length(); i++)
            {
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), BranchDetailsResModel.class);
                resmodel.add(response_object);
            }
            
            
            BaseModel m =new BranchDetailsResModel();
            m.list =resmodel;
            return m;
         
         
        }
        catch (JSONException ex)
        {
            // Returned for any JSONException, whether from the key lookup or from reading an
            // element.
            return null;
        }
		
	
	}
	
}
