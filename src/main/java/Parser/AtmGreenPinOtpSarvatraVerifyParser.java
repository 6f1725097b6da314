/*
 * Maps each "output" object of a reply to AtmGreenPinOTPSarvatraResModel via Gson. The objects are
 * returned in the list of a new AtmGreenPinOTPSarvatraResModel.
 */
package Parser;

import Model.AtmGreenPinOTPSarvatraResModel;
import Model.BaseModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtmGreenPinOtpSarvatraVerifyParser extends BaseParser{
	public AtmGreenPinOtpSarvatraVerifyParser(){}
	@Override
	public final  BaseModel parse(JSONObject response) {  
		
			 try
             { Gson gson = new Gson();
     		 ArrayList<BaseModel> resmodel = new ArrayList<BaseModel>();
      		 	JSONArray objects = response.getJSONArray("output");
      		 	for(int i = 0; i < objects.length(); i++)
 					{
      		 	      BaseModel response_object = gson.fromJson(objects.getJSONObject(i).toString(), AtmGreenPinOTPSarvatraResModel.class);
	 					resmodel.add(response_object);
	 				}
	    	 BaseModel m =new AtmGreenPinOTPSarvatraResModel();
	 	 	 m.list =resmodel;
	 		 // Success returns from inside the try, so the code after the catch runs only after a
	 		 // JSONException.
	 		 return m;
			 
             }	
			
             catch(JSONException ex)
         	{
 				
         	}
	
		// Reached only when the empty catch swallowed a JSONException; the caller gets null with
		// no error detail.
		return null;
		
		
	}

	
	
}
