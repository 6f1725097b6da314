/*
 * Parses the "output" array of a reply into AddBenificiaryVerifyResModel objects with Gson. They
 * are handed back as the list of a new AddBenificiaryVerifyResModel.
 */
package Parser;

import Model.AddBenificiaryVerifyResModel;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBenificiaryVerifyParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {

		
		try
        {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            // A null response throws NullPointerException here, which the JSONException handler
            // does not catch.
            JSONArray objects = response.getJSONArray("output");
            for (int i = 0; i < objects.length(); i++)
            {
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AddBenificiaryVerifyResModel.class);
                resmodel.add(response_object);
            }
            
            
            BaseModel m =new AddBenificiaryVerifyResModel();
            m.list =resmodel;
            return m;
         
         
        }
        catch (JSONException ex)
        {
            // A structure problem, such as a missing "output" key, yields null rather than an
            // empty wrapper.
            return null;
        }
		
		
	}
	
}
