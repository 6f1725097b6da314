/*
 * Builds an AddBeneficiaryResModel from a JSON reply. Gson turns each "output" element into an
 * AddBeneficiaryResModel, and the collected list is stored on a fresh outer instance that parse
 * returns.
 */
package Parser;

import Model.AddBeneficiaryResModel;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBeneficiaryParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {

		
		
		try
        {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            // getJSONArray needs "output" to exist and be a JSON array; otherwise it throws
            // JSONException.
            JSONArray objects = response.getJSONArray("output");
            for (int i = 0; i < objects.length(); i++)
            {
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AddBeneficiaryResModel.class);
                resmodel.add(response_object);
            }
            
            
            // Only list is set on the wrapper; with three output objects, list.size() is 3.
            BaseModel m =new AddBeneficiaryResModel();
            m.list =resmodel;
            return m;
         
         
        }
        catch (JSONException ex)
        {
            return null;
        }
		
	
	}
	
}
