/*
 * Reads the "output" array of a reply and maps each element with Gson to
 * AcctLimitOTPVerifyResModel. The resulting list is wrapped in a new model of that same type for
 * the caller.
 */
package Parser;

import Model.AcctLimitOTPVerifyResModel;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcctLimitOTPParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {

try
         {
             Gson gson = new Gson();
             ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
             JSONArray objects = response.getJSONArray("output");
             for (int i = 0; i < objects.length(); i++)
             {
                 // Each element is turned back into a string with toString and parsed again by
                 // Gson. A non-object element makes getJSONObject throw JSONException.
                 BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AcctLimitOTPVerifyResModel.class);
                 resmodel.add(response_object);
             }
             
             
             BaseModel m =new AcctLimitOTPVerifyResModel();
             m.list =resmodel;
             return m;
          
          
         }
         catch (JSONException ex)
         {
             // Callers must check for null, which signals a reply whose structure could not be
             // read.
             return null;
         }
		
		
	}
	
}
