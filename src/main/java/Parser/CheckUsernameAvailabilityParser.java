/*
 * Maps each "output" object of a reply to CheckUsernameAvailability_ResModel via Gson. The objects
 * are returned as the list of a new CheckUsernameAvailability_ResModel.
 */
package Parser;

import Model.BaseModel;
import Model.CheckUsernameAvailability_ResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckUsernameAvailabilityParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {
        try {
            Gson gson = new Gson();
            ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
            JSONArray objects = response.getJSONArray("output");
            // The list keeps the array's order, one model per element.
            for (int i = 0; i < objects.length(); i++) {
                BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), CheckUsernameAvailability_ResModel.class);
                resmodel.add(response_object);
            }
            BaseModel m = new CheckUsernameAvailability_ResModel();
            m.list = resmodel;
            return m;

        } catch (Exception ex) {
            // Catches every Exception, so a null response or a Gson parse error also ends here
            // with null, not only JSON structure errors.
            return null;
        }

		
	}
	
}
