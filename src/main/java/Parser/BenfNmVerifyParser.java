/*
 * Maps each "output" object of a reply to BenfNmVerifyResModel with Gson. The objects are returned
 * in the list of a new BenfNmVerifyResModel.
 */
package Parser;

import Model.BaseModel;
import Model.BenfNmVerifyResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BenfNmVerifyParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {

			 try
             { Gson gson = new Gson();
     		 ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
      		 	JSONArray objects = response.getJSONArray("output");
      		 	for(int i = 0; i < objects.length(); i++)
 					{
      		 	      BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), BenfNmVerifyResModel.class);
	 					resmodel.add(response_object);
	 				}
	    	 BaseModel m =new BenfNmVerifyResModel();
	 	 	 m.list =resmodel;
	 		 // Success leaves the method here, so the null return below is reached only through
	 		 // the catch.
	 		 return m;
			 
             
	
             }	
             catch(JSONException ex)
         	{
 				
         	}
		
		// Reached after the empty catch swallowed a JSONException.
		return null;
		
		
	}
	
}
