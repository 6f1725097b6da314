/*
 * Parses a reply's "output" array into AtmGreenPinOTPResModel items with Gson. They are returned
 * wrapped as the list of a new AtmGreenPinOTPResModel.
 */
package Parser;

import Model.AtmGreenPinOTPResModel;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtmGreenPinOtpVerifyParser extends BaseParser{
	public AtmGreenPinOtpVerifyParser(){}
	@Override
	public final  BaseModel parse(JSONObject response) {  


			 try
             { Gson gson = new Gson();
     		 ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
      		 	JSONArray objects = response.getJSONArray("output");
      		 	for(int i = 0; i < objects.length(); i++)
 					{
      		 	      BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AtmGreenPinOTPResModel.class);
	 					resmodel.add(response_object);
	 				}
	    	 // The wrapper is a separate instance from the list items, and only its list field is
	    	 // filled here.
	    	 BaseModel m =new AtmGreenPinOTPResModel();
	 	 	 m.list =resmodel;
	 		 return m;


             }
             catch(JSONException ex)
         	{

         	}
			// The catch is empty, so a JSONException falls through to this null return.
			return null;
		}
	
	
	
}
