/*
 * Deserializes each element of the reply's output array into a P2AFundTransferVerifyResModel, with
 * its resultCode and details, and returns them in the list of a new instance of that model. The
 * wrapper's own resultCode is always 0.
 */
package Parser;

import Model.BaseModel;
import Model.P2AFundTransferVerifyResModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class P2AFundTransferVerifyParser extends BaseParser{

	@Override
	public final  BaseModel parse(JSONObject response) {

			 try
             { Gson gson = new Gson();
     		 ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
      		 	JSONArray objects = response.getJSONArray("output");
      		 	for(int i = 0; i < objects.length(); i++)
 					{
      		 	      BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), P2AFundTransferVerifyResModel.class);
	 					resmodel.add(response_object);
	 				}
	    	 BaseModel m =new P2AFundTransferVerifyResModel();
	 	 	 m.list =resmodel;
	 		 return m;
			 
             
	
             }	
             catch(JSONException ex)
         	{
 				
         	}
		
		// A null return means output was missing or malformed.
		return null;
		
		
	}
	
}
