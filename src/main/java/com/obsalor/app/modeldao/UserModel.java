/*
 * Lazily creates one SharedXmlUtil bound to the App instance and hands that same object to every
 * later caller.
 */
package com.obsalor.app.modeldao;

import com.obsalor.app.App;
import com.obsalor.app.util.SharedXmlUtil;

public class UserModel {
	private static SharedXmlUtil instance = null;
	
	public static SharedXmlUtil getInstance(){
		if(instance==null){
			instance=new SharedXmlUtil(App.getInstance());
		}
		return instance;
	}
}
